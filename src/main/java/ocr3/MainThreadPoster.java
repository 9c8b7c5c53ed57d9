package ocr3;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts the OCR client's notifications to the main thread.
 */
public final class MainThreadPoster {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadPoster() {
    }

    public static void post(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }
}
