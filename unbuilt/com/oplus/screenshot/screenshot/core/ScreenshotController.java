/*
 * Drives the screenshot service's main flow by handling Handler messages: handleMessage maps each
 * message code to a MessageType and onHandleMessage routes it to a per-type handler, logging and
 * swallowing any exception. Handlers read a MessageExtras carried in msg.obj and move the flow
 * forward by sending further messages through the ScreenshotContext, for example
 * SAVE_LONG_COMPLETE leading to RECYCLE_COMPLETE, or forwarding the integer stored under
 * "EndAction" as the next message code. Visible UI is driven through UiMode values and edit
 * commands, and module steps through ModuleLifecycle dispatch. A current ScreenshotState plus one
 * optional stashed state is held here, and each accepted state change is copied by name into
 * SharedData.
 */
package com.oplus.screenshot.screenshot.core;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.oplus.screenshot.common.anim.AnimStage;
import com.oplus.screenshot.common.anim.AnimationController;
import com.oplus.screenshot.common.core.SharedData;
import com.oplus.screenshot.editor.activity.EditorActivityLauncher;
import com.oplus.screenshot.screenshot.ui.UiMode;
import com.oplus.screenshot.ui.toast.QuickToast;
import com.oplus.screenshot.ui.widget.area.AreaEditorStarter;

import j6.CloseReasonHelper;
import j6.LayersCapture;
import j6.MessageExtras;
import j6.MessageUtils;
import j6.SavedFileInfo;

import java.util.List;

import jd.ScreenshotReport;
import jd.ScreenshotTracker;

import m8.GlobalAction;

import nc.EditCommand;

import o8.GuidePanel;

import p6.Logger;

import pc.ScreenCaptureController;

import u5.CompatibilityChecker;

import v5.DebugConfig;

import vc.ScreenshotState;

import wb.MimeTypeUtils;

import xc.ModuleLifecycle;

import db.LongshotController;

import kd.EditorSession;

import wc.EditorSessionFactory;

import md.TranslatorChecker;

import m5.ShotCoordinator;

import w6.TriggerRequest;

import sd.EditorTarget;

import n7.RectUtils;

import zb.ShotCleaner;

/**
 * Used as a Handler.Callback, so every handler here runs on that handler's looper thread, one
 * message at a time.
 */
public class ScreenshotController implements Handler.Callback {
    private static final String TAG = "ScreenshotController";

    /**
     * Supplies services, flags and outgoing message sending to every handler; fixed at
     * construction.
     */
    private final ScreenshotContext mContext;

    /**
     * Current pipeline state, starting at NONE; changes should go through changeState so the
     * transition rules and the SharedData copy stay in effect.
     */
    ScreenshotState mState;

    /**
     * State saved by stashState for a later restoreState; null means nothing is stashed.
     */
    private ScreenshotState mStashState = null;

    public ScreenshotController(ScreenshotContext context) {
        mState = ScreenshotState.NONE;
        mContext = context;
    }

    /**
     * Returns true only when the state actually changes. A repeat of the current state, a context
     * that is quitting, or a transition that the target state's canChangeFrom rejects each return
     * false and leave mState untouched. For example, a request for STITCH while in NONE succeeds
     * only if STITCH.canChangeFrom(NONE) is true.
     */
    public boolean changeState(ScreenshotState state) {
        if (mState == state) {
            return false;
        }
        if (mContext.isQuiting()) {
            return false;
        }

        if (!state.canChangeFrom(mState)) {
            Logger.DEFAULT.debug(TAG, "Screenshot : changeState Failed : " + mState + "=>" + state);
            return false;
        }

        Logger.DEFAULT.debug(TAG, "Screenshot : changeState : " + mState + "=>" + state);
        mState = state;

        // The state name is copied into SharedData only when it exists; a null SharedData just
        // skips the copy.
        SharedData sharedData = mContext.getSharedData();
        if (sharedData != null) {
            sharedData.setStateName(mState.name());
        }

        return true;
    }

    public ScreenshotState getState() {
        return mState;
    }

