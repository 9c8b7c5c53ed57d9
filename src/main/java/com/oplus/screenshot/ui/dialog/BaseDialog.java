/*
 * Runs the lifecycle of an overlay dialog whose decor view is attached and detached through
 * DelegateManager rather than a platform Dialog. show() either pops up a new decor or, if one is
 * already showing, makes the hidden decor visible again and resumes it after a short delay.
 * hide(), dismiss() and the configuration-change callbacks drive the LifeCycleListener through
 * onCreate, onStart, onResume, onPause, onStop and onRelease. Cancel, dismiss and show listeners
 * are stored as template messages and are delivered through ListenersHandler. Window attribute
 * changes flow from DialogWindow back into this class through the WindowCallback it registers on
 * construction.
 */
package com.oplus.screenshot.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import delegate.DelegateManager;
import request.ScreenshotRequest;
import com.oplus.screenshot.ui.widget.DecorView;
import log.LogHub;

import java.lang.ref.WeakReference;

public abstract class BaseDialog
        implements IDialog, DialogInterface, KeyEvent.Callback, DialogWindow.WindowCallback, ConfigurationListener {

    /**
     * Delay in milliseconds between reshow() making the decor visible and the posted
     * triggerChangedResume() running.
     */
    private static final long RESHOW_RESUME_DELAY = 100L;
    /**
     * Message what codes that ListenersHandler uses to tell the three kinds of listener message
     * apart.
     */
    private static final int DISMISS = 0x43;
    private static final int CANCEL = 0x44;
    private static final int SHOW = 0x45;

    protected final String TAG = getClassName();
    /**
     * A single fixed Runnable that dismiss() posts to the main looper when it is called from
     * another thread.
     */
    private final Runnable mDismissAction = () -> dismissDialog();
    private final Context mContext;
    private final DialogWindow mWindow;
    /**
     * Bound to the main looper, so dismissDialog() and the delayed resume always run on the main
     * thread.
     */
    private final Handler mHandler =  new Handler(Looper.getMainLooper());
    /**
     * Posted with a delay by reshow() and removed by dismissDialog() and
     * onConfigurationChangedResume(), so a stale resume never fires after dismissal or twice after
     * a configuration change.
     */
    private final Runnable mTriggerResuming = () -> triggerChangedResume();
    private WindowManager mWindowManager = null;
    private DecorView mDecor = null;
    /**
     * Receives the cancel, dismiss and show template messages; it is built with no Looper
     * argument, so callbacks run on the looper of the thread that constructed the dialog.
     */
    private final Handler mListenersHandler;
    private LifeCycleListener mLifeCycleListener = null;
    private boolean mCancelOnOutside = false;
    private boolean mCancelable = true;
    private boolean mCreated = false;
    private boolean mShowing = false;
    private boolean mHiding = false;
    private Message mDismissMessage = null;
    private Message mCancelMessage = null;
    private Message mShowMessage = null;
    /**
     * Set by the first cancel() after a popup and reset by popup(), so the cancel listener fires
     * at most once per popup.
     */
    private boolean mCanceled = false;
    private boolean mImmediatelyUpdateOrientation = false;

    public BaseDialog(Context context, boolean creation) {
        mContext = context;
        mWindowManager = context.getSystemService(WindowManager.class);
        // The window gets this dialog as its callback, so key, touch and attribute changes are
        // routed back here.
        mWindow = makeNewWindow(creation);
        mListenersHandler = new ListenersHandler(this);
    }

    /**
     * Tears the dialog down in a fixed order: cancel any pending resume, pause, detach the decor,
     * run the onStop hooks and release, clear the flags, then notify the dismiss listener. It
     * returns early if nothing is attached, so calling dismiss twice runs the teardown and the
     * dismiss listener only once.
     */
    private void dismissDialog() {
        LogHub.debug(TAG, "dismissDialog");
        mHandler.removeCallbacks(mTriggerResuming);
        if (mDecor == null || !mShowing) {
            return;
        }
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onPause();
        }
        try {
            DelegateManager.getInstance().detach(getName(), mDecor);
        } catch (Exception e) {
            LogHub.fatalWithThrowable(TAG, "dismissDialog ERROR : ", e);
        } finally {
            mDecor = null;
            onStop();
            if (mLifeCycleListener != null) {
                mLifeCycleListener.onStop();
                mLifeCycleListener.onRelease();
            }
            mShowing = false;
            mHiding = false;
            sendDismissMessage();
        }
    }

    /**
     * onCreate runs at most once per instance: listener first, then the subclass hook, then the
     * flag is set.
     */
    private void dispatchOnCreate() {
        if (!mCreated) {
            if (mLifeCycleListener != null) {
                mLifeCycleListener.onCreate();
            }
            onCreate();
            mCreated = true;
        }
    }

    private DialogWindow makeNewWindow(boolean creation) {
        DialogWindow window = new DecorViewWindow(mContext, creation);
        window.setCallback(this);
        return window;
    }

    /**
     * Used when show() is called while already showing. It does not reattach the decor; it only
     * undoes hide() and schedules the resume, replacing any resume still pending.
     */
    private void reshow() {
        if (mDecor != null) {
            mDecor.setVisibility(View.VISIBLE);
        }
        // Resume the lifecycle shortly after the decor becomes visible again
        mHandler.removeCallbacks(mTriggerResuming);
        mHandler.postDelayed(mTriggerResuming, RESHOW_RESUME_DELAY);
        mHiding = false;
        LogHub.info(TAG, "show: reshow");
    }

    private void sendDismissMessage() {
        if (mDismissMessage != null) {
            // Message.obtain(Message) sends a copy, so the stored template stays unsent and can be
            // reused on every dismissal.
            Message.obtain(mDismissMessage).sendToTarget();
        }
    }

    /**
     * With a show listener the listener's onResume is deferred to ListenersHandler's SHOW case;
     * without one it is called right away. Either way onResume runs once per popup.
     */
    private void sendShowMessage() {
        if (mShowMessage != null) {
            Message.obtain(mShowMessage).sendToTarget();
        } else {
            if (mLifeCycleListener != null) {
                mLifeCycleListener.onResume();
            }
        }
    }

    /**
     * Reverses the layout interception that hide() turned on, resumes the listener, then forces a
     * full relayout and redraw of the decor.
     */
    private void triggerChangedResume() {
        if (mDecor != null) {
            mDecor.setInterceptCustomLayout(false);
        }
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onResume();
        }
        if (mDecor != null) {
            mDecor.forceLayout();
            mDecor.requestLayout();
            mDecor.postInvalidate();
        }
    }

    /**
     * Asks the holder for a fresh orientation and writes it only when it differs. For example,
     * stored 1 against a fresh 0 gives updateParams(), which goes on through
     * onWindowAttributesChanged() to WindowManager.updateViewLayout(); equal values cause no
     * relayout.
     */
    private void updateOrientation() {
        IDialog.OrientationHolder holder = getDialogOrientationHolder();
        if (holder == null) {
            return;
        }
        int orientation = holder.getScreenOrientation(true);
        DialogWindow window = getWindow();
        WindowManager.LayoutParams params = window.getParams();
        if (params.screenOrientation != orientation) {
            params.screenOrientation = orientation;
            window.updateParams(params);
        }
    }

    /**
     * Sends the cancel message only once per popup, then always dismisses, whether or not a cancel
     * listener is set.
     */
    @Override
    public void cancel() {
        if (!mCanceled && mCancelMessage != null) {
            mCanceled = true;
            Message.obtain(mCancelMessage).sendToTarget();
        }
        dismiss();
    }

    public abstract void doCancel();

    public abstract void doDismiss();

    @Override
    public void dismiss() {
        // On the main thread the dialog is torn down synchronously; from other threads the
        // teardown is posted to the main looper.
        if (Looper.myLooper() == mHandler.getLooper()) {
            dismissDialog();
        } else {
            mHandler.post(mDismissAction);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // KeyEvent.dispatch() calls back into onKeyDown/onKeyUp on this object; the decor's
        // dispatcher state is what lets startTracking() pair a back key down with its up.
        KeyEvent.DispatcherState state = mDecor != null ? mDecor.getKeyDispatcherState() : null;
        return event.dispatch(this, state, this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only an ACTION_OUTSIDE touch with cancel-on-outside enabled is consumed; every other
        // touch returns false.
        if (mCancelOnOutside && ev.getAction() == MotionEvent.ACTION_OUTSIDE) {
            cancel();
            return true;
        }
        return false;
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return mWindow.findViewById2(id);
    }

    public int getContentLayout() {
        return mWindow.getContentLayout();
    }

    public final Context getContext() {
        return mContext;
    }

    @Override
    public abstract WindowManager.LayoutParams getAttributes();

    @Override
    public abstract View getDecorView();

    public abstract DialogManager getDialogManager();

    public abstract IDialog.OrientationHolder getDialogOrientationHolder();

    public abstract String getClassName();

    @Override
    public String getName() {
        return getClassName();
    }

    public abstract ScreenshotRequest getRequest();

    public DialogWindow getWindow() {
        return mWindow;
    }

    @Override
    public void hide() {
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onPause();
        }
        // If no decor is attached, mHiding stays false and only the listener's onPause runs.
        if (mDecor != null) {
            mDecor.setInterceptCustomLayout(true);
            mDecor.setVisibility(View.GONE);
            mHiding = true;
            LogHub.info(TAG, "hide");
        }
    }

    @Override
    public boolean isHiding() {
        return mHiding;
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the down event and starting tracking is needed for onKeyUp to see isTracking()
        // as true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.startTracking();
            return true;
        }
        return false;
    }

    @Override  
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back press only counts when its down was tracked and the gesture was not canceled.
        if (keyCode != KeyEvent.KEYCODE_BACK || !event.isTracking() || event.isCanceled()) {
            return false;
        }
        onBackPressed();
        return true;
    }

    @Override  
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {  
        return false;
    }

    @Override  
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {  
        return false;
    }

    /**
     * Cancels only while cancelable; setCancelable(false) makes back presses do nothing here.
     */
    public void onBackPressed() {
        if (mCancelable) {
            cancel();
        }
    }

    @Override
    public void onConfigurationChangedCall(boolean recycle) {
        // A recycle event while hidden lifts the layout interception and updates orientation now;
        // otherwise orientation is updated here only if immediate updates are enabled.
        if (recycle && mHiding && mDecor != null) {
            mDecor.setInterceptCustomLayout(false);
            updateOrientation();
        } else if (mImmediatelyUpdateOrientation) {
            updateOrientation();
        }
    }

    @Override
    public void onConfigurationChangedPause() {
        if (!mShowing) {
            return;
        }
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onPause();
        }
        // When immediate updates are enabled, orientation is left to onConfigurationChangedCall()
        // instead, so it is not applied in both places.
        if (!mImmediatelyUpdateOrientation) {
            updateOrientation();
        }
    }

    @Override
    public void onConfigurationChangedResume() {
        if (!mShowing) {
            return;
        }
        // Drops a resume still pending from reshow() before resuming now, so onResume does not run
        // twice.
        mHandler.removeCallbacks(mTriggerResuming);
        triggerChangedResume();
    }

    protected void onCreate() {
    }

    @Override
    public abstract void onPrepare(DialogBuilder builder, WindowManager.LayoutParams attrs, int initialFlags);

    protected void onStart() {
    }

    protected void onStop() {
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        // The decor is non-null only between popup() and dismissal, so attribute changes made
        // before showing are not pushed to the WindowManager.
        if (mDecor != null) {
            mWindowManager.updateViewLayout(mDecor, attrs);
        }
    }

    @Override  
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    /**
     * Resets the cancel flag, runs onCreate once, then onStart on the listener and the subclass,
     * before it attaches the decor.
     */
    protected void popup() {
        mCanceled = false;
        if (!mCreated) {
            dispatchOnCreate();
        }
        if (mLifeCycleListener != null) {
            mLifeCycleListener.onStart();
        }
        onStart();

        mDecor = (DecorView) mWindow.getDecorView();
        try {
            WindowManager.LayoutParams params = mWindow.getParams();
            mDecor.setTitle(params.getTitle().toString());
            mDecor.onBeforeAddView();
            DelegateManager.getInstance().attach(getName(), mDecor, params);
            // The flags change only after attach succeeds; if anything in the try block throws,
            // the error is logged and isShowing() stays false.
            mShowing = true;
            mHiding = false;
            sendShowMessage();
            LogHub.debug(TAG, "show: popup");
        } catch (Exception e) {
            LogHub.fatalWithThrowable(TAG, "show ERROR : ", e);
        }
    }

    @Override
    public abstract void setAttributes(WindowManager.LayoutParams attrs);

    public void setCancelOnOutside(boolean cancel) {
        mCancelOnOutside = cancel;
    }

    public void setCancelable(boolean flag) {
        mCancelable = flag;
    }

    @Override
    public void setContentView(int layoutId) {
        mWindow.setContentView(layoutId);
    }

    @Override
    public abstract void setName(String name);

    public abstract void setWindowAnimations(int id);

    public void setImmediatelyUpdateOrientation(boolean update) {
        mImmediatelyUpdateOrientation = update;
    }

    public void setLifeCycleListner(LifeCycleListener listner) {
        mLifeCycleListener = listner;
    }

    /**
     * A null listener clears the stored message; otherwise it stores a template bound to
     * ListenersHandler that cancel() copies each time it sends.
     */
    public void setOnCancelListener(OnCancelListener listener) {
        if (listener != null) {
            mCancelMessage = mListenersHandler.obtainMessage(CANCEL, listener);
        } else {
            mCancelMessage = null;
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        if (listener != null) {
            mDismissMessage = mListenersHandler.obtainMessage(DISMISS, listener);
        } else {
            mDismissMessage = null;
        }
    }

    public void setOnShowListener(OnShowListener listener) {
        if (listener != null) {
            mShowMessage = mListenersHandler.obtainMessage(SHOW, listener);
        } else {
            mShowMessage = null;
        }
    }

    @Override
    public void show(ScreenshotRequest request) {
        LogHub.debug(TAG, "show");
        // A second show() while attached goes to reshow() instead of attaching the decor again.
        if (mShowing) {
            reshow();
            return;
        }
        popup();
    }

    public abstract void startHide();

    @Override  
    public abstract void startShow(ScreenshotRequest request, DialogBuilder builder);

    private static final class ListenersHandler extends Handler {

        /**
         * Weak reference, so pending listener messages do not keep the dialog alive; if it has
         * been collected, listeners receive null.
         */
        private final WeakReference<DialogInterface> mDialog;

        public ListenersHandler(BaseDialog dialog) {
            mDialog =  new WeakReference<DialogInterface>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case DISMISS:
                ((OnDismissListener) msg.obj).onDismiss(mDialog.get());
                break;
            case CANCEL:
                ((OnCancelListener) msg.obj).onCancel(mDialog.get());
                break;
            case SHOW:
                // The SHOW case also performs the onResume that sendShowMessage() deferred, before
                // calling onShow.
                BaseDialog dialog = (BaseDialog) mDialog.get();
                if (dialog != null && dialog.mLifeCycleListener != null) {
                    dialog.mLifeCycleListener.onResume();
                }
                ((OnShowListener) msg.obj).onShow(dialog);
                break;
            default:
                break;
            }
        }
    }
}
