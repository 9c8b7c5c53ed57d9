// Stand-in for the system OCR service app: recognition is handed to Tesseract (Debian's tesseract-ocr, via tess4j).
package com.coloros.ocrservice;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import com.oplus.ocrservice.OcrResult;
import com.sun.jna.Pointer;

import net.sourceforge.tess4j.ITessAPI;
import net.sourceforge.tess4j.TessAPI;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

public class OcrService extends Service {
    private static final int ERROR_RECOGNIZE = 1;

    private final IOcrService.Stub binder = new IOcrService.Stub() {
        @Override
        public IOcrEngine generateOcrEngine(String name) {
            return new TesseractEngine();
        }

        @Override
        public IClassifyEngine generateClassifyEngine(String name) {
            return null;
        }

        @Override
        public IPaddleEngine generatePaddleEngine(String name) {
            return null;
        }

        @Override
        public IDetEngine generateDetEnginge(String name) {
            return null;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    static final class TesseractEngine extends IOcrEngine.Stub {
        @Override
        public void ocr(Bitmap bitmap, int ocrSupport, boolean isEvf, IOcrObserver observer) throws RemoteException {
            OcrResult result;
            try {
                result = recognize(bitmap);
            } catch (RuntimeException | LinkageError e) {
                observer.onError(ERROR_RECOGNIZE, String.valueOf(e));
                return;
            }
            observer.onResult(result);
        }

        @Override
        public void ocrWithPriority(Bitmap bitmap, int ocrSupport, boolean isEvf, IOcrObserver observer)
                throws RemoteException {
            ocr(bitmap, ocrSupport, isEvf, observer);
        }
    }

    /** Recognises the text lines of a bitmap with Tesseract; each region's box is its four corners. */
    public static OcrResult recognize(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        ByteBuffer rgba = ByteBuffer.allocateDirect(pixels.length * 4);
        for (int p : pixels) {
            rgba.put((byte) (p >> 16)).put((byte) (p >> 8)).put((byte) p).put((byte) (p >>> 24));
        }
        rgba.flip();

        TessAPI api = TessAPI.INSTANCE;
        ITessAPI.TessBaseAPI handle = api.TessBaseAPICreate();
        try {
            if (api.TessBaseAPIInit3(handle, null, "eng") != 0) {
                throw new IllegalStateException("tesseract: no eng language data");
            }
            api.TessBaseAPISetImage(handle, rgba, width, height, 4, width * 4);
            api.TessBaseAPIRecognize(handle, null);
            List<OcrResult.Region> regions = new ArrayList<>();
            ITessAPI.TessResultIterator lines = api.TessBaseAPIGetIterator(handle);
            if (lines != null) {
                ITessAPI.TessPageIterator page = api.TessResultIteratorGetPageIterator(lines);
                int level = ITessAPI.TessPageIteratorLevel.RIL_TEXTLINE;
                do {
                    Pointer text = api.TessResultIteratorGetUTF8Text(lines, level);
                    if (text == null) {
                        continue;
                    }
                    String line = text.getString(0, "UTF-8").trim();
                    api.TessDeleteText(text);
                    IntBuffer left = IntBuffer.allocate(1);
                    IntBuffer top = IntBuffer.allocate(1);
                    IntBuffer right = IntBuffer.allocate(1);
                    IntBuffer bottom = IntBuffer.allocate(1);
                    if (!line.isEmpty() && api.TessPageIteratorBoundingBox(page, level, left, top, right, bottom) != 0) {
                        int l = left.get(0), t = top.get(0), r = right.get(0), b = bottom.get(0);
                        regions.add(new OcrResult.Region(line,
                                l + "," + t + "," + r + "," + t + "," + r + "," + b + "," + l + "," + b));
                    }
                } while (api.TessPageIteratorNext(page, level) != 0);
                api.TessResultIteratorDelete(lines);
            }
            Pointer all = api.TessBaseAPIGetUTF8Text(handle);
            String text = all == null ? "" : all.getString(0, "UTF-8");
            if (all != null) {
                api.TessDeleteText(all);
            }
            return new OcrResult(text, 0, regions.toArray(new OcrResult.Region[0]));
        } finally {
            api.TessBaseAPIDelete(handle);
        }
    }
}