    /**
     * An exception thrown by any handler is logged with the message code and payload and becomes a
     * false return, so one failing message does not propagate out of the Handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        MessageType type = MessageType.fromWhat(msg.what);
        try {
            // Unmapped codes are not logged here but are still passed on, where the default case
            // of onHandleMessage returns false.
            if (MessageType.UNKNOWN != type) {
                Logger.DEFAULT.debug(TAG, type + "(" + msg.what + ") : " + msg.obj);
            }
            return onHandleMessage(msg, type);
        } catch (Exception e) {
            Logger.DEFAULT.error(TAG, type + "(" + msg.what + ") : " + msg.obj
                    + "\n" + Log.getStackTraceString(e));
        }
        return false;
    }

    /**
     * Updates whichever mode UiMode reports as current, whether or not it is showing.
     */
    public void updateMainUI(String editCommand, MessageExtras extras) {
        updateMainUI(UiMode.getCurrent(), editCommand, extras);
    }

    /**
     * A null extras is replaced by a new one so the edit command always has a carrier; a caller's
     * non-null extras is modified in place.
     */
    private void updateMainUI(UiMode mode, String editCommand, MessageExtras extras) {
        extras = (extras == null) ? new MessageExtras() : extras;
        EditCommand.put(extras, getEditCmd(editCommand));
        mode.update(extras);
    }

    /**
     * A valid enum name comes back unchanged, because the return inside try has already captured
     * the parsed value before finally reassigns the local. An unknown or null name makes valueOf
     * throw; the error is logged and the method falls through to return DEFAULT.
     */
    private EditCommand getEditCmd(String editCommand) {
        EditCommand cmd;
        try {
            cmd = EditCommand.valueOf(editCommand);
            if (cmd != null) {
                return cmd;
            }
        } catch (Exception e) {
            Logger.DEFAULT.error(TAG, "getEditCmd ERROR : " + Log.getStackTraceString(e));
        } finally {
            cmd = EditCommand.DEFAULT;
        }
        return cmd;
    }

    /**
     * Derives the action from the message type name by dropping the GLOBAL_ prefix, so GLOBAL_EDIT
     * is looked up as EDIT and GLOBAL_SEND as SEND. As in getEditCmd, a successful lookup is
     * returned before finally runs, while a missing constant or a name shorter than the prefix
     * throws and yields UNKNOWN.
     */
    private GlobalAction getGlobalAction(MessageType type) {
        GlobalAction action;
        try {
            String name = type.name();
            action = GlobalAction.valueOf(name.substring("GLOBAL_".length()));
            if (action != null) {
                return action;
            }
        } catch (Exception e) {
            Logger.DEFAULT.error(TAG, "getGlobalAction ERROR : " + Log.getStackTraceString(e));
        } finally {
            action = GlobalAction.UNKNOWN;
        }
        return action;
    }

    /**
     * Returns whether a mode was showing and received the update; callers use a false result to
     * close or stop the service instead.
     */
    private boolean updateMainUIIfShow(String editCommand, MessageExtras extras) {
        UiMode mode = UiMode.getCurrent();
        if (mode.isShowing()) {
            Logger.DEFAULT.debug(TAG, "updateMainUIIfShow : " + mode);
            updateMainUI(mode, editCommand, extras);
            return true;
        }
        return false;
    }

    /**
     * Hides the given mode only if it is showing; otherwise nothing happens.
     */
    public void autoDismissUI(UiMode mode) {
        if (mode.isShowing()) {
            mode.hide();
        }
    }

    /**
     * SharedData is reset before the service starts, so anything callers need from it, such as the
     * saved file bundle, must already have been read.
     */
    private void startGlobalService(MessageType type, Bundle bundle) {
        SharedData sharedData = mContext.getSharedData();
        if (sharedData != null) {
            sharedData.reset();
        }
        String action = getGlobalAction(type).getAction();
        mContext.startGlobalService(action, bundle);
    }

    /**
     * Wraps the translator initialisation in an editor session when the factory returns one; with
     * no session the translator is still initialised.
     */
    private void startExportTranslate(MessageExtras extras) {
        EditorSession session = EditorSessionFactory.create(extras);
        if (session != null) {
            session.begin();
        }
        Context context = mContext.getContext();
        TranslatorChecker.getInstance().init(context);
        if (session != null) {
            session.end();
            session.attachContext(context);
        }
    }

