/*
 * Binds each compat API interface to a factory that builds this package's implementation, all
 * inside the init block of a kept singleton object. That block runs once, when RegistryImpl is
 * first referenced, so none of these bindings exist before something touches the object. Every
 * Creator shown builds a new instance on each create call. Some creators ignore args, while others
 * pass the whole args array to a constructor. Only the DisplayCapturer creator chooses between two
 * classes at runtime.
 */
package com.oplus.compat.api.impl.screenshot

import android.annotation.SuppressLint
import androidx.annotation.Keep
import app.platform2.ScreenshotImpl
import app.registry.Creator
import app.registry.Registry
import com.oplus.screenshot.version.AndroidVersion
import compat.api.BitmapSource
import compat.api.ContentSettingsAccessor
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
     * Each register call pairs an interface's Class object with an anonymous Creator; create
     * receives its varargs as an Array<out Any?>, which can be forwarded unchanged to the array
     * constructors.
     */
    init {
        LogHub.info(TAG, "register R api.")
        // ContextCallback resolves to ContextInitializer, whose onAttach passes the context to
        // PlatformInit.init.
        Registry.register(ContextCallback::class.java, object : Creator<ContextCallback> {
            override fun create(vararg args: Any?): ContextCallback {
                return ContextInitializer()
            }
        })
        Registry.register(AospPropertiesAccessor::class.java, object : Creator<AospPropertiesAccessor> {
            override fun create(vararg args: Any?): AospPropertiesAccessor {
                return ConfigReader()
            }
        })
        // FeatureConfigImpl throws IllegalStateException on lookup failure instead of returning
        // false, so users of FeatureQuery must expect that.
        Registry.register(FeatureQuery::class.java, object : Creator<FeatureQuery> {
            override fun create(vararg args: Any?): FeatureQuery {
                return FeatureConfigImpl()
            }
        })
        Registry.register(OplusPropertiesAccessor::class.java, object : Creator<OplusPropertiesAccessor> {
            override fun create(vararg args: Any?): OplusPropertiesAccessor {
                return FlagReader()
            }
        })
        Registry.register(ServiceLookup::class.java, object : Creator<ServiceLookup> {
            override fun create(vararg args: Any?): ServiceLookup {
                return ServiceManagerImpl()
            }
        })
        // The three ContentSettingsAccessor nested types map to GlobalSettingsImpl,
        // SystemSettingsImpl for profile settings and SecureSettingsImpl for user settings; keep
        // these pairings matched when adding or renaming a type.
        Registry.register(
            ContentSettingsAccessor.GlobalSettingsAccessor::class.java,
            object : Creator<ContentSettingsAccessor.GlobalSettingsAccessor> {
                override fun create(vararg args: Any?): ContentSettingsAccessor.GlobalSettingsAccessor {
                    return GlobalSettingsImpl()
                }
            })
        Registry.register(
            ContentSettingsAccessor.ProfileSettingsAccessor::class.java,
            object : Creator<ContentSettingsAccessor.ProfileSettingsAccessor> {
                override fun create(vararg args: Any?): ContentSettingsAccessor.ProfileSettingsAccessor {
                    return SystemSettingsImpl()
                }
            })
        Registry.register(
            ContentSettingsAccessor.UserSettingsAccessor::class.java,
            object : Creator<ContentSettingsAccessor.UserSettingsAccessor> {
                override fun create(vararg args: Any?): ContentSettingsAccessor.UserSettingsAccessor {
                    return SecureSettingsImpl()
                }
            })
        Registry.register(SdCardUuidProvider::class.java, object : Creator<SdCardUuidProvider> {
            override fun create(vararg args: Any?): SdCardUuidProvider {
                return StorageManagerImpl()
            }
        })
        Registry.register(IntentFlagsWriter::class.java, object : Creator<IntentFlagsWriter> {
            override fun create(vararg args: Any?): IntentFlagsWriter {
                return OplusIntentImpl()
            }
        })
        Registry.register(
            WindowInsetsHandler::class.java, object : Creator<WindowInsetsHandler> {
                override fun create(vararg args: Any?): WindowInsetsHandler {
                    return ViewLayerImpl()
                }
            }
        )
        // The private-flags writer is a separate nested class built from args, unlike the
        // argument-free WindowInsetsHandler above, so each lookup can carry its own arguments.
        Registry.register(
            WindowInsetsHandler.PrivateFlagsWriter::class.java,
            object : Creator<WindowInsetsHandler.PrivateFlagsWriter> {
                override fun create(vararg args: Any?): WindowInsetsHandler.PrivateFlagsWriter {
                    return ViewLayerImpl.PrivateFlagsSetter(args)
                }
            }
        )
        // From here on several creators forward args: ThemeResolver and FingerprintImpl cast
        // args[0] to Context, and AshmemBitmap casts it to Bitmap, so a lookup without that first
        // argument fails at create time.
        Registry.register(ThemeIdProvider::class.java, object : Creator<ThemeIdProvider> {
            override fun create(vararg args: Any?): ThemeIdProvider {
                return ThemeResolver(args)
            }
        })
        Registry.register(FingerprintApi::class.java, object : Creator<FingerprintApi> {
            override fun create(vararg args: Any?): FingerprintApi {
                return FingerprintImpl(args)
            }
        })
        Registry.register(ContextPredicate::class.java, object : Creator<ContextPredicate> {
            override fun create(vararg args: Any?): ContextPredicate {
                return ScreenshotCustomize()
            }
        })
        // The returned source yields null from captureBitmap when the ashmem copy fails, so
        // callers must handle a null bitmap.
        Registry.register(BitmapSource::class.java, object : Creator<BitmapSource> {
            override fun create(vararg args: Any?): BitmapSource {
                return AshmemBitmap(args)
            }
        })
        Registry.register(StatusBarApi::class.java, object : Creator<StatusBarApi> {
            override fun create(vararg args: Any?): StatusBarApi {
                return StatusBarManagerImpl(args)
            }
        })
        // @SuppressLint("NewApi") silences lint's API-level check for this method, where the
        // version branch guards construction. For example, AndroidVersion.isAtLeast(33) true gives
        // ScreenshotImpl(args), while false gives ScreenCaptureImpl() with args ignored.
        Registry.register(DisplayCapturer::class.java, object : Creator<DisplayCapturer> {
            @SuppressLint("NewApi")
            override fun create(vararg args: Any?): DisplayCapturer {
                return if (AndroidVersion.isAtLeast(33)) {
                    ScreenshotImpl(args)
                } else {
                    ScreenCaptureImpl()
                }
            }
        })
        Registry.register(UserStateChecker::class.java, object : Creator<UserStateChecker> {
            override fun create(vararg args: Any?): UserStateChecker {
                return NoOpUserHandleSupport()
            }
        })
        // ViewTreeObserverExtImpl adds a new insets listener on every computeTouchableRegion call,
        // so one instance can serve many views.
        Registry.register(TouchRegionListener::class.java, object : Creator<TouchRegionListener> {
            override fun create(vararg args: Any?): TouchRegionListener {
                return ViewTreeObserverExtImpl()
            }
        })
        Registry.register(UserHandleProvider::class.java, object : Creator<UserHandleProvider> {
            override fun create(vararg args: Any?): UserHandleProvider {
                return UserHandleImpl()
            }
        })
        // Each create yields a fresh PreventFreezeRequest whose reason is args[0]; deduplication
        // across instances comes from that class's shared map, not from this registry.
        Registry.register(LifecycleCallback::class.java, object : Creator<LifecycleCallback> {
            override fun create(vararg args: Any?): LifecycleCallback {
                return PreventFreezeRequest(args)
            }
        })
    }
}
