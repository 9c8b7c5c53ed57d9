/*
 * Runs one screenshot session at a time through a process-wide singleton. start reads the launch
 * Bundle, runs the interrupt and reject checks, and records the source. It then registers the
 * receivers, observers and dialog listener, and either enters the init state or stops at once.
 * stop and pendingStop move the state to FINISH and post FINISH_START; quit then tears down the
 * states, UI modes, modules, components and dialogs and stores finished files, and it refuses to
 * run unless setFinishing(true) was called first. The volatile flags mStarting, mStopping,
 * mQuiting and mRequireFullyStop, together with the mStartRequests counter, handle a start that
 * arrives during a stop: quit posts SHOT_RESTART, and restart replays the saved finisher and
 * Bundle. Configuration callbacks compare fold state and orientation with the last configuration
 * seen and post unfold, rotation or close messages.
 */
package com.oplus.screenshot.screenshot.core;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.OplusWindowManager;
import android.view.Surface;

import com.oplus.screenshot.area.AreaScreenshotTalkBackHelper;
import com.oplus.screenshot.common.core.BaseScreenshotContext;
import com.oplus.screenshot.common.core.SharedData;
import com.oplus.screenshot.common.graphics.GraphicsManager;
import com.oplus.screenshot.common.ui.UiStateManager;
import com.oplus.screenshot.screenshot.observer.SplitScreenObserver;
import com.oplus.screenshot.screenshot.ui.UiMode;
import com.oplus.screenshot.service.SauService;
import com.oplus.screenshot.setting.ScreenshotSetting;
import com.oplus.screenshot.ui.dialog.DialogManager;
import com.oplus.screenshot.ui.toast.QuickToast;
import com.oplus.screenshot.workprofile.WorkProfilePolicy;

import feature.DebugFlag;
import feature.FeatureFlag;

import longshot.LongshotController;

import message.RestartMessage;

import preparer.ScreenshotPreparer;

import helper.CloseReasonHelper;
import helper.LayersCapture;
import helper.MessageExtras;
import helper.OrientationHelper;
import helper.PointerParser;
import helper.SavedFileInfo;
import helper.ScreenshotChecker;
import helper.ScreenshotSession;
import helper.SizeFormatter;
import helper.StartSequenceHelper;
import helper.UnsupportedReasonText;

import report.ScreenshotReport;
import report.ScreenshotTracker;
import report.SessionTracker;

import thread.MainThread;

import fold.FoldStatus;

import editor.EditorSession;

import coordinator.ShotCoordinator;

import translator.TranslatorChecker;
import translator.TranslatorController;

import logging.Logger;

import capture.ScreenCaptureController;

import system.FingerprintIconManager;
import system.StatusBarController;

import receiver.ScreenshotReceiveManager;

import reject.LongshotReject;
import reject.RejectReason;
import reject.RejectsManager;

import storage.ScreenshotSaver;

import task.TaskCleaner;
import task.TaskManager;

import display.DisplayHelper;

import compat.CompatibilityChecker;

import save.SaveInvoker;

import locator.ServiceLocator;
import locator.ServiceLocatorEntry;

import debug.DebugConfig;
import debug.DebugReporter;

import state.ScreenshotState;

import tools.EventUtils;
import tools.ServiceUtils;

import session.EditorSessionFactory;

import module.ModuleLifecycle;

import component.ComponentLifecycle;

import registry.ScreenshotRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import utils.ScreenshotUtils;

/**
 * 截屏核心处理(UI处理除外), 由此类控制截屏流程.
 * 单例类.
 */
public final class ScreenshotContext extends BaseScreenshotContext implements ComponentCallbacks, DialogManager.FinishNotifier {
    /**
     * Tag
     */
    public static final String LOG_TAG = "ScreenshotContext";

    /**
     * 三指截屏方向为5时, 来源视为AssistantBall
     */
    private static final int DIRECTION_FIVE = 5;

    /**
     * 单例对象
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ScreenshotContext sInstance = null;

    /**
     * 重启请求次数
     */
    final AtomicInteger mStartRequests = new AtomicInteger(0);

    /**
     * 服务上下文实例
     */
    private final Context mServiceContext;

    /**
     * 最后的屏幕配置
     */
    private final Configuration mLastConfiguration = new Configuration();

    /**
     * 截屏拒绝管理类
     */
    private final RejectsManager mScreenshotRejectsManager = new RejectsManager();

    /**
     * 手写笔截屏区域
     */
    private final Rect mInitRect = new Rect();

    // -----------------------------------------------------------

    /**
     * Finish action
     */
    private Runnable mFinisher = null;

    /**
     * 入参原始数据, 重启时复用
     */
    private Bundle mBundle = null;

    /**
     * 电源菜单可见标记
     */
    private boolean mPowerActionVisible = false;

    /**
     * 状态控制器
     */
    private final ScreenshotController mController = new ScreenshotController(this);

    /**
     * 正在关闭截屏标记
     */
    private boolean mFinishing = false;

    /**
     * 开始标记
     */
    private volatile boolean mStarting = false;

    /**
     * 运行标记
     */
    private volatile boolean mRunning = false;

    /**
     * 正在停止截屏标记
     */
    private volatile boolean mStopping = false;

    /**
     * 彻底退出标记
     */
    private volatile boolean mRequireFullyStop = false;

    /**
     * 正在退出标记
     */
    private volatile boolean mQuiting = false;

    /**
     * 正在保存截屏图片标记
     */
    private volatile boolean mSavingScreen = false;

    /**
     * 关闭行为标记
     */
    private boolean mToClose = false;

    /**
     * 跳转行为标记
     */
    private boolean mToJump = false;

    /**
     * 是否支持息屏状态截图功能
     */
    private boolean mIsSupportAodScreenshot = false;

    /**
     * 延迟停止任务
     */
    private volatile Runnable mPendingStop = null;

    /**
     * 截屏来源
     */
    private String mSource = null;

    // -----------------------------------------------------------

    /**
     * 三指截屏的触点
     */
    private ArrayList<Point> mPointers = null;

    /**
     * 当前展开多窗口的多个位置
     */
    private ArrayList<Rect> mScreenRects = null;

    /**
     * 当前展开多窗口的位置
     */
    private Rect mSplitRect = null;

    /**
     * 当前窗口的位置
     */
    private Rect mWindowRect = null;

    // -----------------------------------------------------------

    /**
     * 截屏次数
     */
    private int mCaptureCount = 0;

    /**
     * 缓存的屏幕方向
     */
    private Integer mCachedScreenOrientation = null;

    /**
     * 用于标识初始状态是展开还是折叠
     */
    private boolean mInitUiStatusUnfold = false;

    /**
     * {@code true} denotes a screenshot is triggered after fold to unfold
     */
    private boolean mIsFoldToUnfoldStatus = false;

    /**
     * 对话框管理
     */
    private DialogManager mDialogManager = null;

    /**
     * 接收管理类
     */
    private ScreenshotReceiveManager mScreenshotReceiveManager = null;

    /**
     * 指纹图标管理
     */
    private final FingerprintIconManager mFingerprintManager;

    /**
     * 分屏观察者
     */
    private SplitScreenObserver mSplitScreenObserver = null;

    /**
     * 截屏图正在拖拽分享标记
     */
    private boolean mScreenshotDragShare = false;

    /**
     * 显示在第二屏标记
     */
    private boolean mIsFocusSecondaryDisplay = false;

    /**
     * 旋转标记
     */
    private boolean mIsRotated = false;

    /**
     * 指示截屏后是否需要进问卷
     */
    private boolean mIsRequestQuestionnaire = false;

    /**
     * 截屏当前屏幕工具
     */
    private final ScreenCaptureController mScreenCaptureController;

