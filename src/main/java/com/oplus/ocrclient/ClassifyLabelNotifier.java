package com.oplus.ocrclient;

import com.oplus.ocrservice.ClassifyLabel;

import ocr3.OcrLog;

/**
 * Reports the labels of the classify engine on the main thread; the client has no listener for them.
 */
class ClassifyLabelNotifier implements Runnable {
    public final OcrClient client;
    public final ClassifyLabel[] labels;

    public ClassifyLabelNotifier(OcrClient outerClient, ClassifyLabel[] labels) {
        this.client = outerClient;
        this.labels = labels;
    }

    @Override
    public void run() {
        OcrLog.debug("OcrClient", "classify labels: " + (labels == null ? 0 : labels.length));
    }
}
