/*
 * Registers a Creator for each compat.api interface in the shared Registry, keyed by that
 * interface's Class, inside the object's one-time initializer. Each Creator's create builds a new
 * implementation instance on every call. Some creators ignore the vararg arguments; others pass
 * the whole args array to the implementation's constructor. Nothing is registered until
 * RegistryImpl is first accessed, because Kotlin runs an object's init block only when the object
 * is initialized.
 */
package com.oplus.compat.api.impl.b

import androidx.annotation.Keep
import compat.api.BitmapSource
import compat.api.ContextCallback
import compat.api.ContextPredicate
import compat.api.DisplayCapturer
import compat.api.FeatureQuery
import compat.api.FingerprintApi
import compat.api.IntentFlagsWriter
import compat.api.LifecycleCallback
import compat.api.AospPropertiesAccessor
import compat.api.ServiceLookup
import compat.api.ContentSettingsAccessor.GlobalSettingsAccessor
import compat.api.ContentSettingsAccessor.ProfileSettingsAccessor
import compat.api.ContentSettingsAccessor.UserSettingsAccessor
import compat.api.StatusBarApi
import compat.api.OplusPropertiesAccessor
import compat.api.ThemeIdProvider
import compat.api.TouchRegionListener
import compat.api.UserHandleProvider
import compat.api.UserStateChecker
import compat.api.SdCardUuidProvider
import compat.api.WindowInsetsHandler
import app.screenshot.capture.ContextHook
import app.screenshot.capture.ScreenshotCapturer
import com.oplus.compat.api.impl.window.WindowApiImpl
import com.oplus.compat.api.impl.screenshot.PreventFreezeRequest
import log.LogHub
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

@Keep
object RegistryImpl {

    /**
     * As a const val this is inlined at compile time into any code that reads it.
     */
    const val TAG: String = "RegistryImpl"