    /**
     * Both area checks classify the context's trigger source string through ShotCoordinator;
     * captureComplete uses them to choose the editor path.
     */
    private boolean isPanelAreaScreenshot() {
        return ShotCoordinator.isPanelAreaSource(mContext.getScreenshotSource());
    }

    private boolean isPencilAreaScreenshot() {
        return ShotCoordinator.isPencilAreaSource(mContext.getScreenshotSource());
    }

    /**
     * Hides the primary and secondary guide panels, passing the fast flag unchanged to each.
     */
    void dismissGuidePanel(Boolean fast) {
        GuidePanel.hidePrimary(fast);
        GuidePanel.hideSecondary(fast);
    }

    /**
     * Saving is delegated entirely to CaptureSaver with the message's extras.
     */
    public void captureSave(Message msg) {
        MessageExtras extras = (MessageExtras) msg.obj;
        CaptureSaver.save(mContext, extras);
    }

    /**
     * Always returns a bundle; fileUri and fileMimeType are filled only when SharedData and its
     * saved file info both exist, otherwise the bundle is empty.
     */
    private Bundle getFileUriBundle() {
        Bundle bundle = new Bundle();
        SharedData sharedData = mContext.getSharedData();
        if (sharedData != null) {
            SavedFileInfo savedFileInfo = sharedData.getSavedFileInfo();
            if (savedFileInfo != null) {
                bundle.putParcelable("fileUri", savedFileInfo.getUri());
                bundle.putString("fileMimeType", MimeTypeUtils.getMimeType(savedFileInfo));
            }
        }
        return bundle;
    }

    /**
     * Returns true for every listed type, including FREE_COMPLETE and QUIT_COMPLETE, which are
     * consumed without action, and false for anything else so the Handler treats it as unhandled.
     */
    public boolean onHandleMessage(Message msg, MessageType type) {
        switch (type) {
            case GLOBAL_EDIT:
                globalEdit(msg, type);
                break;
            case GLOBAL_SEND:
                globalSend(msg, type);
                break;
            case CAPTURE_SAVE:
                captureSave(msg);
                break;
            case GUIDUMP_START:
                guidumpStart(msg);
                break;
            case INIT_START:
                initStart(msg);
                break;
            case INIT_COMPLETE:
                initComplete(msg);
                break;
            case ACTION_START:
                startFlush((MessageExtras) msg.obj);
                break;
            case LONGSHOT_START:
                longshotStart(msg);
                break;
            case LONGSHOT_DONE:
                longshotDone(msg);
                break;
            case CAPTURE_COMPLETE:
                captureComplete(msg);
                break;

            case SAVE_LONG_COMPLETE:
                saveLongComplete(msg);
                break;

            case SAVE_SCREEN_COMPLETE:
                saveScreenComplete(msg);
                break;
            case FLUSH_COMPLETE:
                flushComplete(msg);
                break;

            case PROMPT_START:
                promptStart(msg, type);
                break;

            case FINISH_START:
                finishStart(msg, type);
                break;
            case FLOAT_DELAY_DISMISS:
                floatDelayDismiss(msg);
                break;

            case FLOAT_DISMISS_WITH_ANIM:
                floatDismissWithAnim(msg);
                break;

            case BACK_FROM_JUMP:
                backFromJump(msg);
                break;

            case RECYCLE_COMPLETE:
                recycleComplete(msg);
                break;

            case REPORT_CLOSE:
                reportClose(msg, type);
                break;

            // These four types only forward their own name as the edit command to the current UI
            // mode.
            case REPORT_UNFOLD:
            case REPORT_SUPPORT:
            case REPORT_ROTATION:
            case LONG_EDITOR_DISMISS:
                updateMainUI(type.name(), (MessageExtras) msg.obj);
                break;

            case FREE_COMPLETE:
            case QUIT_COMPLETE:
                break;

            case UPDATE_CONTENT:
                // Content updates are delegated to the current state object.
                mState.updateContent((MessageExtras) msg.obj);
                break;

            case LOAD_SOUND_AWAIT_TIMEOUT:
                loadSoundAwaitTimeout();
                break;

            case LOAD_FORCE_SOUND_AWAIT_TIMEOUT:
                loadForceSoundAwaitTimeout();
                break;

            case AUTO_LONGSHOT_DISMISS:
                autoDismissUI(UiMode.SCROLL);
                break;

            case REPORT_TRANSLATE_DISMISS:
                reportTranslateDismiss(msg, type);
                break;

            case AREA_DISMISS:
                areaDismiss(msg);
                break;

            case START_EDITOR_ACTIVITY:
                startEditorActivity(msg);
                break;

            case START_AREA_EDITOR_ACTIVITY:
                startEditorActivityFromArea(msg);
                break;

            default:
                return false;
        }
        return true;
    }

