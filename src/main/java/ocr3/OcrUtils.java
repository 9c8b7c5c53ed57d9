/*
 * Resolves the OCR service through the package manager by a fixed action and package, and turns
 * the match into an explicit component intent. Both support checks come down to whether that
 * lookup succeeds.
 */
package ocr3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

/**
 * Finds the system OCR service that {@link com.oplus.ocrclient.OcrClient} binds.
 */
public final class OcrUtils {
    public static final String OCR_SERVICE_PACKAGE = "com.coloros.ocrservice";
    public static final String OCR_SERVICE_ACTION = "com.coloros.ocrservice.action.OCR_SERVICE";

    private OcrUtils() {
    }

    /**
     * @return an explicit intent for the OCR service, or null when it is not installed
     */
    public static Intent getOcrServiceIntent(Context context) {
        // setPackage limits the lookup to that one package, so another app declaring the same
        // action is not matched.
        Intent intent = new Intent(OCR_SERVICE_ACTION).setPackage(OCR_SERVICE_PACKAGE);
        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
        // A match without serviceInfo counts as not installed.
        if (info == null || info.serviceInfo == null) {
            return null;
        }
        ServiceInfo service = info.serviceInfo;
        // The component is set on the same intent, so the returned intent keeps its action and
        // package too.
        return intent.setComponent(new ComponentName(service.packageName, service.name));
    }

    public static boolean isOcrServiceSupported(Context context) {
        return getOcrServiceIntent(context) != null;
    }

    public static boolean isOcrSupported(Context context) {
        return isOcrServiceSupported(context);
    }
}
