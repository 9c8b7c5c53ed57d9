/*
 * Decides whether an external app must be enabled before full-screen translation, and starts
 * translation for a screenshot request. enableTranslateIfAllowed first asks GoogleLensFunction,
 * then tries the platform package, then the Google search app, and shows an enable dialog for the
 * first that applies. startTranslate hands a GoogleLens request to GoogleLensFunction and reports
 * the entry; for any other supplier it cancels pending capture work and stops the screenshot
 * service.
 */
package app.lens;

import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import com.oplus.screenshot.ScreenshotStringIds;

import app.feedback.threading.ThreadUtils;

import analytics2.TranslateEntryTracker;

import app.screenshot.request.ScreenshotStopper;
import request.ScreenshotRequest;
import app.platform.AppPlatformAvailability;
import app.external.ExternalAppChecker;
import log.LogHub;

public class FullScreenTranslateHelper {

    /**
     * Returns true as soon as the platform reports any non-empty package name, after showing the
     * enable dialog for it; the status of that package is not checked here.
     */
    private static boolean tryEnableTranslateApp(Context context) {
        String packageName = AppPlatformAvailability.getPlatformPackageName(context);
        if (!TextUtils.isEmpty(packageName)) {
            ExternalAppChecker.showEnableDialog(context, packageName, ScreenshotStringIds.enable_app_description_for_translate);
            return true;
        }
        return false;
    }

    private static boolean tryEnableGoogleLens(Context context) {
        String lensPackage = "com.google.android.googlequicksearchbox";
        // Only the UNAVAILABLE status triggers the dialog, and every other status returns false.
        if (ExternalAppChecker.AppStatus.UNAVAILABLE == ExternalAppChecker.getStatus(context, lensPackage)) {
            ExternalAppChecker.showEnableDialog(context, lensPackage, ScreenshotStringIds.enable_app_description_for_translate);
            return true;
        }
        return false;
    }

    /**
     * 是否需要使能GMS应用
     *
     * @return 如果应使能GMS则返回true, 不需要使能返回false
     */
    public static boolean enableTranslateIfAllowed(Context context) {
        // When lens is already supported nothing needs enabling, so false comes back without any
        // dialog.
        if (GoogleLensFunction.isSupported()) {
            LogHub.debug("FullScreenTranslateHelper", "lensEnabled : lensEnabled=true");
            return false;
        }

        // The platform package is tried before the Google app, so when it yields a name the Google
        // app check never runs and at most one dialog is shown.
        if (tryEnableTranslateApp(context)) {
            return true;
        }

        if (tryEnableGoogleLens(context)) {
            return true;
        }

        return false;
    }

    public static void startTranslate(ScreenshotRequest request) {
        String translateSupplier = request.getTranslateSupplier();
        // Because the comparison starts from the literal, a null supplier goes to the else branch
        // instead of throwing.
        if ("GoogleLens".equals(translateSupplier)) {
            String translateStartSource = request.getTranslateStartSource();
            Object[] args = {translateStartSource, translateSupplier};
            LogHub.debug("FullScreenTranslateHelper", String.format("startTranslate: TranslateStartSource=%s, TranslateSupplier=%s", args));
            Service service = request.getService();
            GoogleLensFunction.translate(request);
            // The service taken from the request before translation is the one passed to the
            // tracker.
            TranslateEntryTracker.reportTranslateEntry(service, translateStartSource, translateSupplier);
        } else {
            LogHub.debug("FullScreenTranslateHelper", "startTranslate ERROR : fail to start translate, stop screenshot service.");
            // For an unsupported supplier the pending capture task is cancelled before the service
            // is stopped.
            ThreadUtils.cancel("TOKEN_CAPTURE_FOOL");
            ScreenshotStopper.stop(request, 0);
        }
    }
}
