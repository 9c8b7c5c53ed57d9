/*
 * A Runnable posted by the OCR observer that delivers a recognition result to the client's
 * listener on the main thread; if no listener is set when it runs, the result is dropped.
 */
package com.oplus.ocrclient;

import com.oplus.ocrservice.OcrResult;

class ResultNotifier implements Runnable {
    public final OcrClient client;
    public final OcrResult result;

    public ResultNotifier(OcrClient outerClient, OcrResult result) {
        this.client = outerClient;
        this.result = result;
    }

    @Override
    public void run() {
        OcrClient.OcrListener l = this.client.listener;
        if (l != null) {
            l.onResult(this.result);
        }

    }
}