    /**
     * Ends a screen save by clearing the saving flag and then choosing one of three follow-ups. An
     * EndAction of 0 only dismisses the wait UI. A nonzero EndAction with FlushNeed true starts a
     * flush instead of forwarding; flushComplete forwards a nonzero EndAction when it runs.
     * Otherwise the EndAction value is sent straight on as the next message code.
     */
    public void saveScreenComplete(Message msg) {
        MessageExtras extras = (MessageExtras) msg.obj;
        mContext.setSavingScreen(false);
        int endAction = MessageUtils.getInt(extras, "EndAction", 0);
        if (endAction == 0) {
            dismissWait(extras);
        } else if (MessageUtils.getBoolean(extras, "FlushNeed", false)) {
            startFlush(extras);
        } else {
            mContext.sendMessage(endAction, extras);
        }
    }

    /**
     * Shows the wait UI only while a screen save is still in progress, then always dispatches the
     * FLUSH module step with the same extras.
     */
    public void startFlush(MessageExtras extras) {
        if (mContext.isSavingScreen()) {
            UiMode.WAIT.show(extras, 0);
        }
        ModuleLifecycle.FLUSH.dispatch(extras);
    }

    /**
     * In the STITCH and LONG_COMPLETE states the wait UI is left alone; every other state
     * dismisses it.
     */
    private void dismissWait(MessageExtras extras) {
        ScreenshotState state = getState();
        switch (state) {
            case STITCH:
            case LONG_COMPLETE:
                break;
            default:
                UiMode.WAIT.dismiss(extras, false);
        }
    }


    /**
     * Runs once a capture finishes. It stops the running animation, records the trigger source in
     * the extras, then takes either the translation path or the normal path. UI is started only
     * when the screen is on. The normal path sends CAPTURE_SAVE whether or not the screen is on,
     * while the translation path never sends it. Both paths end by calling clearStart on the
     * context and releasing ShotCleaner.
     */
    public void captureComplete(Message msg) {
        MessageExtras extras = CloseReasonHelper.getExtras(msg);
        boolean isScreenOn = mContext.isScreenOn();
        Logger.DEFAULT.debug(TAG, "CAPTURE_COMPLETE : isScreenOn=" + isScreenOn);
        AnimationController.getInstance().stop();

        String triggerSourceName = mContext.getScreenshotSource();
        extras.put("TriggerSaveSource", triggerSourceName);
        // While translating, the export is started only with the screen on, but the report is sent
        // either way.
        if (TranslatorChecker.getInstance().isTranslating()) {
            Logger.DEFAULT.debug(TAG, "CAPTURE_COMPLETE : start screen translating");
            if (isScreenOn) {
                startExportTranslate(extras);
            }
            ScreenshotReport.report(mContext.getContext(), triggerSourceName, false);
        } else {
            Logger.DEFAULT.debug(TAG, "CAPTURE_COMPLETE : start normal capture");
            if (isScreenOn) {
                // Branches are tested in order and the first match wins: area screenshot UI, then
                // pencil area editor, then direct longshot, then panel area editor, else the
                // floating capture preview.
                if (ShotCoordinator.getInstance().isAreaScreenshot()) {
                    UiMode.AREA_SCREENSHOT.show(extras, 0L);
                } else if (isPencilAreaScreenshot()) {
                    extras.put("FromQuickStep", Boolean.TRUE);
                    RectF initRectF = RectUtils.toRectF(mContext.getInitRect());
                    TriggerRequest triggerRequest = new TriggerRequest(
                            TriggerRequest.Trigger.THREE_FINGERS_GESTURE, initRectF);
                    TriggerRequest.put(extras, triggerRequest);
                    extras.put("ToEdit",
                            EditorTarget.EDITOR_SCREENSHOT);
                    extras.put("screenRects",
                            ScreenRectsHelper.getRects(mContext));
                    startEditorActivityFromAreaInner(extras, true);
                } else if (mContext.isDirectLongshot()) {
                    Logger.DEFAULT.debug(TAG, "direct longshot,source from:"
                            + mContext.getScreenshotSource());
                    extras.put("FromEdit", Boolean.TRUE);
                    extras.put("FromArea", Boolean.TRUE);
                    extras.put("dialogFlag", 1);
                    mContext.sendMessageDelayed(MessageType.LONGSHOT_START.getWhat(), extras, 0);
                } else if (isPanelAreaScreenshot()) {
                    extras.put("FromQuickStep", Boolean.TRUE);
                    TriggerRequest triggerRequest = new TriggerRequest(
                            TriggerRequest.Trigger.THREE_FINGERS_HOLDING,
                            null);
                    TriggerRequest.put(extras, triggerRequest);
                    Logger.DEFAULT.error(
                            "AreaEditorStartHelper extra", extras.toString());
                    extras.put("ToEdit",
                            EditorTarget.EDITOR_AREA_SCREENSHOT);
                    dismissGuidePanel(false);
                    toEditor(extras, true);
                } else {
                    UiMode.CAPTURE.show(extras, 0L);
                }
            }
            // Saving is queued after the UI choice, using the same extras object that now carries
            // the trigger source.
            mContext.sendMessage(MessageType.CAPTURE_SAVE.getWhat(), extras);
        }
        mContext.clearStart();
        ShotCleaner.getInstance().release(mContext.getContext());
    }

