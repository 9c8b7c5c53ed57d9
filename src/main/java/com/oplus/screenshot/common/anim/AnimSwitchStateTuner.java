/*
 * Holds one action until two animation flags, source ended and target started, are both true, then
 * runs it once. Each flag has its own lock, and each setter calls runPendingAction, so the action
 * runs on whichever thread completes the pair. Only the latest action is kept: a new runWhenReady
 * call while waiting replaces the old one. Both flags start true, so actions run at once until a
 * caller sets one false. The static helpers only forward to an AfterEndRunner.
 */
package com.oplus.screenshot.common.anim;

import log.LogHub;

/**
 * animTools's function: support timing sequence control  during animation switching
 */

public final class AnimSwitchStateTuner {

    private volatile boolean uiSwitchSourceEnd;
    private volatile boolean uiSwitchTargetStarted;

    private final Object sourceLock = new Object();
    private final Object targetLock = new Object();

    private final Object actionLock = new Object();
    /**
     * The single waiting action; it is taken and cleared under actionLock, so it runs at most
     * once.
     */
    private volatile Runnable pendingAction;

    private static class InstanceHolder {
        /**
         * Holder idiom: the instance is created when getInstance first touches this class.
         */
        private static AnimSwitchStateTuner INSTANCE = new AnimSwitchStateTuner();
    }

    public static AnimSwitchStateTuner getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static void endAnim(AfterEndRunner runner) {
        runner.clearPending();
    }

    public static void dispatchRunnable(AfterEndRunner runner, Runnable action) {
        if (action != null) {
            runner.post(action);
        }
    }

    public static void applyFlag(AfterEndRunner runner, boolean endFlag) {
        runner.setReady(endFlag);
    }

    private void runPendingAction() {
        if (isSourceEnd() && isTargetStarted()) {
            //此处需要将 pendingAction 置空并执行
            synchronized (actionLock) {
                if (pendingAction != null) {
                    Runnable runnable = pendingAction;
                    pendingAction = null;
                    runnable.run();
                }
            }
        }
    }

    public void runWhenReady(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        //动画状态满足条件则立即执行动画，否则等待动画状态满足再执行
        if (isSourceEnd() && isTargetStarted()) {
            // Fast path: the action runs on the caller's thread and is never stored.
            runnable.run();
        } else { //非原子性，需要加锁
            synchronized (actionLock) {
                pendingAction = runnable;
            }
            // Checked again after storing, in case a flag turned true between the test above and
            // the store; otherwise the action would keep waiting.
            runPendingAction();
        }
    }

    /**
     * Sets both flags true and drops any waiting action without running it.
     */
    public void resetState() {
        LogHub.selectLogger(true).debug("AnimTimingSequenceTuner", "initUiSwitchState");
        synchronized (sourceLock) {
            uiSwitchSourceEnd = true;
        }
        synchronized (targetLock) {
            uiSwitchTargetStarted = true;
        }
        synchronized (actionLock) {
            pendingAction = null;
        }
    }


    public boolean isSourceEnd() {
        synchronized (sourceLock) {
            LogHub.selectLogger(true).debug("AnimTimingSequenceTuner", "isUISwitchSourceAnimEnd : "
                    + uiSwitchSourceEnd);
            return uiSwitchSourceEnd;
        }
    }

    public boolean isTargetStarted() {
        synchronized (targetLock) {
            LogHub.selectLogger(true).debug("AnimTimingSequenceTuner", "isUISwitchTargetStart : "
                    + uiSwitchTargetStarted);
            return uiSwitchTargetStarted;
        }
    }

    /**
     * Setting true may run the pending action on this thread; setting false only delays later
     * actions.
     */
    public void setSourceEnd(boolean animEnd, String tag) {
        synchronized (sourceLock) {
            uiSwitchSourceEnd = animEnd;
            LogHub.selectLogger(true).debug("AnimTimingSequenceTuner",
                    "setUISwitchSourceAnimEnd : <" + tag + "> " + uiSwitchSourceEnd);
        }
        runPendingAction();
    }

    public void setTargetStarted(boolean animStart, String tag) {
        synchronized (targetLock) {
            uiSwitchTargetStarted = animStart;
            LogHub.selectLogger(true).debug("AnimTimingSequenceTuner",
                    "setUISwitchTargetStart : <" + tag + "> " + uiSwitchTargetStarted);
        }
        runPendingAction();
    }

    private AnimSwitchStateTuner() {
        resetState();
    }
}