    /**
     * JVM class initialization runs this block once and under a lock, so concurrent first accesses
     * cannot register the creators twice.
     */
    init {
        // Logged before any register call, so the message appears even if a later registration
        // throws.
        LogHub.info(TAG, "register B api.");

        // ContextHook from the screenshot capture package serves ContextCallback; args are ignored
        // and every create returns a fresh hook.
        Registry.register(ContextCallback::class.java, object : Creator<ContextCallback> {
            override fun create(vararg args: Any?): ContextCallback {
                return ContextHook()
            }
        })

        // Two property accessors are wired here and below: AospPropertiesAccessor to
        // SystemPropertyProvider and OplusPropertiesAccessor to FallbackPropertyProvider, both
        // built without arguments.
        Registry.register(
            AospPropertiesAccessor::class.java,
            object : Creator<AospPropertiesAccessor> {
                override fun create(vararg args: Any?): AospPropertiesAccessor {
                    return SystemPropertyProvider()
                }
            })

        Registry.register(FeatureQuery::class.java, object : Creator<FeatureQuery> {
            override fun create(vararg args: Any?): FeatureQuery {
                return FeatureConfigProvider()
            }
        })

        Registry.register(
            OplusPropertiesAccessor::class.java,
            object : Creator<OplusPropertiesAccessor> {
                override fun create(vararg args: Any?): OplusPropertiesAccessor {
                    return FallbackPropertyProvider()
                }
            })

        // A new ServiceManagerBinder is made per create call; nothing in this block caches it, so
        // any sharing depends on Registry.
        Registry.register(ServiceLookup::class.java, object : Creator<ServiceLookup> {
            override fun create(vararg args: Any?): ServiceLookup {
                return ServiceManagerBinder()
            }
        })

        // The three nested ContentSettingsAccessor types map as GlobalSettingsAccessor to
        // GlobalSettingsProvider, ProfileSettingsAccessor to SystemSettingsProvider and
        // UserSettingsAccessor to SecureSettingsProvider; the provider names do not match the
        // accessor names one to one, so check the pairs when editing.
        Registry.register(GlobalSettingsAccessor::class.java, object : Creator<GlobalSettingsAccessor> {
            override fun create(vararg args: Any?): GlobalSettingsAccessor {
                return GlobalSettingsProvider()
            }
        })

        Registry.register(ProfileSettingsAccessor::class.java, object : Creator<ProfileSettingsAccessor> {
            override fun create(vararg args: Any?): ProfileSettingsAccessor {
                return SystemSettingsProvider()
            }
        })

        Registry.register(UserSettingsAccessor::class.java,
            object : Creator<UserSettingsAccessor> {
                override fun create(vararg args: Any?): UserSettingsAccessor {
                    return SecureSettingsProvider()
                }
            })

        Registry.register(SdCardUuidProvider::class.java, object : Creator<SdCardUuidProvider> {
            override fun create(vararg args: Any?): SdCardUuidProvider {
                return StorageUuidFinder()
            }
        })

        Registry.register(IntentFlagsWriter::class.java, object : Creator<IntentFlagsWriter> {
            override fun create(vararg args: Any?): IntentFlagsWriter {
                return IntentFlagSetter()
            }
        })

        // WindowInsetsHandler and its nested PrivateFlagsWriter are both backed by WindowApiImpl:
        // the handler is a plain new WindowApiImpl, while the writer is the nested
        // LayoutParamsHolder built from the arguments.
        Registry.register(WindowInsetsHandler::class.java,
            object : Creator<WindowInsetsHandler> {
                override fun create(vararg args: Any?): WindowInsetsHandler {
                    return WindowApiImpl()
                }
            })

        Registry.register(WindowInsetsHandler.PrivateFlagsWriter::class.java,
            object : Creator<WindowInsetsHandler.PrivateFlagsWriter> {
                override fun create(vararg args: Any?): WindowInsetsHandler.PrivateFlagsWriter {
                    // The args array is handed over as is, so whatever reached create arrives at
                    // LayoutParamsHolder with the same order and count.
                    return WindowApiImpl.LayoutParamsHolder(args)
                }
            })

        // Several creators from here on forward args: ThemeResourceProvider,
        // FingerprintIconController, BitmapProvider, StatusBarController, UserManagerImpl and
        // PreventFreezeRequest all receive the array, so callers must supply what those
        // constructors expect.
        Registry.register(ThemeIdProvider::class.java,
            object : Creator<ThemeIdProvider> {
                override fun create(vararg args: Any?): ThemeIdProvider {
                    return ThemeResourceProvider(args)
                }
            }
        )

        Registry.register(FingerprintApi::class.java,
            object : Creator<FingerprintApi> {
                override fun create(vararg args: Any?): FingerprintApi {
                    return FingerprintIconController(args)
                }
            }
        )

        // ContextPredicate is implemented by CustomizeApiImpl, built with no arguments.
        Registry.register(ContextPredicate::class.java,
            object : Creator<ContextPredicate> {
                override fun create(vararg args: Any?): ContextPredicate {
                    return CustomizeApiImpl()
                }
            })

        Registry.register(BitmapSource::class.java, object : Creator<BitmapSource> {
            override fun create(vararg args: Any?): BitmapSource {
                return BitmapProvider(args)
            }
        })

        Registry.register(StatusBarApi::class.java, object : Creator<StatusBarApi> {
            override fun create(vararg args: Any?): StatusBarApi {
                return StatusBarController(args)
            }
        })

        // DisplayCapturer uses ScreenshotCapturer from the same screenshot capture package as
        // ContextHook above; it takes no arguments.
        Registry.register(DisplayCapturer::class.java, object : Creator<DisplayCapturer> {
            override fun create(vararg args: Any?): DisplayCapturer {
                return ScreenshotCapturer()
            }
        })

        Registry.register(UserStateChecker::class.java, object : Creator<UserStateChecker> {
            override fun create(vararg args: Any?): UserStateChecker {
                return UserManagerImpl(args)
            }
        })

        // TouchRegionListener here and UserHandleProvider below are both plain no-argument
        // constructions.
        Registry.register(TouchRegionListener::class.java, object : Creator<TouchRegionListener> {
            override fun create(vararg args: Any?): TouchRegionListener {
                return TouchRegionImpl()
            }
        })

        Registry.register(UserHandleProvider::class.java, object : Creator<UserHandleProvider> {
            override fun create(vararg args: Any?): UserHandleProvider {
                return UserHandleProviderImpl()
            }
        })

        // LifecycleCallback is served by PreventFreezeRequest from the screenshot package, built
        // with the forwarded args; it is the last registration in the block.
        Registry.register(LifecycleCallback::class.java,
            object : Creator<LifecycleCallback> {
                override fun create(vararg args: Any?): LifecycleCallback {
                    return PreventFreezeRequest(args)
                }
            })
    }
}