    /**
     * Snapshot saver.
     */
    private SaveInvoker mSaveInvoker = null;

    /**
     * Built once in the constructor from the service context and a window manager created just for
     * it, which is separate from the instance held in mOplusWindowManager; getPolicy returns it.
     */
    private final WorkProfilePolicy mPolicy;

    /**
     * 是否已销毁。
     */
    private volatile boolean mIsDestroyed = false;

    /**
     * Assigned only in onCreate; speakIfTalkBackEnabled and onDestroy dereference it, so both rely
     * on onCreate having run first.
     */
    private AreaScreenshotTalkBackHelper mAreaTalkback;

    /**
     * Window manager created in the constructor after prepare has run and handed out unchanged by
     * its getter.
     */
    private final OplusWindowManager mOplusWindowManager;

    // =================================================================================================================
    // Public Methods

    /**
     * 返回核心实例.
     */
    public static ScreenshotContext peekInstance() {
        // Returns null before the first installInstance and after uninstallInstance clears it. The
        // field is volatile, so other threads see the latest install.
        return sInstance;
    }

    /**
     * 安装核心实例.
     */
    public static ScreenshotContext installInstance(final Context context) {
        // Any previous instance is recycled before it is replaced, so at most one context stays
        // published at a time.
        ScreenshotContext last = sInstance;
        if (null != last) {
            Logger.DEFAULT.debug(LOG_TAG, "installInstance", "recycle last, " + last);
            last.recycle();
        }
        ScreenshotContext fresh = new ScreenshotContext(context);
        // The new object is published before initialize runs, so any code reached during
        // initialization that calls peekInstance already gets this instance and not null.
        sInstance = fresh;
        Logger.DEFAULT.debug(LOG_TAG, "installInstance", "new=" + fresh);
        fresh.initialize(context);

        return fresh;
    }

    /**
     * 反安装核心实例.
     */
    public static void uninstallInstance(ScreenshotContext context) {
        // Identity check: an older instance that is destroyed after a newer one was installed
        // leaves the newer singleton in place. onDestroy passes this object here.
        if (context == sInstance) {
            Logger.DEFAULT.debug(LOG_TAG, "uninstallInstance", "" + sInstance);
            sInstance = null;
        }
    }

    /**
     * 构造函数.
     */
    public ScreenshotContext(Context context) {
        // The second argument to the base constructor is fixed to true for this context.
        super(context, true);

        // 获取可能用到的后台管理类
        ServiceLocatorEntry entry = ServiceLocator.find(FingerprintIconManager.class);
        // The fingerprint icon manager is optional. When the service locator has no entry the
        // field stays null, and show/hideFingerprintIcon do nothing.
        mFingerprintManager = null != entry ? (FingerprintIconManager) entry.create(context) : null;

        mServiceContext = context;

        // prepare attaches every state, UI mode, module and component to this object and registers
        // the controller. It runs before the last three final fields are assigned, so code reached
        // from those attach calls still sees them as null.
        prepare();
        mScreenCaptureController = new ScreenCaptureController(context.getApplicationContext());
        mPolicy = WorkProfilePolicy.create(context, new OplusWindowManager());
        mOplusWindowManager = new OplusWindowManager();
    }

    /**
     * 设置状态改变，返回改变的情况
     */
    public boolean changeState(ScreenshotState state) {
        // Delegates to the state controller, which decides whether the transition actually
        // happens.
        return mController.changeState(state);
    }

    /**
     * 清除缓存的状态.
     */
    public void clearStashState() {
        mController.clearStashState();
    }

    /**
     * 清理掉本次启动状态需要处理的数据.
     */
    public void clearStart() {
        // mStarting is cleared before the deferred stop runs. Otherwise stop(0, ...) inside the
        // task would hit the "starting" guard and be dropped.
        Logger.DEFAULT.debug(LOG_TAG, "clearStart");
        // 标记没有开始
        mStarting = false;

        if (null != mPendingStop) {
            // The field is nulled before the task runs, so a stop that queues another pending stop
            // does not re-run the same task. Only one deferred stop is ever held.
            Runnable task = mPendingStop;
            mPendingStop = null;
            if (null != task) {
                task.run();
            }
        }

        // Every clearStart also ends the current screenshot session, whether or not a stop was
        // pending.
        ScreenshotSession.end();
    }

    /**
     * 关闭.
     */
    public void close(Object object) {
        // A close whose reason resolves to "longshot" is ignored. Any other reason only posts
        // REPORT_CLOSE, and the handler for that message performs the actual shutdown.
        String reason = CloseReasonHelper.getReason(object);
        if ("longshot".equals(reason)) {
            Logger.DEFAULT.debug(LOG_TAG, "Skip  close : " + reason);
            return;
        }

        Logger.DEFAULT.debug(LOG_TAG, "Start close : " + reason);
        sendEmptyMessage(MessageType.REPORT_CLOSE.getWhat());
    }

    /**
     * 收起状态栏.
     */
    public void collapseStatusPanels() {
        Logger.DEFAULT.debug(LOG_TAG, "collapseStatusPanels");
        // Does nothing when no status bar controller is available.
        StatusBarController manager = getStatusBarManager();
        if (null != manager) {
            manager.collapsePanels();
        }
    }

    /**
     * @return the Context related to this BaseScreenshotContext.
     */
    @Override
    public Context getContext() {
        // Falls back to the context passed to the constructor when the base class has none, so
        // callers always get the service context at least.
        Context context = super.getContext();
        return null == context ? mServiceContext : context;
    }

    /**
     * 获取截屏当前屏幕方向.
     */
    public int getScreenOrientation(boolean isConfigureChange) {
        // While in CAPTURE this always answers unspecified, and it neither reads nor fills the
        // cache.
        if (getState() == ScreenshotState.CAPTURE) {
            Logger.DEFAULT.debug(TAG, "getScreenOrientation", "return unspecified");
            return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }
        // 使用缓存值, 截屏结束即清零
        if (mCachedScreenOrientation != null) {
            // The cached value survives until init() starts a new session or a fold-to-unfold
            // change clears it, so later calls in one session agree even if the display rotates.
            return mCachedScreenOrientation;
        }

        int rotation = getScreenRotation();
        int orientation = OrientationHelper.computeScreenOrientation(isConfigureChange, FoldStatus.isUnfolded(getContext()), mIsFoldToUnfoldStatus, rotation, getContext());
        Logger.DEFAULT.debug(LOG_TAG, "getScreenOrientation: isLandscape=" + isLandscape() + ", rotation=" + rotation +
                ", orientation=" + orientation + ", isConfigChange=" + isConfigureChange + ", mIsFoldToUnfoldStatus=" + mIsFoldToUnfoldStatus);

        // The first computed value is cached, and the fold-to-unfold flag is consumed here. Only
        // this first computation after unfolding sees it as true.
        mCachedScreenOrientation = orientation;
        mIsFoldToUnfoldStatus = false;

        return orientation;
    }

    /**
     * 获取显示设备的旋转角度
     */
    public int getScreenRotation() {

        // 获取旋转角度
        Display display = null;
        final SharedData sharedData = getSharedData();
        if (null != sharedData) {
            // The shared display is used only when its secondary-display flag matches where focus
            // was found at start. For example, shared data on the secondary display with focus on
            // the primary falls through to DisplayHelper instead.
            display = sharedData.isSecondaryDisplay() == mIsFocusSecondaryDisplay ?
                    sharedData.getDisplay() : DisplayHelper.getDisplay(getContext());
        }

        int rotation;
        if (null != display) {
            rotation = display.getRotation();
        } else {
            // Both a missing shared data object and a null display fall back to ROTATION_0, with
            // an always-on log line.
            rotation = Surface.ROTATION_0;
            Logger.DEFAULT.always().debug(TAG, "getScreenRotation: null display");
        }
        return rotation;
    }

