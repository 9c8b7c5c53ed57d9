/*
 * A Runnable that the detection observer posts to the main thread with the client and a result;
 * when it runs, it only writes one warning to the log.
 */
package com.oplus.ocrclient;

import com.oplus.ocrservice.DetResult;

import ocr3.OcrLog;

class DetResultNotifier implements Runnable {
    public final OcrClient client;
    public final DetResult result;

    public DetResultNotifier(OcrClient outerClient, DetResult result) {
        this.client = outerClient;
        this.result = result;
    }

    @Override
    public void run() {
        OcrLog.warn("OcrClient", "dispatchDetResult listener is null");
    }
}
