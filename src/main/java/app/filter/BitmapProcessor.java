/*
 * Contract that fills a destination bitmap from a source bitmap, using each width plus flag and
 * float arguments.
 */
package app.filter;

import android.graphics.Bitmap;

/**
 * 位图处理器接口
 */
public interface BitmapProcessor {

  void process(Bitmap srcBitmap, int srcWidth, Bitmap dstBitmap, int dstWidth, boolean[] booleanArgs, float[] floatArgs);
}