    /**
     * 隐藏指纹ICON.
     */
    public void hideFingerprintIcon() {
        // No-op when the fingerprint icon manager was not found at construction.
        if (null != mFingerprintManager) {
            mFingerprintManager.hideIcon();
        }
    }

    /**
     * 是否直接长截图
     */
    public boolean isDirectLongshot() {
        // Only these two literal sources count as direct longshot. A null source, before any start
        // has set it, gives false.
        return "systemQuickTileLongshot".equals(getScreenshotSource()) || "SpeechAssistLongshot".equals(getScreenshotSource());
    }

    /**
     * @return true if screen on status, or screenshot is forced allowed.
     */
    public boolean isScreenOn() {
        // 若开启POWER_BUTTON_REDEFINE，强制允许息屏状态下截屏
        if (mIsSupportAodScreenshot) {
            // mIsSupportAodScreenshot is read from the POWER_BUTTON_REDEFINE feature flag in
            // onCreate. When it is set, the power state is never consulted.
            Logger.DEFAULT.debug(LOG_TAG, "Force allowed screen on for POWER_BUTTON_REDEFINE");
            return true;
        }

        PowerManager manager = getPowerManager();
        // A missing PowerManager is treated as screen off.
        return null != manager && manager.isScreenOn();
    }

    /**
     * @return true if screenshot is starting.
     */
    public boolean isStarting() {
        Logger.DEFAULT.debug(LOG_TAG, "isStarting : " + mStarting);
        return mStarting;
    }

    /**
     * @return true if screenshot is stopping.
     */
    public boolean isStopping() {
        Logger.DEFAULT.debug(LOG_TAG, "isStopping : " + mStopping);
        return mStopping;
    }

    /**
     * @param isStarting true if Screenshot is on processing.
     */
    public boolean needRestart(final boolean isStarting) {
        // Read-only check; the counter is only changed by start. For example, 0 requests gives
        // false; 2 requests with both the argument and mStarting false gives false; 1 request with
        // either of them true gives true.
        int i = mStartRequests.get();
        if (i <= 0) {
            return false;
        }
        if (!isStarting && !mStarting) {
            return false;
        }
        Logger.DEFAULT.debug(LOG_TAG, "needRestart ");
        return true;
    }

    /**
     * Quick toast.
     */
    public QuickToast obtainQuickToast() {
        // Repositions the toast before each use so it follows the current layout. The result can
        // still be null, and callers check for that.
        QuickToast toast = getQuickToast();

        if (null != toast) {
            toast.updatePosition();
        }

        return toast;
    }

    /**
     * 当折叠状态或屏幕方向发生变化时, 报告相应的消息.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.DEFAULT.debug(LOG_TAG, "onConfigurationChanged: enter");

        // The stored configuration is overwritten before the quiting check, so the orientation
        // baseline stays current even for changes that are ignored.
        Configuration last = mLastConfiguration;
        int formerOrientation = last.orientation;
        int currentOrientation = newConfig.orientation;
        boolean isOrientationChanged = (formerOrientation != currentOrientation);
        last.setTo(newConfig);

        if (mQuiting) {
            Logger.DEFAULT.warn(LOG_TAG, "onConfigurationChanged: Already quiting");
            return;
        }

        // Fold transitions are tested first. An orientation change that comes with unfolding is
        // reported only as REPORT_UNFOLD, not REPORT_ROTATION.
        boolean isUnfolded = FoldStatus.isUnfolded(getContext());
        if (mInitUiStatusUnfold && !isUnfolded) {
            // 展开到折叠状态
            Logger.DEFAULT.debug(LOG_TAG, "onConfigurationChanged: unfold to fold");
            // With unfolded as the start baseline and now folded, the baseline is flipped and the
            // session closes with reason "unfold to fold". This reason is not "longshot", so close
            // always posts.
            mInitUiStatusUnfold = false;
            close("unfold to fold");
        } else if (!mInitUiStatusUnfold && isUnfolded) {
            // 折叠到展开状态
            Logger.DEFAULT.debug(LOG_TAG, "onConfigurationChanged: fold to unfold");

            // Both the helper's cache and the local cache are cleared and mIsFoldToUnfoldStatus is
            // raised, so the next getScreenOrientation recomputes with the fold-to-unfold case
            // applied once.
            OrientationHelper.clearCachedOrientation();
            mCachedScreenOrientation = null;
            sendEmptyMessage(MessageType.REPORT_UNFOLD.getWhat());
            mInitUiStatusUnfold = true;
            mIsFoldToUnfoldStatus = true;
        } else if (isOrientationChanged) {
            // update view
            Logger.DEFAULT.debug(LOG_TAG, "onConfigurationChanged: orientation changed: " + formerOrientation + " to " + currentOrientation);
            // Reached only when the fold state matches the baseline and the orientation value
            // itself differs from the previous configuration.
            sendEmptyMessage(MessageType.REPORT_ROTATION.getWhat());
        }
    }

    @Override
    protected void onCreate(Context context) {
        // Registers itself for component callbacks; this is what routes onConfigurationChanged and
        // onLowMemory to this object. onDestroy unregisters it.
        super.onCreate(context);

        // 注册类
        ScreenshotRegistry.Registrar.register();

        context.registerComponentCallbacks(this);

        // 启动轻量Debug类
        DebugConfig.init(context);
        // Logging starts in its default state here. Each start later calls initDebug, which can
        // switch it on from the Bundle's "debug_log" value.
        updateLogEnableStatus(context, false);

        // 打印信息
        printInfo();

        // Created here instead of in the constructor, so methods that use it are only valid after
        // onCreate.
        mAreaTalkback = new AreaScreenshotTalkBackHelper(this);

        // Evaluated once per context; isScreenOn uses it to let screenshots run while the screen
        // is off.
        mIsSupportAodScreenshot = FeatureFlag.POWER_BUTTON_REDEFINE.isSupported(getContext());
        Logger.DEFAULT.info(LOG_TAG, "onCreate : mIsSupportAodScreenshot=" + mIsSupportAodScreenshot);
    }

    @Override
    protected void onDestroy() {
        // The destroyed flag is raised before any release, so isDestroyed already reports true
        // while teardown is in progress.
        mIsDestroyed = true;
        // 释放这些类
        GraphicsManager.getInstance().setScreenshotContext(null);
        // Shared helpers drop their link to this context first, then this object unregisters its
        // callbacks, the base class is destroyed, and finally the registry and singleton are
        // cleared.
        ShotCoordinator.getInstance().release();
        mAreaTalkback.release();

        // 注销
        getContext().unregisterComponentCallbacks(this);

        super.onDestroy();

        // 注销类
        ScreenshotRegistry.Registrar.unregister();

        // Clears the singleton only if it still points at this object.
        uninstallInstance(this);
    }

    /**
     * 内存不足, 仅记录日志.
     */
    @Override
    public void onLowMemory() {
        // No memory is released here; the callback only logs.
        Logger.DEFAULT.debug(LOG_TAG, "onLowMemory");
    }

    /**
     * 正在开始时延迟停止截屏, 否则直接停止.
     */
    public void pendingStop(int reason, boolean store) {
        // A stop that is already in progress makes further stop requests no-ops, including ones
        // that would otherwise be deferred.
        if (mStopping) {
            Logger.DEFAULT.debug(LOG_TAG, "pendingStop : Screenshot is stopping");
            return;
        }

        Runnable task = () -> stop(reason, store);

        if (!mStarting) {
            Logger.DEFAULT.debug(LOG_TAG, "pendingStop : directly stop");
            // When no start is in progress the stop runs immediately on the caller's thread.
            task.run();
        } else {
            Logger.DEFAULT.debug(LOG_TAG, "pendingStop : pending stop");
            // While starting, only the latest request is kept; an earlier pending stop is
            // overwritten. clearStart runs it later.
            mPendingStop = task;
        }
    }