    /**
     * The area UI is dismissed only if showing, but the guide panels are always hidden with fast
     * set to true.
     */
    public void areaDismiss(Message msg) {
        MessageExtras extras = (MessageExtras) msg.obj;
        UiMode mode = UiMode.AREA_SCREENSHOT;
        if (mode.isShowing()) {
            mode.dismiss(extras, false);
        }
        dismissGuidePanel(true);
    }

    /**
     * Launches the editor with the extras from CloseReasonHelper, then resets CloseReasonHelper
     * and collapses the status panels.
     */
    private void startEditorActivity(Message msg) {
        MessageExtras extras = CloseReasonHelper.getExtras(msg);
        EditorActivityLauncher.start(mContext, extras);
        CloseReasonHelper.reset();
        mContext.collapseStatusPanels();
    }

    /**
     * A message-driven launch is not a capture jump, so toEditor creates no editor session for it.
     */
    private void startEditorActivityFromArea(Message msg) {
        MessageExtras extras = (MessageExtras) msg.obj;
        startEditorActivityFromAreaInner(extras, false);
    }

    private void startEditorActivityFromAreaInner(MessageExtras extras,
            boolean isCaptureJump) {
        toEditor(extras, isCaptureJump);
        CloseReasonHelper.reset();
        mContext.collapseStatusPanels();
    }

    /**
     * A StopReason of 0, or a missing one, shows nothing; any other value is passed to the toast.
     */
    public void promptStart(Message msg, MessageType type) {
        MessageExtras extras = CloseReasonHelper.getExtras(msg);
        int stopReason = MessageUtils.getInt(extras, "StopReason", 0);
        showToast(type, stopReason);
    }

    /**
     * Unlike promptStart, this also runs the FINISH module step, whether or not a toast was shown.
     */
    public void finishStart(Message msg, MessageType type) {
        MessageExtras extras = (MessageExtras) msg.obj;
        int finishReason = MessageUtils.getInt(extras, "StopReason", 0);
        showToast(type, finishReason);

        ModuleLifecycle.FINISH.execute(extras);
    }

    /**
     * Nonzero reasons are shown through the context's QuickToast with 2000 as the second argument;
     * a null toast skips the show.
     */
    private void showToast(MessageType type, int stopReason) {
        if (stopReason == 0) {
            return;
        }
        QuickToast toast = mContext.obtainQuickToast();
        if (toast != null) {
            Logger.DEFAULT.debug(TAG, "showToast : " + type.name());
            toast.show(stopReason, 2000);
        }
    }

