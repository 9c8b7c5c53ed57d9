// Stand-in for the OS compat SDK's ashmem bitmap helper (releases before Android 14): a shared-memory copy of the bitmap.
package app.bitmap;

import android.graphics.Bitmap;

public final class AshmemUtils {
    private AshmemUtils() {
    }

    public static Bitmap toAshmem(Bitmap bitmap) {
        return bitmap.asShared();
    }
}
