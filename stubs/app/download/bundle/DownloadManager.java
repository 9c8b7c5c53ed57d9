// Stand-in for the AI unit SDK's model download manager: no AI unit service is installed here, so each download fails at once.
package app.download.bundle;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public final class DownloadManager {
    /** The AI unit service that downloads models is not found. */
    public static final int FAIL_SERVICE_NOT_FOUND = 1001;
    private static final Set<String> RUNNING = new HashSet<>();

    private DownloadManager() {
    }

    public static synchronized void begin(String tag) {
        RUNNING.add(tag);
    }

    public static synchronized void end(String tag) {
        RUNNING.remove(tag);
    }

    public static void enqueue(Context context, DownloadRequest request) {
        if (request.getCallback() != null) {
            request.getCallback().onFail(FAIL_SERVICE_NOT_FOUND);
        }
    }
}
