/*
 * Holds the bitmap list behind ImageDrawable and lets several drawables share it as their constant
 * state. Nearly every read and write locks on the list itself, and getContents hands out copies
 * rather than the live list. Size, config and drawing are all worked out by BitmapRenderer from
 * the current list. updateBitmaps swaps in a new list and recycles the bitmaps it drops, while
 * recycle() frees every bitmap unless the state was created as reusing its contents.
 */
package com.oplus.screenshot.ui.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.screenshot.common.graphics.BitmapRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import graphics.BitmapRecycler;

import logging.Logger;

import imaging.BitmapValidator;

class ImageState extends Drawable.ConstantState {

    private static final String TAG = "ImageDrawable";
    /**
     * Static and shared by every instance; it is used only when the constructor fills the list,
     * while the other methods lock on mContents.
     */
    private static final Object LOCK = new Object();
    private final List<Bitmap> mContents = new ArrayList<>();
    private final String mOwner;
    /**
     * Fixed at construction; the two-argument constructor sets it to false.
     */
    private final boolean mReusedContents;

    ImageState(List<Bitmap> bitmaps, String owner) {
        this(bitmaps, owner, /*reuse*/ false);
    }

    /**
     * Replaces the target's contents with the given bitmaps; a null list leaves the target empty
     * instead of throwing.
     */
    private void updateContents(List<Bitmap> contents, List<Bitmap> bitmaps) {
        synchronized (LOCK) {
            contents.clear();
            if (bitmaps != null) {
                contents.addAll(bitmaps);
            }
        }
    }

    @Override
    public int getChangingConfigurations() {
        // Reports no configuration changes that affect this state.
        return 0;
    }

    void drawImage(@NonNull Canvas canvas, Paint paint, @Nullable Matrix matrix, int x, int y, int width) {
        // The matrix stays applied to the canvas after this call, so the caller's save and restore
        // must bracket it, as ImageDrawable.draw does.
        if (matrix != null) {
            canvas.concat(matrix);
        }
        synchronized (mContents) {
            // Width and config are worked out again on every draw, inside the lock, so they match
            // the bitmaps being drawn.
            final int targetWidth = BitmapRenderer.width(mContents);
            final Bitmap.Config config = BitmapRenderer.config(mContents);
            BitmapRenderer.drawBitmaps(mOwner, mContents, 0, x, targetWidth, y, width, canvas, config, paint);
        }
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

        ImageState rhs = (ImageState) object;
        // First compares counts of valid bitmaps, then full sizes, then each position by
        // reference. For example, lists [a, b] and [b, a] are unequal.
        if (getImageCount() != rhs.getImageCount()) {
            return false;
        }
        List<Bitmap> lhsBitmap = getContents();
        List<Bitmap> rhsBitmap = rhs.getContents();

        final int size = lhsBitmap.size();
        if (size != rhsBitmap.size()) {
            return false;
        }

        for (int i = 0; i < size; i++) {
            Bitmap lhsImage = lhsBitmap.get(i);
            Bitmap rhsImage = rhsBitmap.get(i);
            if (lhsImage != rhsImage) {
                return false;
            }
        }

        return true;
    }

    Bitmap.Config getConfig() {
        synchronized (mContents) {
            return BitmapRenderer.config(mContents);
        }
    }

    List<Bitmap> getContents() {
        synchronized (mContents) {
            // Returns a copy, so a caller can iterate it or keep it while another thread updates
            // the list.
            return new ArrayList<>(mContents);
        }
    }

    int getImageCount() {
        synchronized (mContents) {
            // Counts only bitmaps that pass BitmapValidator; three entries with one invalid give
            // 2.
            return Long.valueOf(mContents.stream().filter(BitmapValidator::isValid).count()).intValue();
        }
    }

    int getIntrinsicHeight() {
        synchronized (mContents) {
            return BitmapRenderer.height(mContents);
        }
    }

    int getIntrinsicWidth() {
        synchronized (mContents) {
            return BitmapRenderer.width(mContents);
        }
    }

    @Override
    public int hashCode() {
        synchronized (mContents) {
            // The hash is built from the list's current elements, so it changes after
            // updateBitmaps or recycle.
            return Objects.hash(mContents);
        }
    }

    boolean isImageValid() {
        synchronized (mContents) {
            // Stops at the first valid bitmap; an empty list gives false.
            for (Bitmap bitmap : mContents) {
                if (BitmapValidator.isValid(bitmap)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Drawable newDrawable() {
        // The new drawable shares this state, including its list and recycle behaviour, but starts
        // at full alpha and not recycled.
        return new ImageDrawable(this);
    }

    void recycle() {
        if (!mReusedContents) {
            synchronized (mContents) {
                Logger.DEFAULT.debug(TAG, "recycle : " + mContents.size());
                // Each bitmap goes to BitmapRecycler and the list is then emptied, so later draws
                // and size queries see no bitmaps.
                mContents.forEach(BitmapRecycler::recycle);
                mContents.clear();
            }
        } else {
            Logger.DEFAULT.debug(TAG, "recycle : do not recycle since contents are reused");
        }
    }

    @androidx.annotation.NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("{\n");
        synchronized (mContents) {
            final int size = mContents.size();
            // Valid only for a non-empty list, and any null or recycled entry is logged and clears
            // it. Width is the widest bitmap and height is the sum, so 100x50 and 80x30 give
            // w=100, h=80.
            boolean valid = size > 0;
            int width = 0;
            int height = 0;
            for (int i = 0; i < size; i++) {
                Bitmap bitmap = mContents.get(i);
                if (bitmap == null || bitmap.isRecycled()) {
                    Logger.DEFAULT.warning(TAG, "invalided(" + i + "): " + bitmap);
                    valid = false;
                } else {
                    width = Math.max(width, bitmap.getWidth());
                    height += bitmap.getHeight();
                }
            }
            builder.append("owner=").append(mOwner)
                    .append(", count=").append(size)
                    .append(", w=").append(width)
                    .append(", h=").append(height)
                    .append(", valid=").append(valid);
        }
        return builder.append("}").toString();
    }

    void updateBitmaps(List<Bitmap> bitmaps) {
        synchronized (mContents) {
            // Old bitmaps are recycled whatever mReusedContents says, except those that also
            // appear in the new list. A null list throws before the old contents are touched.
            List<Bitmap> next = new ArrayList<>(bitmaps);
            for (Bitmap bitmap : mContents) {
                if (!next.contains(bitmap)) {
                    BitmapRecycler.recycle(bitmap);
                }
            }
            // Clearing here cannot touch next, because next is a separate copy of the caller's
            // list.
            mContents.clear();
            mContents.addAll(next);
        }
    }

    // When reusedContents is true, recycle() leaves the bitmaps untouched
    ImageState(List<Bitmap> contents, String owner, boolean reusedContents) {
        // Fills the list under the static lock and copies the caller's list, so that list stays
        // independent of this state.
        updateContents(mContents, contents);
        mOwner = owner;
        mReusedContents = reusedContents;
    }

}
