/*
 * Wraps a shared ImageState as an Android Drawable. Drawing, sizing, equality, hashing and string
 * output all come from the state, so drawables made from one state through newDrawable behave
 * alike. The drawable itself keeps only an alpha, which is copied onto its own Paint on each draw,
 * and a flag that recycle() sets. Bitmaps can be read or replaced through getBitmaps and
 * updateBitmaps, and the state locks its list for those calls.
 */
package com.oplus.screenshot.ui.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import graphics.PaintFactory;

/**
 * Image drawable.
 * <p>
 * 1. Since the access of bitmap list requires thread safe, use {@link ImageState} as the bitmap
 * holder.
 * <p>
 * 2. When it is time to recycle bitmap, call {@link #recycle()}.
 */
public class ImageDrawable extends Drawable {
    /**
     * Shared with any drawable made by ImageState.newDrawable, so recycling or updating bitmaps
     * through one of them affects all of them.
     */
    private final ImageState mImageState;
    private final Paint mPaint = PaintFactory.create();
    /**
     * Starts fully opaque; setAlpha only stores the value, and draw applies it, so a change shows
     * on the next draw.
     */
    private int mAlpha = 0xFF;
    /**
     * Set only by recycle() and never cleared.
     */
    private boolean mRecycled = false;

    /**
     * Package-private so that ImageState.newDrawable can wrap an existing state without copying
     * its list.
     */
    ImageDrawable(ImageState imageState) {
        this.mImageState = imageState;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.save();
        canvas.translate(0, 0);
        mPaint.setAlpha(mAlpha);
        // Passes no matrix, a zero origin and a width of -1; the state holds its list lock for the
        // whole draw.
        mImageState.drawImage(canvas, mPaint, null, 0, 0, -1);
        canvas.restore();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }

        ImageDrawable rhs = (ImageDrawable) object;
        // Delegates to the states, which compare bitmaps by reference and in order.
        return mImageState.equals(rhs.mImageState);
    }

    /**
     * For recycle image state.
     */
    public void recycle() {
        // Bitmaps are recycled only if the state was not built as reusing its contents, but the
        // flag is set either way.
        mImageState.recycle();
        mRecycled = true;
    }

    /**
     * Constructors.
     *
     * @param bitmaps bitmap list
     * @param drawableOwner owner of the drawable
     */
    public ImageDrawable(List<Bitmap> bitmaps, String drawableOwner) {
        // The state copies the given list, so later changes to the caller's list do not reach this
        // drawable; a null list gives an empty one.
        this(new ImageState(bitmaps, drawableOwner));
    }

    public List<Bitmap> getBitmaps() {
        // Returns a snapshot copy taken under the state's lock.
        return mImageState.getContents();
    }

    public Bitmap.Config getConfig() {
        return mImageState.getConfig();
    }

    @Override
    public int getIntrinsicHeight() {
        return mImageState.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return mImageState.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public int hashCode() {
        return mImageState.hashCode();
    }

    /**
     * Check if image is invalided.
     */
    public boolean isImageInvalid() {
        // True when no bitmap passes BitmapValidator, which includes an empty list.
        return !mImageState.isImageValid();
    }

    public boolean isRecycled() {
        return mRecycled;
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // not support
    }

    @NonNull
    @Override
    public String toString() {
        return mImageState.toString();
    }

    public void updateBitmaps(List<Bitmap> bitmaps) {
        mImageState.updateBitmaps(bitmaps);
    }

}