    /**
     * 发送提示消息.
     */
    public void prompt(int reason) {
        // Posts PROMPT_START carrying the reason under "StopReason"; the receiving component
        // decides what to show.
        MessageExtras extras = new MessageExtras();
        extras.put("StopReason", reason);

        sendMessage(MessageType.PROMPT_START.getWhat(), extras);
    }

    /**
     * 提示不支持长截图.
     */
    public void promptLongshotUnsupported(int textId) {
        QuickToast toast = obtainQuickToast();

        if (null != toast) {
            Logger.DEFAULT.debug(LOG_TAG, "promptLongshotUnsupported : " + UnsupportedReasonText.getText(textId));
            // The toast shows the resource text for two seconds; the log line prints the readable
            // reason text.
            toast.show(textId, 2000L);
        }
    }

    /**
     * 退出截屏, 只能由TaskFinish调用.
     */
    public void quit(boolean store, ScreenshotSaver saver) {
        // Precondition: setFinishing(true) must have been called first. Any other caller gets a
        // RuntimeException, and stop() is the entry point for them.
        if (!mFinishing) {
            throw new RuntimeException("quit() can be called by TaskFinish only, you should call stop() instead!");
        }

        // 正在关闭中
        if (mQuiting) {
            // Guards against re-entry. The flag stays raised on the restart paths below until
            // restart() clears it.
            Logger.DEFAULT.debug(LOG_TAG, "Screenshot quiting, not quit again");
            return;
        }

        // 标记退出状态
        mQuiting = true;

        // mStarting is snapshotted before teardown. Both restart checks use this value, while
        // store() reads the live flag through isStarting().
        final boolean isStarting = mStarting;

        // 有重启请求时不退出
        if (!mRequireFullyStop && needRestart(isStarting)) {
            Logger.DEFAULT.debug(LOG_TAG, "Screenshot starting, not quit");
            sendEmptyMessage(RestartMessage.SHOT_RESTART.getWhat());
            return;
        }

        Logger.DEFAULT.debug(LOG_TAG, "Screenshot quit start : needStore=" + store);

        // 1. 去尾操作
        mRequireFullyStop = false;

        // 注销广播
        if (null != mScreenshotReceiveManager) {
            // Unregistered and nulled so the next start's registerReceivers creates a fresh
            // manager.
            mScreenshotReceiveManager.unregister();
            mScreenshotReceiveManager = null;
        }

        // 注销分屏观察
        if (null != mSplitScreenObserver) {
            // Nulled for the same reason: registerSplitScreenObserver only creates an observer
            // when the field is null.
            mSplitScreenObserver.unregisterSplitScreenObserver();
            mSplitScreenObserver = null;
        }

        // 2. UI操作
        quitLongshot(true);

        // 还原之前状态
        reset();

        // 重置UI
        for (UiMode mode : UiMode.values()) {
            mode.release();
        }

        if (null != mDialogManager) {
            // Passing a null token removes every pending callback and message on the main handler,
            // not only those queued for dialogs, before the dialogs are closed.
            Handler handler = MainThread.MAIN.getHandler();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                Logger.DEFAULT.debug(LOG_TAG, "close all dialog removeCallbacksAndMessages");
            }

            DialogManager manager = getDialogManager();
            if (manager != null) {
                manager.closeAllDialogs();
            } else {
                Logger.DEFAULT.debug(LOG_TAG, "Screenshot close getDialogManager : " + manager);
            }

            mDialogManager.release();
        }
        TranslatorController.release();

        // 3. 额外的必要数据存储
        if (store) {
            // Finished screenshot files are handed to the saver only when the caller asked for
            // storage; see store for the rules.
            store(saver);
        }

        // 4. 模块操作
        // 模块去尾释放
        for (ModuleLifecycle mode : ModuleLifecycle.values()) {
            // Release order is modules, then view components, then state instances, then the
            // reject manager. prepare attaches them again on restart.
            mode.release();
        }

        // 视图组件去尾
        for (ComponentLifecycle component : ComponentLifecycle.values()) {
            component.release();
        }

        // 清除状态控制实例
        for (ScreenshotState state : ScreenshotState.values()) {
            state.release();
        }

        mScreenshotRejectsManager.release();

        // 5. 其他地方实例持有的释放
        TaskCleaner.clear();
        TaskManager.getInstance().clear();
        // 释放轻量Debug类
        DebugReporter.release();
        ServiceUtils.release();
        EventUtils.release();

        // 6. Service自身
        if (needRestart(isStarting)) {
            sendEmptyMessage(RestartMessage.SHOT_RESTART.getWhat());
        } else {
            // 清理兼容性类
            CompatibilityChecker.release();
            // 清理UI State类
            UiStateManager.clear();
            // finish moves the state to NONE, detaches the dialog listener, runs the caller's
            // finisher and unregisters the controller from the main thread.
            finish();

            boolean skipSau = ScreenshotUtils.isSkipSauSource(getContext(), mSource);
            // The SauService check runs only on a provisioned device, for a source not on the skip
            // list, when screenshots are not restricted. startSauService also skips teach mode.
            if (isDeviceProvisioned() && !skipSau && !ScreenshotChecker.isRestricted(LOG_TAG, this)) {
                Logger.DEFAULT.debug(LOG_TAG, "start sau check");
                startSauService();
            } else {
                Logger.DEFAULT.debug(LOG_TAG, "don't start sau check");
            }
            // 解除退出状态
            mQuiting = false;
        }

