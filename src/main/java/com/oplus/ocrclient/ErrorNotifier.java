/*
 * A Runnable posted by the OCR observer that hands an error code and message to the client's
 * listener on the main thread; it reads the listener only when it runs, so the listener set at
 * that moment receives the error.
 */
package com.oplus.ocrclient;

class ErrorNotifier implements Runnable {
    public final OcrClient client;
    public final int errorCode;
    public final String errorMessage;

    public ErrorNotifier(OcrClient outerClient, int errorCode, String errorMessage) {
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
