/*
 * Wraps an IDialog target and drives its show and dismiss sequence. startShow stores the request
 * and the builder's listeners, fills in the window attributes, and lets the target prepare them;
 * performShow then inflates the layout, shows the target and notifies the lifecycle listener
 * before and after. Window and view calls are forwarded to the target, while cancel and dismiss
 * end at the DialogOwner. Back presses go through the static BackKeyDispatcher before the
 * builder's key listener, and release clears that dispatcher.
 */
package com.oplus.screenshot.ui.dialog;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import android.view.OplusWindowManager;

import compat.api.WindowInsetsHandler;
import log.LogHub;
import log.TimeSpendLogger;
import app.registry.Registry;
import request.ScreenshotRequest;
import app.device.utils.TraceUtils;

public final class DialogDelegate implements IDialog {

    private final DialogManager context;

    private final IDialog target;

    private final String TAG;

    /**
     * Request from the latest startShow. doDismiss reports to the dismiss listener only when this
     * is non-null, so a delegate that was never started skips that callback.
     */
    private ScreenshotRequest currentRequest;
    private String name;
    /**
     * True only while dismiss is running doDismiss, so a nested dismiss call during that time
     * returns without dismissing twice.
     */
    private boolean dismissing;
    /**
     * Layout resource to inflate on show; 0 means none, and applyContentView then skips
     * setContentView.
     */
    private int contentViewId;
    private DialogStateListener lifecycleListener;
    private DialogDismissListener dismissListener;
    /**
     * The builder's back-press listener, which also receives volume-key directions.
     */
    private KeyActionListener keyEventListener;
    private final DialogOwner owner;

    public DialogDelegate(final DialogManager context, IDialog target, DialogOwner owner) {
        this.TAG = getLogTag();
        this.currentRequest = null;
        this.name = null;
        this.dismissing = false;
        this.contentViewId = 0;
        this.lifecycleListener = null;
        this.dismissListener = null;
        this.keyEventListener = null;
        this.context = context;
        this.target = target;
        this.owner = owner;
    }

    private void setKeyEventListener(KeyActionListener listener) {
        this.keyEventListener = listener;
    }

    /**
     * Inflates only when a layout id was set, and logs how long the inflation took.
     */
    private void applyContentView() {
        if (this.contentViewId != 0) {
            TimeSpendLogger log = new TimeSpendLogger("DialogDelegate", "applyContentView");
            log.start();
            setContentView(this.contentViewId);
            log.end();
        }
    }

    /**
     * Window title made of a fixed prefix plus the name; a null name appends the text "null"
     * through string concatenation.
     */
    private String getComponentTag() {
        return "com.oplus.screenshot/Longshot" + getName();
    }

    /**
     * The request and all three listeners are stored first, because performShow, dismiss, and the
     * back and volume handlers later read them from fields. The window type goes through
     * resolveWindowType, and animations are replaced only when the builder supplies a value.
     */
    @Override
    public void startShow(final ScreenshotRequest request, final DialogBuilder builder) {
        LogHub.debug(getLogTag(), "startShow : " + describe());
        this.currentRequest = request;
        this.setLifecycleListener(builder.getDialogStateListener());
        this.setDismissListener(builder.getDialogCallback());
        this.setKeyEventListener(builder.getBackPressListener());
        final WindowManager.LayoutParams attr = this.getAttributes();
        int windowType = attr.type;
        int windowTypeValue = this.resolveWindowType(builder, windowType);
        attr.type = windowTypeValue;
        attr.format = -3;
        Integer windowAnimations = builder.getWindowAnimations();
        if (windowAnimations != null) {
            attr.windowAnimations = windowAnimations;
        }

        WindowInsetsHandler.PrivateFlagsWriter visibilityListener =
                (WindowInsetsHandler.PrivateFlagsWriter) Registry.getFactory(WindowInsetsHandler.PrivateFlagsWriter.class).create(attr);
        visibilityListener.addPrivateFlags(16);
        // The target adjusts attr before the title and layout id are set, and showing starts only
        // after every attribute change is made.
        getTarget().onPrepare(builder, attr, android.R.id.background);
        attr.setTitle(getComponentTag());
        setContentViewId(builder.getLayoutId());
        performShow(this.currentRequest);
    }

