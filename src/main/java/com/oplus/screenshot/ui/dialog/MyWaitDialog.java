/*
 * Shows a full-screen waiting dialog, with a looping progress animation and an optional tips text,
 * on top of an AlertDialog. It builds the AlertDialog with COUIAlertDialogBuilder, picking the
 * theme from dark mode. Naming, preparation, showing, dismissal and volume keys are handed to a
 * DialogDelegate. The AlertDialog's dismiss listener releases the delegate, and its cancel
 * listener routes back into dismiss(). The hiding flag is tracked here, because AlertDialog only
 * reports whether it is showing.
 */
package com.oplus.screenshot.ui.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.device.utils.ResourceUtils;
import request.ScreenshotRequest;
import screenshot.extend.ResourcesKt;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.oplus.anim.EffectiveAnimationView;
import com.oplus.screenshot.ColorResources;
import com.oplus.screenshot.ScreenshotAnims;
import com.oplus.screenshot.ScreenshotViewIds;

public class MyWaitDialog
        implements IDialog, DialogDelegate.DialogOwner {

    public AlertDialog mAlertDialog;
    private final DialogDelegate mPresenter;
    private final OrientationHolder mOrientationHolder;
    private COUIAlertDialogBuilder mBuilder;
    private int mTipsResId;
    private boolean mHiding = false;
    private View.OnAttachStateChangeListener mAttachListener;

    public MyWaitDialog(DialogManager fm, DialogBuilder builder) {
        // createAlertDialog() also stores mBuilder and mTipsResId as side effects, so it must run
        // before show() reads them.
        mAlertDialog = createAlertDialog(builder.getContext(), builder);
        mPresenter = new DialogDelegate(fm, this, this);
        mPresenter.logCreate();
        mAlertDialog.setOnDismissListener(this::handleDismiss);
        mAlertDialog.setOnCancelListener(this::handleCancel);
        mAlertDialog.setOnKeyListener(this::handleKey);
        mOrientationHolder = builder.getOrientationHolder();
    }

    private void handleDismiss(DialogInterface dialog) {
        mPresenter.release();
    }

    private void handleCancel(DialogInterface dialog) {
        dismiss();
    }

    /**
     * Splits key events by action; non-down and non-up actions are not consumed.
     */
    private boolean handleKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                return handleKeyDown(keyCode, event);
            case KeyEvent.ACTION_UP:
                return handleKeyUp(keyCode, event);
            default:
                return false;
        }
    }

    private AlertDialog createAlertDialog(Context context, DialogBuilder builder) {
        boolean dark = ResourcesKt.isDarkMode(context.getResources());
        // The dark or light theme is chosen once, when the dialog is built; a later mode change
        // does not rebuild it.
        int theme = dark ? ScreenshotAnims.Theme_COUI_Main_Dark : ScreenshotAnims.Theme_COUI_Main;
        mBuilder = new COUIAlertDialogBuilder(context, theme, ScreenshotAnims.MyWaitDialog);
        mTipsResId = builder.getTipsResId();
        return mBuilder.create();
    }

    /**
     * Only the two volume keys go to the delegate. Every other key, back included, returns false,
     * so the AlertDialog handles it itself.
     */
    private boolean handleKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                return mPresenter.onVolumeDownKey(keyCode, event);
            default:
                return false;
        }
    }

    private boolean handleKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                return mPresenter.onVolumeUpKey(keyCode, event);
            default:
                return false;
        }
    }

    public String getClassName() {
        return "MyWaitDialog";
    }

    @Override
    public void dismiss() {
        mPresenter.dismiss();
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return mAlertDialog.findViewById(id);
    }

    @Override
    public WindowManager.LayoutParams getAttributes() {
        return mAlertDialog.getWindow().getAttributes();
    }

    @Override
    public View getDecorView() {
        return mAlertDialog.getWindow().getDecorView();
    }

    @Override
    public String getName() {
        return mPresenter.getName();
    }

    /**
     * The AlertDialog stays created, and mHiding stays true until onCancel, onDismiss or startShow
     * clears it.
     */
    @Override
    public void hide() {
        mAlertDialog.hide();
        mHiding = true;
    }

    @Override
    public boolean isHiding() {
        return mHiding;
    }

    @Override
    public boolean isShowing() {
        return mAlertDialog.isShowing();
    }

    /**
     * Both the cancel and dismiss callbacks clear mHiding, so isHiding() is false once the dialog
     * is gone.
     */
    @Override
    public void onCancel() {
        mAlertDialog.cancel();
        mHiding = false;
    }

    @Override
    public void onDismiss() {
        mAlertDialog.dismiss();
        mHiding = false;
    }

    @Override
    public void onPrepare(DialogBuilder builder, WindowManager.LayoutParams params, int initialFlags) {
        mPresenter.onPrepare(builder, params, initialFlags);
    }

    @Override
    public void setAttributes(WindowManager.LayoutParams attr) {
        mAlertDialog.getWindow().setAttributes(attr);
    }

    @Override
    public void setCancelOnOutside(boolean cancelable) {
    }

    @Override
    public void setCancelable(boolean cancelable) {
        mAlertDialog.setCancelable(cancelable);
    }

    @Override
    public void setContentView(int layoutResID) {
        mAlertDialog.setContentView(layoutResID);
    }

    @Override
    public void setName(String name) {
        mPresenter.setName(name);
    }

    @Override
    public void show(ScreenshotRequest request) {
        // The AlertDialog is shown first so that its window and views exist before the lookups and
        // attribute changes below.
        mAlertDialog.show();
        WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
        // The window is stretched to fill the screen and the panel inside it is centered, so the
        // progress content sits in the middle of a full-screen background.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        mAlertDialog.getWindow().setBackgroundDrawableResource(ColorResources.dialog_background);
        mAlertDialog.getWindow().setAttributes(params);
        View decorView = mAlertDialog.getWindow().getDecorView();
        View view = mAlertDialog.getWindow().findViewById(ScreenshotViewIds.parentPanel);
        FrameLayout.LayoutParams parentParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        parentParams.gravity = Gravity.CENTER;
        view.setLayoutParams(parentParams);
        EffectiveAnimationView rotatingView = mAlertDialog.getWindow().
            getDecorView().findViewById(ScreenshotViewIds.progress);
        TextView tipsView = mAlertDialog.getWindow().findViewById(ScreenshotViewIds.progress_tips);
        // Tips text is set only for a valid resource id; otherwise the layout's default text
        // stays.
        if (ResourceUtils.isValidResourceId(mTipsResId)) {
            tipsView.setText(mTipsResId);
        }
        // The animation loops while the decor is attached to a window and is canceled when it
        // detaches, so it does not keep running after the dialog closes.
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                rotatingView.setRepeatCount(ValueAnimator.INFINITE);
                rotatingView.playAnimation();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                rotatingView.cancelAnimation();
            }
        };
        // Each show() replaces the listener from the previous show, so repeated shows do not stack
        // several attach listeners on the same decor.
        if (mAttachListener != null) {
            decorView.removeOnAttachStateChangeListener(mAttachListener);
        }
        mAttachListener = listener;
        decorView.addOnAttachStateChangeListener(listener);
        if (mBuilder != null) {
            mBuilder.h0();
        }
    }

    @Override
    public void startShow(ScreenshotRequest request, DialogBuilder builder) {
        mPresenter.startShow(request, builder);
        mHiding = false;
    }

    @Override
    public String toString() {
        // For example, a hash code of 255 and the name "wait" give "MyWaitDialog:wait:0x000000ff".
        return String.format("%s:%s:%s", getClassName(), getName(), String.format("0x%08x", hashCode()));
    }
}
