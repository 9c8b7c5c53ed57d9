// Stand-in for the AI unit SDK's model download listener.
package com.oplus.aiunit.download.core;

public interface DownloadListener {
    void onPrepare(long prepareSize, long totalSize);

    void onStart(long prepareSize, long totalSize);

    void onProgress(long prepareSize, long totalSize, long speed);

    void onFinish(long prepareSize, long totalSize, boolean canceled);

    void onFail(int reason);

    void onCancel();

    void onInstall();
}