    /**
     * Only one state is kept, so a second stash overwrites the first.
     */
    public void stashState() {
        mStashState = getState();
        Logger.DEFAULT.debug(TAG, "Screenshot : stashState: mStashState=" + mStashState);
    }

    /**
     * Restoring goes through changeState, so it can still be refused, and the stash stays set
     * afterwards until clearStashState.
     */
    public void restoreState() {
        Logger.DEFAULT.debug(TAG, "Screenshot : restoreState: mStashState=" + mStashState);
        if (mStashState != null) {
            changeState(mStashState);
        }
    }

    public void clearStashState() {
        mStashState = null;
        Logger.DEFAULT.debug(TAG, "Screenshot : clearStashState: mStashState=" + mStashState);
    }

    /**
     * The longshot controller is finished before the done UI is shown with the message extras.
     */
    public void longshotDone(Message msg) {
        LongshotController.getInstance().finish();
        UiMode.LONGSHOT_DONE.show((MessageExtras) msg.obj, 0L);
    }

    /**
     * Sets up a long screenshot. One compatibility checker is built and shared by the longshot
     * controller and the layer capture, so both use the same compat mode. The scrolling UI is then
     * shown, and a ThreeFingersPress trigger is also tracked as a ThreeFingersLong event.
     */
    public void longshotStart(Message msg) {
        CompatibilityChecker checker = CompatibilityChecker.create
                (
                        mContext.getCompatible(),
                        mContext.getActivityManager()
                );
        Context context = mContext.getContext();
        LongshotController.getInstance().init(context, checker);

        LayersCapture.start(
                mContext,
                "longshot",
                "normal",
                null,
                checker.getCompatMode()
        );

        MessageExtras extras = (MessageExtras) msg.obj;
        UiMode.SCROLL.show(extras, 0L);
        String triggerSource = mContext.getScreenshotSource();
        if ("ThreeFingersPress".equals(triggerSource)) {
            ScreenshotTracker.trackEvent("ThreeFingersLong");
        }
    }

    /**
     * The capture module step is dispatched with delay -1 by default, and with 0 when the
     * DEBUG_GUI_ALL debug option is enabled.
     */
    public void initComplete(Message msg) {
        long nextDelayMills = -1;
        if (DebugConfig.DEBUG_GUI_ALL.isEnabled()) {

            nextDelayMills = 0;
        }
        MessageExtras extras = CloseReasonHelper.getExtras(msg);
        extras.put("EnqueueMessage", Boolean.TRUE);
        ModuleLifecycle.CAPTURE.dispatchDelayed((MessageExtras) msg.obj, nextDelayMills);
    }

    /**
     * Dispatches the GUIDUMP module step with the same -1 delay that initComplete uses by default.
     */
    public void guidumpStart(Message msg) {
        MessageExtras extras = (MessageExtras) msg.obj;
        ModuleLifecycle.GUIDUMP.dispatchDelayed(extras, -1);
    }

    /**
     * Stops the longshot and always hands on to RECYCLE_COMPLETE. The extras are marked SaveFinish
     * only when nothing requires stopping: EndAction 0, no close requested and a UI showing.
     * Example: with EndAction 0, isToClose false and a showing mode, SaveFinish is set, so
     * recycleComplete sends REPORT_PREVIEW to the UI and returns. With EndAction 5 the flag stays
     * unset and recycleComplete forwards 5 as the next message.
     */
    public void saveLongComplete(Message msg) {
        MessageExtras extras = CloseReasonHelper.getExtras(msg);
        mContext.stopLongshot();

        int endAction = MessageUtils.getInt(extras, "EndAction", 0);
        boolean toClose = mContext.isToClose();
        boolean uiShowing = UiMode.getCurrent().isShowing();
        boolean needStop = endAction != 0 || toClose || !uiShowing;
        if (!needStop) {
            extras.put("SaveFinish", Boolean.TRUE);
            extras.put("PreviewOnlyUpdateText", Boolean.FALSE);
            extras.put("EnqueueMessage", Boolean.TRUE);
        }

        mContext.sendMessage(MessageType.RECYCLE_COMPLETE.getWhat(), extras);
    }