        Logger.DEFAULT.debug(LOG_TAG, "Screenshot quit end");
    }

    /**
     * 报告是否支持长截图.
     */
    public void reportSupport(boolean supported, int textId) {
        // Posts REPORT_SUPPORT carrying the support flag and the text resource id; an id of 0 is
        // passed when support is granted.
        MessageExtras extras = new MessageExtras();
        extras.put("LongshotSupport", supported);
        extras.put("LongshotMessage", textId);
        sendMessage(MessageType.REPORT_SUPPORT.getWhat(), extras);
    }

    /**
     * 重启截屏.
     */
    public void restart() {
        Logger.DEFAULT.debug(LOG_TAG, "restart");

        // These flags are cleared first. If they stayed set, start() would treat this call as
        // another start arriving during a stop and only count it.
        mQuiting = false;
        mStopping = false;
        mRequireFullyStop = false;

        // Reattaches everything quit released and registers the controller with the main thread
        // again, since finish or quit undid that.
        prepare();

        // Replays the finisher and Bundle of the last accepted start with restart=true, which
        // decrements mStartRequests instead of raising the capture count.
        start(mFinisher, mBundle, true);
    }

    /**
     * 彻底退出标记.
     *
     * @param stop true to recycle Screenshot.
     */
    public void setRequireFullyStop(boolean stop) {
        // When true, quit skips its early restart shortcut, and start counts incoming requests
        // instead of running them, until quit consumes the flag.
        mRequireFullyStop = stop;
        Logger.DEFAULT.debug(LOG_TAG, "setRequireFullyStop=" + stop);
    }

    public void setStopping(boolean stopping) {
        // Clearing this flag lets stop() and pendingStop() act again after a previous stop.
        mStopping = stopping;
        Logger.DEFAULT.debug(LOG_TAG, "setStopping=" + stopping);
    }

    /**
     * 显示指纹ICON.
     */
    public void showFingerprintIcon() {
        // No-op when the fingerprint icon manager was not found at construction.
        if (null != mFingerprintManager) {
            mFingerprintManager.showIcon();
        }
    }

    /**
     * 弹出提示。
     */
    public void showPrompt(CharSequence text, boolean resultPrompt) {
        // The resultPrompt argument does not change behavior; every prompt is a two-second toast.
        QuickToast toast = obtainQuickToast();

        if (null != toast) {
            Logger.DEFAULT.debug(LOG_TAG, "showToast : " + text);
            toast.show(text, 2000L);
        }
    }

    /**
     * 开始截屏.
     */
    public void start(Runnable finisher, Bundle bundle) {
        // This public entry begins the editor session; the restart path goes straight to the
        // three-argument start and begins no new session.
        String message = "start screenshot, " + StartSequenceHelper.describe(getContext());

        double sequence = StartSequenceHelper.getStartSequence(bundle);
        // The start sequence is logged only when it is positive.
        if (0 < sequence) {
            message += ", startSequence=" + sequence;
        }

        EditorSessionFactory.obtain(sequence).begin(mServiceContext);
        Logger.DEFAULT.always().info(LOG_TAG, message);

        // Delegates with restart=false, so this start counts toward the capture count in
        // validTakeScreenshot.
        start(finisher, bundle, false);
    }

    /**
     * start saving screenshot.
     */
    public void startSaveScreen(Bundle bundle) {
        if (mSaveInvoker != null) {
            // The invoker must have been set through setSaveInvoker. Otherwise the request is only
            // logged as an error and nothing is saved.
            mSaveInvoker.invoke(bundle);
        } else {
            Logger.DEFAULT.error(LOG_TAG, "startSaveScreen", "ERROR!! No save invoker.");
        }
    }

    /**
     * 普通截屏停止.
     */
    public void stop(int reason, boolean store) {
        // A reason of 0 is ignored while starting. For example, a dialog's onFinish during start
        // is dropped, while a nonzero reject reason still stops.
        if (mStarting && reason == 0) {
            Logger.DEFAULT.debug(LOG_TAG, "Screenshot starting, not stop");
            return;
        }

        // 检查当前状态
        if (mStopping) {
            Logger.DEFAULT.debug(LOG_TAG, "Screenshot is stopping");
            return;
        }

        Logger.DEFAULT.debug(LOG_TAG, "stop : reason=" + reason + ", store=" + store);

        // 状态改变
        changeState(ScreenshotState.FINISH);

        // The running flag drops and the stopping flag rises before FINISH_START is posted, so
        // starts arriving meanwhile are counted as restart requests.
        mRunning = false;
        mStopping = true;

        // 提醒组件
        MessageExtras extras = new MessageExtras();
        extras.put("StopReason", reason);
        extras.put("StopStore", store);

        sendMessage(MessageType.FINISH_START.getWhat(), extras);
    }

    /**
     * 更新截图区域信息
     */
    public void updateContent(MessageExtras extras) {
        Logger.DEFAULT.debug(LOG_TAG, "updateContent : " + extras);

        // Builds a new MessageExtras from the given one, or an empty one for null, before adding
        // the enqueue marker, so the caller's extras object gets no new key.
        extras = null == extras ? new MessageExtras() : new MessageExtras(extras);
        extras.put("EnqueueMessage", Boolean.TRUE);

        sendMessage(MessageType.UPDATE_CONTENT.getWhat(), extras);
    }

    // =================================================================================================================
    // Interface Methods

    /**
     * DialogFinish method.
     */
    @Override
    public void onFinish() {
        // Treated as a normal stop with reason 0 and storage requested. It is therefore ignored
        // while a start is still in progress.
        stop(0, true);
    }

    // =================================================================================================================
    // Getter & Setter

    /**
     * 收到关闭系统对话框的动作.
     */
    public void actionCloseSystemDialogs(Object reason) {
        // The shared data is told system dialogs are closed before close runs, whose "longshot"
        // skip also applies to this path.
        SharedData sharedData = getSharedData();
        if (null != sharedData) {
            sharedData.setSystemDialogState(false);
        }
        close(reason);
    }

    /**
     * 收到复制浮层的动作.
     */
    public void actionCopyOverlay(Object reason) {
        Logger.DEFAULT.debug(LOG_TAG, "receive copy_overlay_action :" + reason);

        // 仅在截屏预览显示时响应
        if (ScreenshotState.CAPTURE == getState() && UiMode.CAPTURE.isShowing()) {
            sendEmptyMessage(MessageType.FLOAT_DISMISS_WITH_ANIM.getWhat());
        }
    }

    /**
     * 拖拽窗口退出时, 报告支持长截图.
     */
    public void actionDragWindowExit() {
        // Loads the longshot reject using SINGLE_HAND, then reports support as true with no
        // message text.
        mScreenshotRejectsManager.loadLongshotReject(true, LongshotReject.SINGLE_HAND);
        reportSupport(true, 0);
    }

    // =================================================================================================================
    // Method with state

    /**
     * 清除分屏截图的缓存.
     */
    public void clearSplitScreenshotInfo() {
        // Runs at the start of every launch, so pointers and split rects always come from the
        // current Bundle. The window rect is not cleared here.
        mPointers = null;
        mSplitRect = null;
        mScreenRects = null;
    }

    public int getCaptureCount() {
        return mCaptureCount;
    }

    @Override
    public String getClassName() {
        return LOG_TAG;
    }

    /**
     * @return the dialog manager.
     */
    public DialogManager getDialogManager() {
        return mDialogManager;
    }

    /**
     * @return 手写笔截屏区域.
     */
    public Rect getInitRect() {
        return mInitRect;
    }

    /**
     * 获取长截图拒绝原因.
     */
    public LongshotReject getLongshotReject() {
        return mScreenshotRejectsManager.getLongshotReject();
    }

    public OplusWindowManager getOplusWindowManager() {
        return mOplusWindowManager;
    }

    public WorkProfilePolicy getPolicy() {
        return mPolicy;
    }

    @Deprecated
    public float getPreviewScale() {
        // Always 1.0, regardless of state.
        return 1.0f;
    }

    /**
     * 截屏当前屏幕工具类.
     */
    public ScreenCaptureController getScreenCaptureController() {
        return mScreenCaptureController;
    }

    /**
     * 当前展开多窗口的多个位置.
     */
    public ArrayList<Rect> getScreenRects() {
        return mScreenRects;
    }

    /**
     * 三指截屏的触点集合.
     */
    public ArrayList<Point> getScreenshotPointers() {
        return mPointers;
    }

    /**
     * 获取截屏拒绝原因.
     */
    public RejectReason getScreenshotReject() {
        return mScreenshotRejectsManager.getScreenshotReject();
    }

    /**
     * 来源.
     */
    public String getScreenshotSource() {
        return mSource;
    }

    /**
     * 当前展开多窗口的位置.
     */
    public Rect getSplitRect() {
        return mSplitRect;
    }

    /**
     * @return 当前截屏状态.
     */
    public ScreenshotState getState() {
        return mController.getState();
    }

    /**
     * 当前窗口位置.
     */
    public Rect getWindowRect() {
        return mWindowRect;
    }

    public boolean isDestroyed() {
        return mIsDestroyed;
    }

    /**
     * @return 是不是编辑阶段.
     */
    public boolean isEdit() {
        // Edit stage means the scroll UI is showing but no longer active.
        return !UiMode.SCROLL.isActive() && UiMode.SCROLL.isShowing();
    }

    /**
     * 显示在第二屏标记
     */
    public boolean isFocusSecondaryDisplay() {
        return mIsFocusSecondaryDisplay;
    }

    /**
     * @return 是否是横屏状态.
     */
    public boolean isLandscape() {
        return OrientationHelper.isLandscape();
    }

    /**
     * 电源菜单是否可见。
     */
    public boolean isPowerActionVisible() {
        return mPowerActionVisible;
    }

    /**
     * @return 是否退出
     */
    @Override
    public boolean isQuiting() {
        return mQuiting;
    }

    public boolean isRequestQuestionnaire() {
        return mIsRequestQuestionnaire;
    }

    /**
     * 旋转标记.
     */
    public boolean isRotated() {
        return mIsRotated;
    }

    /**
     * @return 是否正在保存截屏图片
     */
    public boolean isSavingScreen() {
        return mSavingScreen;
    }

    /**
     * @return 关闭行为标记.
     */
    public boolean isToClose() {
        return mToClose;
    }

    /**
     * @return 跳转行为标记.
     */
    public boolean isToJump() {
        return mToJump;
    }

    /**
     * 读取拒绝信息.
     */
    public void loadLongshotReject(final boolean fill) {
        // Same load as the drag-exit path but with a null reject, leaving the manager to decide
        // the reason.
        mScreenshotRejectsManager.loadLongshotReject(fill, null);
    }

    /**
     * 请求解锁.
     */
    public void requestKeyguard() {
        CloseReasonHelper.requestKeyguard();
    }

    /**
     * 重设对话框管理的Context.
     */
    public void resetDialogManagerContext(Context context) {
        // Requires a dialog manager, which exists only after a start reached addOnFinishListener
        // and before finish() dropped it.
        mDialogManager.resetContext(context);
    }

    /**
     * 设置正在关闭标记.
     */
    public void setFinishing(final boolean finishing) {
        mFinishing = finishing;
    }

    public void setIsRequestQuestionnaire(boolean isRequestQuestionnaire) {
        mIsRequestQuestionnaire = isRequestQuestionnaire;
    }

    /**
     * 设置长截图拒绝原因.
     */
    public void setLongshotReject(LongshotReject reject) {
        mScreenshotRejectsManager.setLongshotReject(reject);
    }

    public void setRotated(boolean isRotated) {
        mIsRotated = isRotated;
    }

    /**
     * 设置截屏图片保存者。
     */
    public void setSaveInvoker(SaveInvoker invoker) {
        mSaveInvoker = invoker;
    }

    /**
     * set is saving screen.
     */
    public void setSavingScreen(boolean savingScreen) {
        mSavingScreen = savingScreen;
    }

    public void setScreenRects(ArrayList<Rect> screenRects) {
        mScreenRects = screenRects;
    }

    /**
     * 截图拖拽状态标记.
     */
    public void setScreenshotDragShare(boolean screenshotDragShare) {
        mScreenshotDragShare = screenshotDragShare;
    }

    /**
     * 设置截屏拒绝原因.
     */
    public void setScreenshotReject(RejectReason reason) {
        mScreenshotRejectsManager.setScreenshotReject(reason);
    }

    public void setSplitRect(Rect splitRect) {
        mSplitRect = splitRect;
    }

    /**
     * 设置关闭行为.
     */
    public void setToClose(boolean toClose) {
        mToClose = toClose;
    }

    /**
     * 设置跳转行为.
     */
    public void setToJump(boolean toJump) {
        mToJump = toJump;
    }

    public void setWindowRect(Rect windowRect) {
        mWindowRect = windowRect;
    }

    /**
     * 朗读无障碍提示内容.
     */
    public void speakIfTalkBackEnabled() {
        mAreaTalkback.speakIfTalkBackEnabled();
    }

    /**
     * 缓存UI状态.
     */
    public void stashState() {
        mController.stashState();
    }

    /**
     * 结束长截图.
     */
    public void stopLongshot() {
        quitLongshot(false);
    }

    // =================================================================================================================
    // Private methods

    /**
     * 注册对话框结束监听.
     */
    private void addOnFinishListener(final Context context) {
        if (null == mDialogManager) {
            // Created once per session; finish() removes the notifier and nulls the field, so the
            // next start registers again.
            mDialogManager = DialogManager.getInstance(context);
            mDialogManager.addFinishNotifier(this);
        }
    }

    /**
     * 物理按键截屏开关关闭时, 不允许物理按键截屏.
     */
    private boolean canNotStartByPhysicalKeys(final String source) {
        // Only the "KeyPress" source is affected, and only when the key-press setting is off.
        return "KeyPress".equals(source) && !ScreenshotSetting.getInstance(getContext()).isKeyPressScreenshotEnabled();
    }

    /**
     * 结束截屏并执行Finisher.
     */
    private void finish() {
        // The state returns to NONE before the finisher runs, so the finisher sees an idle
        // context.
        changeState(ScreenshotState.NONE);

        // The manager is detached only when it still has finish notifiers; otherwise the field
        // keeps its reference.
        if (null != mDialogManager && mDialogManager.hasFinishNotifiers()) {
            mDialogManager.removeFinishNotifier(this);
            mDialogManager = null;
        }

        if (null != mFinisher) {
            mFinisher.run();
        }

        // Undoes the controller registration made in prepare; restart registers it again through
        // prepare.
        MainThread.MAIN.unregister(mController);

        Logger.DEFAULT.debug(LOG_TAG, "finish");
    }

    /**
     * 进入准备加载状态时初始化.
     */
    private void init(double sequence) {
        // The JUMPING state is kept so a session resumed after a jump is not reset; any other
        // state goes back to NONE.
        if (ScreenshotState.JUMPING != getState()) {
            changeState(ScreenshotState.NONE);
        }

        MessageExtras extras = new MessageExtras();
        extras.put("StartSequence", sequence);
        sendMessage(MessageType.INIT_START.getWhat(), extras);

        // Marks a live session. validTakeScreenshot's interrupt path only resets flags and stops
        // when this is false.
        mRunning = true;

        // 清除缓存的屏幕方向
        mCachedScreenOrientation = null;
        ScreenshotSession.setSessionFlag(getContext(), false);
    }

    /**
     * Init debug setting.
     */
    private void initDebug(Bundle bundle) {
        String longshotDebug = bundle.getString("debug_log");
        // Logging follows "debug_log" through isLogOn, while the GUI, BMP and log debug settings
        // receive the raw strings as given.
        updateLogEnableStatus(getContext(), isLogOn(longshotDebug));
        DebugConfig.setLog(longshotDebug);
        // 设置GUI
        DebugConfig.setGui(bundle.getString("debug_gui"));
        // 设置BMP
        DebugConfig.setBmp(bundle.getString("debug_bmp"));
    }

    private boolean isLogOn(final String logFlag) {
        // Null or empty disables logging. The switch is case-sensitive: "off" disables, while
        // "OFF" or "1" enables.
        if (TextUtils.isEmpty(logFlag)) {
            return false;
        }

        switch (logFlag) {
            case "0":
            case "off":
            case "none":
            case "false":
            case "null":
                return false;
            default:
                return true;
        }
    }

    /**
     * 解析捕获的启动参数, 筛选出必需的值.
     */
    private String parseParams(Bundle bundle) {
        // The direction defaults to -1 when the Bundle omits it, so only an explicit 5 triggers
        // the AssistantBall rename below.
        int direction = bundle.getInt("screenshot_direction", -1);
        // Parsed before the source, so the pencil area rect is refreshed on every start, including
        // ones that are later rejected.
        setInitRect(bundle.getString("PencilAreaRect"));
        String source = parseParams(bundle, direction);

        // 获取电源菜单状态
        mPowerActionVisible = bundle.getBoolean("global_action_visible", false);

        Logger.DEFAULT.info(LOG_TAG, "start : , " +
                "PowerAction=" + mPowerActionVisible +
                ", Direction=" + direction +
                ", Source=" + source);

        return source;
    }

    /**
     * 解析截屏来源, 三指截屏时同时解析触点.
     */
    private String parseParams(Bundle bundle, int direction) {
        String source = bundle.getString("screenshot_source");
        // A null or empty source becomes "Unknown", so later comparisons never see null.
        if (TextUtils.isEmpty(source)) {
            source = "Unknown";
        } else if ("ThreeFingers".equals(source)) {
            // "ThreeFingers" with direction 5 becomes "AssistantBall". Pointers are parsed for
            // both names, since the check happens before the rename takes effect.
            if (direction == DIRECTION_FIVE) {
                source = "AssistantBall";
            }
            mPointers = PointerParser.parsePointers(bundle);
        }
        return source;
    }

    private void prepare() {
        // Order: reject manager, states, UI modes, modules, then components, and last the
        // controller's main-thread registration. quit releases these in roughly the reverse
        // grouping.
        mScreenshotRejectsManager.attach(this);

        // 组件初始化
        for (ScreenshotState state : ScreenshotState.values()) {
            state.attach(this);
        }

        for (UiMode mode : UiMode.values()) {
            mode.attach(this);
        }

        for (ModuleLifecycle module : ModuleLifecycle.values()) {
            module.attach(this);
        }

        for (ComponentLifecycle component : ComponentLifecycle.values()) {
            component.init();
        }

        MainThread.MAIN.register(mController);
        Logger.DEFAULT.debug(LOG_TAG, "prepare");
    }

    /**
     * print info.
     */
    private void printInfo() {
        // Skips logging when no ActivityManager is available.
        ActivityManager manager = getActivityManager();

        if (null == manager) {
            return;
        }

        // getMemoryClass and getLargeMemoryClass report the per-app heap limits in megabytes.
        Logger.DEFAULT.debug(LOG_TAG, "[ProcInfo] dalvik.vm : " +
                "heapgrowthlimit=" + manager.getMemoryClass() +
                ", heapsize=" + manager.getLargeMemoryClass());

        // 记录相关内存信息.
        Logger.DEFAULT.debug(LOG_TAG, "[ProcInfo] runtime : " +
                SizeFormatter.format("maxMemory", Runtime.getRuntime().maxMemory()));
    }

    /**
     * 退出长截图.
     *
     * @param waitStop whether to wait for the longshot to stop.
     */
    private void quitLongshot(boolean waitStop) {
        Logger.DEFAULT.debug(LOG_TAG, "Longshot quit start : waitStop=" + waitStop);

        // The controller performs the quit; waitStop is true from quit and false from
        // stopLongshot.
        LongshotController.getInstance().quit(this, waitStop);

        Logger.DEFAULT.debug(LOG_TAG, "Longshot quit end");
    }

    /**
     * 注册需要接收的广播.
     */
    private void registerReceivers() {
        // Registers at most once per session; quit unregisters and nulls the field.
        if (mScreenshotReceiveManager == null) {
            mScreenshotReceiveManager = new ScreenshotReceiveManager(this);
            mScreenshotReceiveManager.register();
        }
    }

    /**
     * 分屏观察.
     */
    private void registerSplitScreenObserver() {
        // Same once-per-session pattern as the receivers, undone in quit.
        if (mSplitScreenObserver == null) {
            mSplitScreenObserver = new SplitScreenObserver(this);
            mSplitScreenObserver.registerSplitScreenObserver();
        }
    }

    /**
     * 截屏完成后, 参数复原.
     */
    private void reset() {
        final SharedData sharedData = getSharedData();
        if (null != sharedData) {
            // The jump is restored only when the BACK_FROM_JUMP debug option is enabled.
            if (DebugConfig.BACK_FROM_JUMP.isEnabled()) {
                sharedData.restoreJump();
            }

            // 清理停留变换状态标记
            if (sharedData.hasPendingTransform()) {
                // The pending transform is both set to null and cleared, and only when one exists.
                sharedData.setPendingTransform(null);
                sharedData.clearPendingTransform();
            }
        }

        // 重置标记
        mToClose = false;
        mToJump = false;
    }

    /**
     * 解析手写笔截屏区域.
     */
    private void setInitRect(String result) {
        // Null or empty input empties the rect, so a start without a pencil area never reuses an
        // older one.
        if (TextUtils.isEmpty(result)) {
            mInitRect.setEmpty();
            return;
        }

        // Expects the format produced by Rect.flattenToString, for example "10 20 110 220" giving
        // left 10, top 20, right 110, bottom 220. An unparsable string leaves the previous rect
        // unchanged and only logs a warning.
        Rect rect = Rect.unflattenFromString(result);
        if (null != rect) {
            mInitRect.set(rect);
        } else {
            Logger.DEFAULT.warn(LOG_TAG, "Rect.unflattenFromString is null");
        }
    }

    /**
     * 是否需要中断截屏流程.
     */
    private boolean shouldInterruptScreenshot(String source) {
        final Context context = getContext();
        // Short-circuits in order: source list, coordinator, translator, physical-key setting. The
        // first true result interrupts.
        return ScreenshotUtils.isInterruptSource(source)
                || ShotCoordinator.shouldInterrupt(context, source)
                || TranslatorChecker.shouldInterrupt(source)
                || canNotStartByPhysicalKeys(source);
    }

    /**
     * 保存已完成的截屏文件.
     */
    private void store(ScreenshotSaver saver) {

        SharedData sharedData = getSharedData();

        Logger.DEFAULT.debug(LOG_TAG, "store", "sharedData=" + sharedData);

        // Nothing is stored without shared data.
        if (null == sharedData) {
            return;
        }

        SavedFileInfo fileLongshot = sharedData.getFileLongshot();
        // When a longshot file exists, individual screenshot files are left untouched.
        if (null != fileLongshot) {
            Logger.DEFAULT.debug(LOG_TAG, "store", "getFileLongshot=" + fileLongshot);
            return;
        }

        Logger.DEFAULT.debug(LOG_TAG, "store", "getFileLongshot=null");

        List<SavedFileInfo> saveFileInfos = sharedData.getFileScreenshots();
        // Iteration and removal happen while holding the list's lock, so other code that locks the
        // same list cannot change it mid-loop.
        synchronized (saveFileInfos) {
            Logger.DEFAULT.debug(LOG_TAG, "store", "getFileScreenshots=" + saveFileInfos + ", size=" + saveFileInfos.size());

            Iterator<SavedFileInfo> iter = saveFileInfos.iterator();
            Logger.DEFAULT.debug(LOG_TAG, "store", "iter=" + iter + ", iter.hasNext=" + iter.hasNext());

            SavedFileInfo next;
            // The loop stops as soon as a new start begins, leaving any remaining entries in the
            // list.
            while (iter.hasNext() && !isStarting()) {
                next = iter.next();
                if (null != next) {
                    Logger.DEFAULT.debug(LOG_TAG, "store", "iter.next=" + next);
                } else {
                    Logger.DEFAULT.error(LOG_TAG, "store", "iter.next=null");
                    continue;
                }

                // Every visited entry is marked for pending storage, but only complete ones are
                // saved and removed. For example, [complete, incomplete, complete] saves and
                // removes the first and third and keeps the second, marked.
                next.setPendingStore(true);
                if (!next.isSaveComplete()) {
                    Logger.DEFAULT.debug(LOG_TAG, "store", "save not complete now.");
                    continue;
                }

                Logger.DEFAULT.debug(LOG_TAG, "store", next.toString());
                saver.save(next);
                iter.remove();
            }
        }
    }

    /**
     * 更新Log开关状态.
     */
    private void updateLogEnableStatus(Context context, boolean logOn) {
        // The enable state is keyed by the LONGSHOT_DEBUG_LOG_FOR_ALL debug flag key.
        Logger.setLogEnabled(context, logOn, DebugFlag.LONGSHOT_DEBUG_LOG_FOR_ALL.getKey());
    }

    /**
     * 检测本次截屏是否可以继续执行.
     *
     * @param restart {@code true} if this start is a restart operation.
     */
    private boolean validTakeScreenshot(final String source, boolean restart) {
        // 检测跳出
        if (shouldInterruptScreenshot(source)) {
            Logger.DEFAULT.warn(LOG_TAG, "start : interrupt screenshot");
            // Reset only when no session is running. mStarting is cleared before stop(0, false),
            // so that stop gets past its "starting" guard, and all queued restart requests are
            // dropped.
            if (!mRunning) {
                mStarting = false;
                mQuiting = false;
                // 清除所有重启请求
                mStartRequests.set(0);
                stop(0, false);
            }
            // Any interrupt rejects the start, whether or not the reset above ran.
            return false;
        }
        // 判断是否处于截图拖拽中
        if (mScreenshotDragShare) {
            // A screenshot being drag-shared blocks new starts without any prompt or stop.
            Logger.DEFAULT.debug(LOG_TAG, "start : isScreenshotDragShare interrupt screenshot");
            return false;
        }

        // 检查截屏是否被拒绝
        if (RejectReason.SCREENSHOT.isRejected(true)) {
            // A rejected screenshot prompts with the reason's stop code and does not stop a
            // running session.
            prompt(RejectReason.SCREENSHOT.getStopReason());
            return false;
        }

        // 非重启时检查截屏次数
        if (!restart) {
            // Every non-restart start raises the count before the capture check, so rejected
            // attempts count too; restarts never add to it.
            mCaptureCount = mCaptureCount + 1;
            if (RejectReason.CAPTURE.isRejected(true)) {
                prompt(RejectReason.CAPTURE.getStopReason());
                return false;
            }
        }

        return true;
    }

    /**
     * 开始截屏, 支持重启.
     *
     * @param restart {@code true} if this start is a restart operation, {@code false} to start Service normally.
     */
    public void start(final Runnable finisher, Bundle bundle, boolean restart) {
        // Without a context nothing is registered or recorded.
        final Context context = getContext();
        if (null == context) {
            Logger.DEFAULT.warn(LOG_TAG, "start ERROR: no service context");
            return;
        }

        // 注册
        ScreenshotRegistry.Registrar.register();

        // The finisher is saved before validation, so restart() replays the finisher of the latest
        // start call even if that start was rejected.
        mFinisher = finisher;

        clearSplitScreenshotInfo();

        // 抽取数据
        String source = parseParams(bundle);

        final GraphicsManager manager = GraphicsManager.getInstance();
        // The graphics manager points at this context from here on; onDestroy clears that link.
        manager.setScreenshotContext(this);

        // Translator state is prepared from this source and Bundle before validation and before
        // needNotifyTranslator is queried below.
        TranslatorChecker.getInstance().prepare(source, bundle);

        if (!validTakeScreenshot(source, restart)) {
            Logger.DEFAULT.debug(TAG, "valid screenshot: source=" + source + ", isRestart=" + restart);
            return;
        }

        // 保存bundle
        mBundle = bundle;

        // Stays true until clearStart. While it is set, stop with reason 0 is ignored and
        // pendingStop defers.
        mStarting = true;

        Resources resources = getResources();

        // 更新配置
        if (!mRequireFullyStop && null != resources) {
            mLastConfiguration.setTo(resources.getConfiguration());
        }

        // 正在停止或退出时, 记录重启请求
        if (mStopping || mRequireFullyStop || mQuiting) {
            mStartRequests.incrementAndGet();
            Logger.DEFAULT.info(LOG_TAG, "start on Stopping : " +
                    "mStartRequests=" + mStartRequests +
                    ", mStopping=" + mStopping +
                    ", mRequireFullyStop=" + mRequireFullyStop +
                    ", mQuiting=" + mQuiting);
            return;
        }

        // 重启时减少重启请求
        if (restart) {
            // Each restart consumes one request; an unbalanced decrement is clamped back to 0.
            if (mStartRequests.decrementAndGet() < 0) {
                Logger.DEFAULT.debug(TAG, "restart count < 0 !!");
                mStartRequests.set(0);
            }
        }

        ScreenshotPreparer.prepare();
        ScreenshotReport.reportStart(context, source);

        // 旋转标记, 每次截屏重置
        setRotated(false);

        // 是否显示在第二屏标记
        mIsFocusSecondaryDisplay = DisplayHelper.isFocusSecondaryDisplay(getContext());
        Logger.DEFAULT.always().debug(TAG, "start: with secondary = " + mIsFocusSecondaryDisplay);

        // Clears any quiting flag left from a previous session before listeners are registered.
        mQuiting = false;
        // 参数搜集
        mSource = source;

        OrientationHelper.init(context, source, bundle);

        ShotCoordinator.getInstance().init();

        ScreenshotUtils.onScreenshotStart();
        clearStashState();
        // 调试模式
        initDebug(bundle);

        // report start
        if (!"ThreeFingersPress".equals(source)) {
            ScreenshotTracker.track(context, source);
        }

        SessionTracker.track(context);

        // 注册监听事件
        registerReceivers();

        // 多窗口监听注册
        registerSplitScreenObserver();

        // 结束监听
        addOnFinishListener(context);

        // A null checker means the top activity could not be determined; see the last branch
        // below.
        CompatibilityChecker checker = CompatibilityChecker.create(getCompatible(), getActivityManager());

        // dependent app
        boolean translate = TranslatorChecker.getInstance().needNotifyTranslator(context);

        // 获取入口标识
        double sequence = StartSequenceHelper.getStartSequence(bundle);
        EditorSession session = EditorSessionFactory.obtain(sequence);
        session.setSource(source);

        if (translate) {
            Logger.DEFAULT.debug(LOG_TAG, "notify enable dependent app for full screen translate");
            // clearStart runs before stop so mStarting is false; otherwise stop(0, true) would hit
            // the "starting" guard and do nothing.
            clearStart();
            stop(0, true);
            session.end(context);

            ScreenshotReport.reportReject(context, source, "notifiedTranslatorDisabled");

        } else if (null != checker) {
            // 记录初始状态
            mInitUiStatusUnfold = FoldStatus.isUnfolded(context);

            RejectReason reason = mScreenshotRejectsManager.check(sequence);
            // Any non-accepted reason ends the editor session and reports the reject by its enum
            // name before the switch acts on it.
            if (RejectReason.ACCEPTED != reason) {
                session.end(context);
                ScreenshotReport.reportReject(context, source, reason.name());
            }

            // Reasons not listed stop with their own stop code. SECURE_WINDOW also captures layer
            // info for the top component first. SCREENSHOT and CAPTURE only prompt and do not
            // stop. ACCEPTED runs init, leaving mStarting set for later code to clear.
            switch (reason) {
                default: {
                    int stopReason = reason.getStopReason();
                    clearStart();
                    if (RejectReason.SECURE_WINDOW == reason) {
                        LayersCapture.capture(this, "capture", "layers", null, checker.getTopComponent());
                    }
                    stop(stopReason, true);
                    break;
                }
                case SCREENSHOT:
                case CAPTURE:
                    clearStart();
                    prompt(reason.getStopReason());
                    break;
                case ACCEPTED:
                    init(sequence);
                    break;
            }
        } else {
            // top activity is null
            clearStart();
            stop(0, false);
            session.end(context);

            ScreenshotReport.reportReject(context, source, "topActivityIsNull");
        }
    }

    /**
     * 启动SAU检查服务, 教学模式下不启动.
     */
    private void startSauService() {
        // Teach mode never starts the SauService check.
        if (ScreenshotUtils.isTeachMode()) {
            Logger.DEFAULT.debug(LOG_TAG, "teach model not should check sau");
            return;
        }
        // Starts SauService with no extra arguments.
        startService(null, null, SauService.class);
    }
}
