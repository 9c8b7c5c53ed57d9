/*
 * A Runnable that the paddle observer posts to the main thread with the client and a result; when
 * it runs, it only writes one warning to the log.
 */
package com.oplus.ocrclient;

import com.oplus.ocrservice.PaddleResult;

import ocr3.OcrLog;

class PaddleResultNotifier implements Runnable {
    public final OcrClient client;
    public final PaddleResult result;

    public PaddleResultNotifier(OcrClient outerClient, PaddleResult result) {
        this.client = outerClient;
        this.result = result;
    }

    @Override
    public void run() {
        OcrLog.warn("OcrClient", "dispatchPaddleResult listener is null");
    }
}