    /**
     * Ends a flush: the wait UI is always dismissed, and a nonzero EndAction is sent on as the
     * next message code.
     */
    public void flushComplete(Message msg) {
        MessageExtras extras = (MessageExtras) msg.obj;

        UiMode.WAIT.dismiss(extras, false);
        int endAction = MessageUtils.getInt(extras, "EndAction", 0);
        if (endAction != 0) {
            mContext.sendMessage(endAction, extras);
        }
    }

    /**
     * Starts the area editor, wrapping the launch in an editor session only for capture jumps. Any
     * texts held by the screen capture controller are cleared after the launch.
     */
    public void toEditor(MessageExtras extras, boolean isCaptureJump) {
        EditorSession session = null;
        if (isCaptureJump) {
            session = EditorSessionFactory.create(extras);
        }
        if (session != null) {
            session.begin();
        }
        AreaEditorStarter.start(mContext, extras);
        if (session != null) {
            session.end();
            session.attachContext(mContext.getContext());
        }
        ScreenCaptureController captureControl = mContext.getScreenCaptureController();
        List<CharSequence> charSequences = captureControl.getTexts();
        if (charSequences != null && !charSequences.isEmpty()) {
            captureControl.clearTexts();
        }
    }

    /**
     * Asks the floating capture preview to play its dismiss through the REPORT_FLOAT_DISMISS edit
     * command, but only when that preview is showing.
     */
    public void floatDismissWithAnim(Message message) {
        MessageExtras extras = CloseReasonHelper.getExtras(message);
        String editCommand = EditCommand.REPORT_FLOAT_DISMISS.name();
        UiMode mode = UiMode.CAPTURE;
        if (mode.isShowing()) {
            updateMainUI(mode, editCommand, extras);
        }
    }

    /**
     * Hides the floating capture preview at once if it is showing, then always finishes the
     * running animation. When the extras name the Longshot jump mode, the animation stage is set
     * to start a longshot after the end.
     */
    public void floatDelayDismiss(Message message) {
        MessageExtras extras = (MessageExtras) message.obj;
        UiMode mode = UiMode.CAPTURE;
        if (mode.isShowing()) {
            mode.dismiss(extras, false);
        }
        AnimationController.getInstance().finish(true, "FLOAT_DELAY_DISMISS");
        String floatAnimMode = MessageUtils.getString(extras, "FloatJumpAnimMode", null);
        if ("Longshot".equals(floatAnimMode)) {
            AnimationController.setStage(AnimStage.AFTER_END_START_LONGSHOT, true);
        }
    }

    /**
     * Starts the global send service with the saved file's URI and MIME type. Jumping out is
     * controlled by the BACK_FROM_JUMP debug option and is turned off when ActionQuit is set. The
     * bundle is built before any SharedData reset, so it reads the saved file info as it was.
     */
    public void globalSend(Message message, MessageType type) {
        MessageExtras extras = CloseReasonHelper.getExtras(message);
        boolean isToJump = DebugConfig.BACK_FROM_JUMP.isEnabled();
        if (MessageUtils.getBoolean(extras, "ActionQuit", false)) {
            isToJump = false;
        }
        Bundle bundle = getFileUriBundle();
        if (isToJump) {
            SharedData sharedData = mContext.getSharedData();
            if (sharedData != null) {
                sharedData.reset();
            }
        }
        startGlobalService(type, bundle);
        // Only when jumping does the context record the jump and the PROTECT step run.
        if (isToJump) {
            mContext.setToJump(true);
            ModuleLifecycle.PROTECT.dispatch(extras);
        }
    }

    /**
     * Starts the global edit service, and the main UI is always told to dismiss fast. A direct
     * trigger, ActionQuit true, neither marks a jump nor runs PROTECT. The file bundle is
     * evaluated as an argument, so it is read before startGlobalService resets SharedData.
     */
    public void globalEdit(Message message, MessageType type) {
        MessageExtras extras = (MessageExtras) message.obj;
        boolean isTriggerDirect = MessageUtils.getBoolean(extras, "ActionQuit", false);
        SharedData sharedData = mContext.getSharedData();
        if (sharedData != null) {
            sharedData.setFinishing(false);
        }
        startGlobalService(type, getFileUriBundle());
        mContext.setToJump(!isTriggerDirect);
        updateMainUI(EditCommand.FAST_DISMISS.name(), extras);
        if (!isTriggerDirect) {
            ModuleLifecycle.PROTECT.dispatch(extras);
        }
    }

