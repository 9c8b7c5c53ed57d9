package com.oplus.ocrclient;

/**
 * Hands an error of the classify engine to the client's listener on the main thread.
 */
class ClassifyErrorNotifier implements Runnable {
    public final OcrClient client;
    public final int errorCode;
    public final String errorMessage;

    public ClassifyErrorNotifier(OcrClient outerClient, int errorCode, String errorMessage) {
        this.client = outerClient;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        OcrClient.OcrListener l = this.client.listener;
        if (l != null) {
            l.onError(this.errorCode, this.errorMessage);
        }
    }
}
