/*
 * Holds the window's own LayoutParams and a single WindowCallback, leaving the decor view and
 * content layout to subclasses. updateParams() copies the given values into the held params and
 * then notifies the callback. getParams() returns the live object, so edits made through it reach
 * the callback only when they are passed back through updateParams(). BaseDialog relies on this to
 * relayout after orientation changes.
 */
package com.oplus.screenshot.ui.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public abstract class DialogWindow {

    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private final Context mContext;
    private WindowCallback mCallback = null;

    public DialogWindow(Context context) {
        mContext = context;
    }

    protected void notifyAttributesChanged(WindowManager.LayoutParams params) {
        if (mCallback != null) {
            mCallback.onWindowAttributesChanged(params);
        }
    }

    /**
     * Searches the subclass's decor view, so it finds only views that are already in that decor.
     */
    public <T extends View> T findViewById2(int id) {
        return getDecorView().findViewById(id);
    }

    public abstract View getDecorView();

    public final WindowManager.LayoutParams getParams() {
        return mParams;
    }

    public final WindowCallback getCallback() {
        return mCallback;
    }

    public final Context getContext2() {
        return mContext;
    }

    public abstract int getContentLayout();

    public void updateParams(WindowManager.LayoutParams params) {
        // Copies the values into this window's own object instead of keeping the caller's, then
        // passes that object to the callback.
        mParams.copyFrom(params);
        notifyAttributesChanged(mParams);
    }

    public void setCallback(WindowCallback callback) {
        mCallback = callback;
    }

    public abstract void setContentView(int layoutId);

    public static interface WindowCallback {

        boolean dispatchKeyEvent(KeyEvent event);

        boolean dispatchTouchEvent(MotionEvent event);

        void onWindowAttributesChanged(WindowManager.LayoutParams attrs);

        void onWindowFocusChanged(boolean hasFocus);
    }
}
