/*
 * Binds each compat.api interface to an implementation by registering a Creator factory with
 * Registry, all inside the init block of a singleton object. Nothing is registered until the
 * object is first accessed. Kotlin then runs the init block once, logs that the V api is being
 * registered and makes the registrations in the order written. Most implementations come from
 * app.platform2, while WindowApiImpl and PreventFreezeRequest come from this module's window and
 * screenshot packages.
 */
package com.oplus.compat.api.impl.v

import androidx.annotation.Keep
import app.platform2.BitmapProvider
import app.platform2.CustomizeApiImpl
import app.platform2.FallbackPropertyProvider
import app.platform2.FeatureConfigProvider
import app.platform2.FingerprintIconController
import app.platform2.GlobalSettingsProvider
import app.platform2.IntentFlagSetter
import app.platform2.SecureSettingsProvider
import app.platform2.ServiceManagerBinder
import app.platform2.StatusBarController
import app.platform2.StorageUuidFinder
import app.platform2.SystemPropertyProvider
import app.platform2.SystemSettingsProvider
import app.platform2.ThemeResourceProvider
import app.platform2.TouchRegionImpl
import app.platform2.UserHandleProviderImpl
import app.platform2.UserManagerImpl
import app.registry.Creator
import app.registry.Registry
import app.screenshot.capture.ContextHook
import app.screenshot.capture.ScreenshotCapturer
import com.oplus.compat.api.impl.screenshot.PreventFreezeRequest
import com.oplus.compat.api.impl.window.WindowApiImpl
import compat.api.BitmapSource
import compat.api.ContentSettingsAccessor.GlobalSettingsAccessor
import compat.api.ContentSettingsAccessor.ProfileSettingsAccessor
import compat.api.ContentSettingsAccessor.UserSettingsAccessor
import compat.api.ContextCallback
import compat.api.ContextPredicate
import compat.api.DisplayCapturer
import compat.api.FeatureQuery
import compat.api.FingerprintApi
import compat.api.IntentFlagsWriter
import compat.api.LifecycleCallback
import compat.api.ServiceLookup
import compat.api.AospPropertiesAccessor
import compat.api.StatusBarApi
import compat.api.OplusPropertiesAccessor
import compat.api.ThemeIdProvider
import compat.api.TouchRegionListener
import compat.api.UserHandleProvider
import compat.api.UserStateChecker
import compat.api.SdCardUuidProvider
import compat.api.WindowInsetsHandler
import log.LogHub

@Keep
object RegistryImpl {
    const val TAG = "RegistryImpl"

    /**
     * The Creator lambdas are only handed to Registry here; an implementation is constructed only
     * when Registry invokes its lambda.
     */
    init {
        LogHub.info(TAG, "register V api.")
        // In this registry ContextCallback resolves to ContextHook, whereas the U registry in the
        // window package binds it to AppInitializer.
        Registry.register(ContextCallback::class.java, Creator { ContextHook() })
        Registry.register(AospPropertiesAccessor::class.java, Creator { SystemPropertyProvider() })
        Registry.register(FeatureQuery::class.java, Creator { FeatureConfigProvider() })
        Registry.register(OplusPropertiesAccessor::class.java, Creator { FallbackPropertyProvider() })
        Registry.register(ServiceLookup::class.java, Creator { ServiceManagerBinder() })
        Registry.register(GlobalSettingsAccessor::class.java, Creator { GlobalSettingsProvider() })
        Registry.register(ProfileSettingsAccessor::class.java, Creator { SystemSettingsProvider() })
        Registry.register(UserSettingsAccessor::class.java, Creator { SecureSettingsProvider() })
        Registry.register(SdCardUuidProvider::class.java, Creator { StorageUuidFinder() })
        Registry.register(IntentFlagsWriter::class.java, Creator { IntentFlagSetter() })
        Registry.register(WindowInsetsHandler::class.java, Creator { WindowApiImpl() })
        // Creators written as p -> pass their argument straight to the implementation's
        // constructor, while those without a parameter build their object without it.
        Registry.register(WindowInsetsHandler.PrivateFlagsWriter::class.java, Creator { p -> WindowApiImpl.LayoutParamsHolder(p) })
        Registry.register(ThemeIdProvider::class.java, Creator { p -> ThemeResourceProvider(p) })
        Registry.register(FingerprintApi::class.java, Creator { p -> FingerprintIconController(p) })
        Registry.register(ContextPredicate::class.java, Creator { CustomizeApiImpl() })
        Registry.register(BitmapSource::class.java, Creator { p -> BitmapProvider(p) })
        Registry.register(StatusBarApi::class.java, Creator { p -> StatusBarController(p) })
        // DisplayCapturer is bound to ScreenshotCapturer unconditionally here, without the
        // feature-flag check used in the U registry.
        Registry.register(DisplayCapturer::class.java, Creator { ScreenshotCapturer() })
        Registry.register(UserStateChecker::class.java, Creator { p -> UserManagerImpl(p) })
        Registry.register(TouchRegionListener::class.java, Creator { TouchRegionImpl() })
        Registry.register(UserHandleProvider::class.java, Creator { UserHandleProviderImpl() })
        // LifecycleCallback maps to PreventFreezeRequest, which is built from the Creator argument
        // like the other parameterised entries.
        Registry.register(LifecycleCallback::class.java, Creator { p -> PreventFreezeRequest(p) })
    }
}