    /**
     * Returns null only so it can serve as the value-returning lambda passed to
     * TraceUtils.runSection.
     */
    private Object showDelegate(final ScreenshotRequest request) {
        show(request);
        return null;
    }

    private Object notifyShown(final ScreenshotRequest request) {
        // No null check here: the only caller, performShow, checks the listener before calling
        // this.
        lifecycleListener.onDialogShow(this, request);
        return null;
    }

    /**
     * The target hides first, then the lifecycle listener, if any, is told.
     */
    private void hideAndNotify() {
        hide();
        final DialogStateListener state = this.lifecycleListener;
        if (state != null) {
            state.onDialogHide(this);
        }
    }

    public void startHide() {
        LogHub.debug(this.TAG, "startHide " + this.describe());
        hideAndNotify();
    }

    public void setContentViewId(int contentViewId) {
        this.contentViewId = contentViewId;
    }

    /**
     * The layout is inflated before onDialogAttached, so the listener can already find views
     * through findViewById. The target is then shown, and onDialogShow is reported; each step runs
     * inside its own named trace section.
     */
    private void performShow(final ScreenshotRequest request) {
        applyContentView();
        DialogStateListener listener = this.lifecycleListener;
        if (listener != null) {
            listener.onDialogAttached(this, request);
        }
        TraceUtils.runSection("DialogDelegate#show", () -> showDelegate(request));
        DialogStateListener state = this.lifecycleListener;
        if (state != null) {
            TraceUtils.runSection("DialogDelegate#onDialogShow", () -> notifyShown(request));
        }
    }

    /**
     * Goes straight to the owner; the dismiss listener is not notified on this path.
     */
    public void cancel() {
        notifyCancel();
    }

    private void setDismissListener(DialogDismissListener listener) {
        this.dismissListener = listener;
    }

    private void setLifecycleListener(DialogStateListener listener) {
        this.lifecycleListener = listener;
    }

    /**
     * A call made while doDismiss is still running returns at once; doDismiss resets the flag as
     * its last step.
     */
    @Override
    public void dismiss() {
        if (this.dismissing) {
            LogHub.debug(this.TAG, "return cause isDismissing now");
            return;
        }
        this.dismissing = true;
        doDismiss();
    }

    /**
     * Receives -1 or +1 from the volume key handlers and returns the listener's answer, or false
     * when no listener is set.
     */
    public boolean dispatchAdjustVolume(int direction) {
        if (keyEventListener != null) {
            return keyEventListener.onAdjustVolume(direction);
        }
        return false;
    }

    public void notifyCancel() {
        this.owner.onCancel();
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return getTarget().findViewById(id);
    }

    /**
     * Reports the stored request to the dismiss listener, then lets the owner dismiss, then clears
     * the flag. A direct call skips the guard in dismiss.
     */
    public void doDismiss() {
        LogHub.debug(this.TAG, "doDismiss " + this.describe());
        DialogDismissListener callback = this.dismissListener;
        if (callback != null && this.currentRequest != null) {
            callback.onDialogDismiss(this.currentRequest);
        }

        this.owner.onDismiss();
        this.dismissing = false;
    }

    @Override
    public WindowManager.LayoutParams getAttributes() {
        return getTarget().getAttributes();
    }