    /**
     * Begins the pipeline's INIT module step with the message extras.
     */
    public void initStart(Message msg) {
        MessageExtras extras = (MessageExtras) msg.obj;
        ModuleLifecycle.INIT.dispatch(extras);
    }

    /**
     * Shows the current mode again with the message extras and no delay.
     */
    public void backFromJump(Message msg) {
        UiMode mode = UiMode.getCurrent();
        mode.show((MessageExtras) msg.obj, 0L);
    }

    /**
     * Dismisses the area or capture UI depending on the coordinator, then passes REPORT_CLOSE to
     * whatever mode is still showing. If none is showing, the service is stopped through
     * pendingStop.
     */
    public void reportClose(Message msg, MessageType type) {
        MessageExtras extras = (MessageExtras) msg.obj;
        ShotCoordinator shotCoordinator = ShotCoordinator.getInstance();
        if (shotCoordinator.isAreaScreenshot()) {
            UiMode.AREA_SCREENSHOT.dismiss(extras, false);
        } else {
            UiMode.CAPTURE.dismiss(extras, false);
        }
        boolean uiShowing = updateMainUIIfShow(type.name(), extras);
        if (!uiShowing) {
            Logger.DEFAULT.error(TAG, "no showing UI, directly stop service.");
            mContext.pendingStop(0, true);
        }
    }

    /**
     * A showing UI handles the translate dismissal; otherwise the context is closed with the
     * reason translate_complete.
     */
    public void reportTranslateDismiss(Message msg, MessageType type) {
        boolean isUIShowing = updateMainUIIfShow(type.name(),
                (MessageExtras) msg.obj
        );
        if (!isUIShowing) {
            mContext.close("translate_complete");
        }
    }

    /**
     * Final step of a recycle, which always dismisses the wait UI first. A SaveFinish flag ends in
     * a preview refresh of a showing UI. Without it, EndAction 0 stops the service only if closing
     * was requested, clearing that request first. A nonzero EndAction is forwarded as the next
     * message.
     */
    public void recycleComplete(Message msg) {
        MessageExtras extras = (MessageExtras) msg.obj;
        UiMode.WAIT.dismiss(extras, false);
        int endAction = MessageUtils.getInt(extras, "EndAction", 0);
        if (MessageUtils.getBoolean(extras, "SaveFinish", false)) {
            Logger.DEFAULT.debug(TAG, "RECYCLE_COMPLETE : saveFinish ");
            updateMainUIIfShow(EditCommand.REPORT_PREVIEW.name(), extras);
            return;
        }
        if (endAction == 0) {
            if (mContext.isToClose()) {
                Logger.DEFAULT.debug(TAG, "RECYCLE_COMPLETE : isToClose");

                mContext.setToClose(false);
                mContext.stop(0, true);
                return;
            }
            Logger.DEFAULT.debug(TAG, "RECYCLE_COMPLETE : EDIT noShowing");
        } else {
            Logger.DEFAULT.debug(TAG, "RECYCLE_COMPLETE : msgID=" + endAction);

            mContext.sendMessage(endAction, extras);
        }
    }

    /**
     * On a force-sound load timeout, counts the force-sound latch down once so a thread awaiting
     * it can proceed; with no SharedData or no latch nothing happens.
     */
    public void loadForceSoundAwaitTimeout() {
        if (mContext.getSharedData() == null
            || mContext.getSharedData().getForceSoundLatch() == null) {
            return;
        }
        mContext.getSharedData().getForceSoundLatch().countDown();
    }

    /**
     * Same as the force-sound case, but for the ordinary sound latch.
     */
    public void loadSoundAwaitTimeout() {
        if (mContext.getSharedData() == null
            || mContext.getSharedData().getSoundLatch() == null) {
            return;
        }
        mContext.getSharedData().getSoundLatch().countDown();
    }
}
