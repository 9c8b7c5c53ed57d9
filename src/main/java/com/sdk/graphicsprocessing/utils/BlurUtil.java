package com.sdk.graphicsprocessing.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.HardwareBuffer;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

public class BlurUtil {

    static {
        System.loadLibrary("graphics-lib");
    }

    private HardwareBuffer hardwareBuffer;
    private boolean ready = false;
    private int state = 0; // 0-uninit, 1-initialized, 2-ready to draw

    private Bitmap.Config config = Bitmap.Config.ARGB_8888;

    private native boolean initNative(int width, int height, int configValue);

    private native boolean setBitmap(HardwareBuffer buffer, int width, int height, float scale);

    private native boolean setTexture(int textureId, int width, int height);

    private native HardwareBuffer draw(float radiusBlur, float textureTransparency, float saturation, float canvasRound);

    private native void release();

    private int createTexture(Bitmap bitmap) {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);

        if (texture[0] == GLES20.GL_NONE) {
            Log.e("BlurUtil", "can not create texture object");
        }

        int textureId = texture[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER,
                GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
                GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, GLES20.GL_NONE);
        return textureId;
    }

    /**
     * Closes the last drawn hardware buffer, releases the native resources and sets state back to 0.
     */
    public void reset() {
        if (null != hardwareBuffer) {
            hardwareBuffer.close();
        }
        release();
        ready = false;
        state = 0;
    }

    /**
     * Draws the current blur effect into a hardware buffer and wraps it in a bitmap.
     * Returns null unless a source was uploaded.
     */
    public Bitmap drawToBitmap(float blurEffect, float rectTransparency, float saturation, float rectRound) {
        if (state != 2) {
            return null;
        }
        hardwareBuffer = draw(blurEffect, rectTransparency, saturation, rectRound);
        return Bitmap.wrapHardwareBuffer(hardwareBuffer, null);
    }

    /**
     * Initializes the native renderer; does nothing unless state is 0.
     *
     * @param codeToCode Config of the Bitmap, RGB_565 or ARGB_8888, different config has different raw memory size in bitmap
     */
    public void init(int width, int height, Bitmap.Config codeToCode) {
        if (state != 0) {
            return;
        }
        int configVaule = 0;
        if (codeToCode == Bitmap.Config.RGB_565) {
            configVaule = 0;
        } else {
            configVaule = 1;
        }
        ready = initNative(width, height, configVaule);
        config = codeToCode;
        if (ready) {
            state = 1;
        } else {
            state = 0;
        }
    }

    /**
     * Uploads and processes the input bitmap without scaling.
     */
    public boolean uploadBitmap(Bitmap bitmap) {
        return uploadBitmapScaled(bitmap, 1f);
    }

    /**
     * Uploads and processes the input bitmap as a texture.
     * Hardware bitmaps are rejected; use uploadHardwareBuffer for them.
     *
     * @param scaleMode scale applied to the bitmap before upload
     */
    public boolean uploadBitmapScaled(Bitmap bitmap, float scaleMode) {
        if (!ready) {
            return false;
        }
        boolean flag = false;

        if (bitmap.getConfig() == Bitmap.Config.HARDWARE) {
            // hardware bitmaps can not be uploaded as a texture here
            Log.i("BlurUtil", "bitmap config is HARDWARE, use uploadHardwareBuffer API!!!");
            return flag;
        } else {
            Bitmap currentBitmap;

            if (scaleMode != 1f) {
                Matrix matrix = new Matrix();
                matrix.setScale(scaleMode, scaleMode);
                currentBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            } else {
                currentBitmap = bitmap;
            }

            if (currentBitmap.getConfig() != this.config) {
                Bitmap newBitmap = currentBitmap.copy(this.config, true);
                if (currentBitmap != bitmap) {
                    currentBitmap.recycle();
                }
                currentBitmap = newBitmap;
            }

            int texture = createTexture(currentBitmap);
            flag = setTexture(texture, currentBitmap.getWidth(), currentBitmap.getHeight());

            if (currentBitmap != bitmap) {
                currentBitmap.recycle();
            }
        }

        if (flag) {
            state = 2;
        }
        return flag;
    }

    /**
     * Uploads and processes the hardware buffer.
     *
     * @param scaleMode scale applied to the buffer
     */
    public boolean uploadHardwareBuffer(HardwareBuffer buffer, float scaleMode) {
        boolean flag = setBitmap(buffer, buffer.getWidth(), buffer.getHeight(), scaleMode);
        if (flag) {
            state = 2;
        }
        return flag;
    }
}
