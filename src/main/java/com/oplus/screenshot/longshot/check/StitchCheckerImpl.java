/*
 * Adapts two NcnnNet instances to the BitmapProcessor interface. It passes both nets, both
 * bitmaps, their split lines and the caller's output arrays to a native check in the stitchcheck
 * library. Results come back only through pixelLineFlags and scores, which the caller allocates
 * and then reads.
 */
package com.oplus.screenshot.longshot.check;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import com.ncnn.NcnnNet;

import app.filter.BitmapProcessor;

public class StitchCheckerImpl implements BitmapProcessor {

    private final NcnnNet firstNet;
    private final NcnnNet secondNet;

    public StitchCheckerImpl(NcnnNet firstNet, NcnnNet secondNet) {
        this.firstNet = firstNet;
        this.secondNet = secondNet;
    }

    @Override
    public void process(Bitmap bitmap1, int splitLine1,
            Bitmap bitmap2, int splitLine2, boolean[] pixelLineFlags, float[] scores) {
        nativeCheck(firstNet, secondNet, bitmap1, splitLine1, bitmap2, splitLine2,
                pixelLineFlags, scores);
    }

    @SuppressLint("all")
    private native static void nativeCheck(NcnnNet firstNet, NcnnNet secondNet,
            Bitmap bitmap1,
            int splitLine1,
            Bitmap bitmap2,
            int splitLine2,
            boolean[] pixelLineFlags,
            float[] scores);

    static {
        // Loaded when the class initializes, so the library is present before any nativeCheck
        // call.
        System.loadLibrary("stitchcheck");
    }
}