    @Override
    public View getDecorView() {
        return getTarget().getDecorView();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getLogTag() {
        return "DialogDelegate";
    }

    @Override
    public void hide() {
        getTarget().hide();
    }

    public IDialog getTarget() {
        return target;
    }

    @Override
    public boolean isHiding() {
        return false;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    public DialogManager getContext() {
        return context;
    }

    /**
     * Used in log lines; joins the name with the target's toString.
     */
    public String describe() {
        return getName() + "|" + getTarget();
    }

    /**
     * onPrepare copies this into attr.dimAmount.
     */
    public float getDimAmount() {
        return 0.0f;
    }

    @Override
    public void onConfigurationChangedCall(boolean recreate) {
        getTarget().onConfigurationChangedCall(recreate);
    }

    @Override
    public void onConfigurationChangedPause() {
        getTarget().onConfigurationChangedPause();
    }

    @Override
    public void onConfigurationChangedResume() {
        getTarget().onConfigurationChangedResume();
    }

    public ScreenshotRequest getRequest() {
        return currentRequest;
    }

    /**
     * Resolve the dialog type, prefer use return value of {@link DialogBuilder#getWindowType()}
     *
     * @param builder     builder
     * @param defaultType default value of dialog type
     * @return resolved type
     */
    public int resolveWindowType(DialogBuilder builder, int defaultType) {
        // A code of 0 means the builder requests no type. For example, code 0 with defaultType 2
        // returns 2, while code 7 returns 7 regardless of the default.
        int windowType = builder.getWindowType().getCode();
        return windowType != 0 ? windowType : defaultType;
    }

    /**
     * Starts from initialFlags and adds not-focusable and outside-touch flags as the builder asks.
     * It then ORs in the builder's extra flags and removes its cleared flags last, so clearing
     * wins. For example, a not-focusable builder that also lists FLAG_NOT_FOCUSABLE among its
     * cleared flags ends without it.
     */
    @Override
    public void onPrepare(DialogBuilder builder, WindowManager.LayoutParams attr, int initialFlags) {
        attr.dimAmount = getDimAmount();
        int flags = initialFlags;
        if (builder.isNotFocusable()) {
            flags = flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            LogHub.debug(getLogTag(), "onPrepare : isNotFocusable");
        }
        if (builder.isFloating()) {
            flags = flags | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            LogHub.debug(getLogTag(), "onPrepare : isOutsideTouch");
        }

        flags = (flags | builder.getWindowFlags()) & ~builder.getClearedWindowFlags();
        attr.flags = flags;
        int screenOrientation = builder.getOrientationHolder().getScreenOrientation(false);
        // -1 leaves the orientation already in attr unchanged.
        if (screenOrientation != -1) {
            attr.screenOrientation = screenOrientation;
            LogHub.debug(getLogTag(), "onPrepare : screenOrientation=" + attr.screenOrientation);
        }

        // 0 leaves the cutout mode already in attr unchanged.
        if (builder.getLayoutInDisplayCutoutMode() != 0) {
            attr.layoutInDisplayCutoutMode = builder.getLayoutInDisplayCutoutMode();
        }

        // Cancel settings are handed to the owner rather than kept in this delegate.
        owner.setCancelOnOutside(builder.isHideStatusBar());
        owner.setCancelable(builder.isCancelable());

        OplusWindowManager.setHasStatusBar(attr, builder.getHasStatusBar());
        OplusWindowManager.setHasNavigationBar(attr, builder.isCanceledOnTouchOutside());
        OplusWindowManager.setSkipSystemUiVisibility(attr, builder.isFocusable());
        OplusWindowManager.setUseLastStatusBarTint(attr, builder.getUseLastStatusBarTint());
    }

    /**
     * Listeners registered with BackKeyDispatcher get the press first; the builder's listener is
     * asked only when none of them returns true.
     */
    public boolean handleBackPressed() {
        if (BackKeyDispatcher.dispatchBackKey()) {
            return true;
        }

        if (keyEventListener != null) {
            return keyEventListener.onBackPressed();
        }
        return false;
    }

    public void logCreate() {
        LogHub.debug(this.TAG, "onCreate " + this.describe());
    }

    @Override
    public void setAttributes(WindowManager.LayoutParams layoutParams) {
        getTarget().setAttributes(layoutParams);
    }

    @Override
    public void setContentView(int layoutResID) {
        getTarget().setContentView(layoutResID);
    }

    @Override
    public void show(ScreenshotRequest request) {
        getTarget().show(request);
    }

    /**
     * The key code and event are ignored; only the direction reaches the listener.
     */
    public boolean onVolumeDownKey(int code, KeyEvent event) {
        return dispatchAdjustVolume(-1);
    }

    public boolean onVolumeUpKey(int code, KeyEvent event) {
        return dispatchAdjustVolume(+1);
    }

    /**
     * Because the dispatcher is static, this removes every registered back-key listener, including
     * those registered elsewhere.
     */
    public void release() {
        LogHub.debug(this.TAG, "onStop " + describe());
        BackKeyDispatcher.clearAll();
    }

    /**
     * Receives cancel and dismiss from the delegate, and the cancel settings from onPrepare.
     */
    public interface DialogOwner {
        void onCancel();

        void onDismiss();

        void setCancelOnOutside(boolean cancelable);

        void setCancelable(boolean cancelable);
    }
}
