// Stand-in for the AI unit SDK's model download request: the model tag, whether mobile data may be used, and its listener.
package app.download.bundle;

import com.oplus.aiunit.download.core.DownloadListener;

public class DownloadRequest {
    private String tag;
    private boolean allowMobile;
    private DownloadListener callback;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setAllowMobile(boolean allowMobile) {
        this.allowMobile = allowMobile;
    }

    public void setCallback(DownloadListener callback) {
        this.callback = callback;
    }

    public DownloadListener getCallback() {
        return callback;
    }

    private boolean foreground;
    private boolean silent;

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }
}
