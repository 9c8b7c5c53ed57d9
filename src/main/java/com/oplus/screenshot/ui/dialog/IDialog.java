/*
 * Declares the shared contract that BaseDialog and MyWaitDialog implement, together with the
 * listener types used around them. Through ConfigurationListener each dialog also receives
 * configuration-change callbacks. LifeCycleListener is driven by BaseDialog in the order onCreate
 * (once), onStart, onResume, then onPause, onStop and onRelease on dismissal. OrientationHolder
 * supplies the screen orientation that BaseDialog writes into its window parameters.
 */
package com.oplus.screenshot.ui.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import request.ScreenshotRequest;
import events.WindowViewFinder;

public interface IDialog
        extends WindowViewFinder, ConfigurationListener {

    void dismiss();

    WindowManager.LayoutParams getAttributes();

    View getDecorView();

    String getName();

    void hide();

    boolean isHiding();

    boolean isShowing();

    void onPrepare(DialogBuilder builder, WindowManager.LayoutParams params, int initialFlags);

    void setAttributes(WindowManager.LayoutParams params);

    void setContentView(int layoutId);

    void setName(String name);

    void show(ScreenshotRequest request);

    void startShow(ScreenshotRequest request, DialogBuilder builder);

    public interface KeyActionListener {

        boolean onAdjustVolume(int keyCode);

        boolean onBackPressed();
    }

    /**
     * The show and dismiss callbacks have empty defaults, so implementers must supply only the two
     * key-action methods.
     */
    public interface OnDialogActionListener
            extends KeyActionListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

        @Override
        default public void onDismiss(DialogInterface dialog) {
        }

        @Override
        default public void onShow(DialogInterface dialog) {
        }

        @Override
        boolean onAdjustVolume(int keyCode);

        @Override
        boolean onBackPressed();
    }

    /**
     * BaseDialog calls onPause on hide and on configuration change, and onResume again when the
     * dialog reappears, so these calls can repeat within one create/release cycle.
     */
    public static interface LifeCycleListener {

        public void onCreate();

        public void onStop();

        public void onPause();

        public void onRelease();

        public void onResume();

        public void onStart();
    }

    public static interface DialogDismissListener {

        public void onDialogDismiss(ScreenshotRequest request);
    }

    public static interface DialogStateListener {

        default public void onDialogAttached(IDialog dialog, ScreenshotRequest request) {
        }

        public void onDialogHide(IDialog dialog);

        public void onDialogShow(IDialog dialog, ScreenshotRequest request);
    }

    public static interface OrientationHolder {

        /**
         * BaseDialog always passes true here before comparing the result with its window's current
         * orientation.
         */
        public int getScreenOrientation(boolean refresh);
    }
}
