/*
 * Decides whether a bitmap is privacy-sensitive and, if it is, finds its sensitive regions by
 * delegating to PixelateSdkProxy. Work runs on ThreadPool, and timings and outcomes are recorded
 * through TrackHelper. initAsync runs environment checks and proxy setup, then picks a skill
 * version that every parser shares through static state. Each parser instance holds one Session:
 * isSensitiveAsync initializes it with a shared-memory copy of the image and classifies it,
 * caching the type. When the image is sensitive it immediately starts region parsing, whose result
 * is cached for a later parseSensitiveRegionsAsync, and the bitmap copy is recycled after a
 * non-sensitive answer, after parsing, or after most failures.
 */
package com.oplus.stdmpp.pixelatesdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;

import com.oplus.os.OplusBuild;
import com.oplus.stdmpp.pixelatesdk.biz.ThreadPool;
import com.oplus.stdmpp.pixelatesdk.biz.PixelateSdkProxy;
import com.oplus.stdmpp.pixelatesdk.biz.WhiteList;
import com.oplus.stdmpp.pixelatesdk.util.LogUtil;
import com.oplus.stdmpp.pixelatesdk.util.TrackHelper;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import k4.AppFeatures;

public class PicPrivacyParser {
    private static final String TAG = "PicPrivacyParser";
    public static final String PHOTO_PACKAGE_NAME = "photo";
    public static final String PHOTO_ACTIVITY_NAME = "photo";
    /**
     * checkEnvironment rejects any OS version below this value with 10007; getOplusVersion's
     * fallback of -1 is always below it.
     */
    private static final int OS_13_VERSION = 26;
    /**
     * Feature key queried through AppFeatures in checkEnvironment; a false answer makes init and
     * initAsync fail with 10008.
     */
    private static final String STDPPS_FEATRUE_NAME = "com.oplus.stdsp.stdpps_enabled";
    /**
     * Skill version used by every parser's classification and parsing; it starts at
     * SKILL_VERSION_1 and is overwritten by each successful initAsync, so requests that run before
     * that use version 1 and therefore the whitelist check.
     */
    private static int chosenSkillVersion = InitResult.SKILL_VERSION_1;
    /**
     * Cached outcome of a successful initAsync; a failed run leaves it null, so the next call
     * repeats the whole sequence. It is volatile so that the unsynchronized first check sees the
     * write made on the pool thread.
     */
    private static volatile InitResult initAsyncResult = null;

    /**
     * Reported as sdk_version in every tracking event built in this class.
     */
    public static int getSdkVersion() {
        return 30001;
    }

    public static int getSupport(Context context) {
        return PixelateSdkProxy.getSupport(context);
    }

    /**
     * Per-image state for one parser; init creates it, isSensitive and parseSensitiveRegions fill
     * in its caches, and release frees its bitmap.
     */
    private class Session {
        boolean feedbackSent = false;
        /**
         * Shared-memory copy made by copyBitmap, never the caller's instance; release recycles it
         * and sets it back to null.
         */
        Bitmap bitmap = null;
        /**
         * Null when the caller passes PHOTO_PACKAGE_NAME; otherwise it holds the package and
         * activity names for the whitelist and the proxy.
         */
        Bundle entryInfo = null;
        boolean initialized = false;
        /**
         * Type returned by the proxy, computed once per session; "NONE" means not sensitive.
         */
        String imType = null;
        /**
         * Region result cached by the first successful parse so later parse calls return it
         * without another request.
         */
        ParseResult result = null;

    }

    /**
     * Replaced by each init that gets past its null and 10004 guards, and read by every later
     * step.
     */
    private Session session = null;

    /**
     * Used to build TrackHelpers for the public parse and the background tracking; init overwrites
     * it with the application context of its argument.
     */
    private Context context = null;

    /**
     * Both checks run on every init and initAsync. The OS check comes first, so a device that
     * fails both reports 10007.
     */
    private static void checkEnvironment(Context context) throws ParseException {

        int osVersion = getOplusVersion();
        if (osVersion < OS_13_VERSION) {
            LogUtil.e(TAG, "checkPicContext(): os version not support," + osVersion);
            throw new ParseException(10007, "Current os version is" + osVersion);
        }

        if (!AppFeatures.getBoolean(context.getContentResolver(), STDPPS_FEATRUE_NAME, true)) {
            LogUtil.e(TAG, "checkPicContext(): app feature not support");
            throw new ParseException(10008);
        }
    }


    public PicPrivacyParser() {
    }

    public PicPrivacyParser(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only skill version 1 applies WhiteList, and only when entryInfo exists, that is, for a
     * non-photo caller. The bitmap copy is made after every check passes, so a rejected image
     * leaves session.bitmap null.
     */
    private void checkPicContext(final Bitmap bitmap, TrackHelper trackHelper, int skillVersion) throws ParseException {

        if (bitmap == null || bitmap.isRecycled()) {
            throw new ParseException(10000);
        }
        //方式1  需要白名单检查
        if (skillVersion == InitResult.SKILL_VERSION_1) {
            LogUtil.i(TAG, "checkPicContext() whiteList");
            trackHelper.add("source", "15");
            if (session.entryInfo != null) {
                String packageName = session.entryInfo.getString("package");
                String activityName = session.entryInfo.getString("activity");
                if (!WhiteList.isTarget(packageName, activityName, trackHelper)) {
                    throw new ParseException(10002, "Input activityName is " + activityName);
                }
            }
        }
        copyBitmap(bitmap);
    }

    /**
     * Stores in the session a shared-memory bitmap to send to the proxy; failure to obtain one is
     * reported as 10009 or 10010 depending on the path.
     */
    private void copyBitmap(final Bitmap bitmap) throws ParseException {
        LogUtil.d(TAG, "copyBitmap(), origin bitmap:" + bitmap);
        Bitmap copy = null;
        // API levels above R use Bitmap.asShared, which returns the same object when the bitmap
        // already meets its shared-memory criteria. Lower levels call the hidden
        // createAshmemBitmap through reflection, and any reflection failure becomes 10010.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            LogUtil.i(TAG, "copyBitmap(), high vesion");
            try {
                copy = bitmap.asShared();
            } catch (Exception e) {
                LogUtil.e(TAG, "copyBitmap() fail");
                throw new ParseException(10009);
            }
        } else {
            LogUtil.i(TAG, "copyBitmap(), low vesion");
            try {
                Class<?> clazz = Class.forName("android.graphics.Bitmap");
                Method method = clazz.getMethod("createAshmemBitmap");
                Object arglist[] = {};
                Object retObj = method.invoke(bitmap, arglist);
                copy = (Bitmap) retObj;
            } catch (Exception e) {
                LogUtil.e(TAG, "copyBitmap() low version fail");
                throw new ParseException(10010);
            }
        }

        // A result identical to the input is rejected with 10009. release() recycles
        // session.bitmap, so holding the caller's own instance would recycle the caller's bitmap.
        if (copy == bitmap) {
            throw new ParseException(10009);
        }
        session.bitmap = copy;
    }

    /**
     * Any exception from OplusBuild yields -1, which checkEnvironment then rejects as below
     * OS_13_VERSION.
     */
    private static int getOplusVersion() {
        int osVersion;
        try {
            osVersion = OplusBuild.getOplusOSVERSION();
            LogUtil.i(TAG, "getOplusVersion() osVersion:" + osVersion);
        } catch (Exception e) {
            osVersion = -1;
            LogUtil.e(TAG, "getOplusVersion() osVersion error");
        }
        return osVersion;
    }

    /**
     * Synchronized with isSensitive, release and parseSensitiveRegions, so the session is never
     * swapped while another step is using it. A second init after a successful one throws 10004
     * before touching the session, so each parser handles one image. After a failed init the
     * session stays uninitialized and a retry replaces it. packageName must be non-null because
     * equals is called on it.
     */
    private synchronized void init(final Context context, Bitmap bitmap, final String packageName, final String activityName, TrackHelper trackHelper, int skillVersion) throws ParseException {
        LogUtil.i(TAG, "init(): start");
        if (context == null) {
            throw new ParseException(10001);
        }
        if (session != null && session.initialized) {
            throw new ParseException(10004);
        }

        final long start = System.currentTimeMillis();
        this.context = context.getApplicationContext();
        // The new session is installed before the checks, so if proxy.init fails after the copy,
        // release() can still find and recycle the copied bitmap.
        this.session = new Session();

        // Only non-photo callers get entryInfo; a null entryInfo both skips the whitelist and is
        // reported as entry 0 by parseSensitiveRegions.
        if (!packageName.equals(PHOTO_PACKAGE_NAME)) {
            this.session.entryInfo = new Bundle();
            this.session.entryInfo.putString("package", packageName);
            this.session.entryInfo.putString("activity", activityName);
        }

        checkEnvironment(this.context);
        checkPicContext(bitmap, trackHelper, skillVersion);

        final PixelateSdkProxy proxy = PixelateSdkProxy.getInstance();
        proxy.init(this.context, trackHelper);
        // The flag is set only after proxy.init returns; isSensitive and parseSensitiveRegions
        // throw 10006 without it.
        this.session.initialized = true;
        final long timeCost = System.currentTimeMillis() - start;
        trackHelper.add("init_time", "" + timeCost);
        LogUtil.i(TAG, "init(): done, timeCost:" + timeCost);
    }

    /**
     * Double-checked on initAsyncResult: once it is set, later calls skip the work and call
     * onSuccess directly on the caller's thread with the cached result. Otherwise the checks and
     * proxy calls run on ThreadPool, and onSuccess or onFailure is called from that pool thread.
     */
    public static void initAsync(final Context context, final InitCallBack initCallBack) {
        LogUtil.i(TAG, "initAsync: start");
        if (initAsyncResult == null) {
            synchronized (PicPrivacyParser.class) {
                if (initAsyncResult == null) {
                    final PixelateSdkProxy proxy = PixelateSdkProxy.getInstance();
                    final TrackHelper trackHelper = new TrackHelper(context);
                    trackHelper.add("action", "3");
                    trackHelper.add("sdk_version", "" + PicPrivacyParser.getSdkVersion());

                    ThreadPool.getInstance().executorService().execute(() -> {
                        try {
                            final long start = System.currentTimeMillis();
                            checkEnvironment(context);
                            proxy.init(context.getApplicationContext(), trackHelper);
                            int serviceVersion = proxy.getServiceVersion();
                            int skillVersion = proxy.requestSkillVersion(trackHelper);
                            // chosenSkillVersion is written before the volatile initAsyncResult,
                            // so any thread that sees the cached result also sees the new skill
                            // version.
                            chosenSkillVersion = skillVersion;
                            initAsyncResult = new InitResult(serviceVersion, skillVersion);
                            final long end = System.currentTimeMillis();
                            trackHelper.add("skill_version", "" + skillVersion);
                            trackHelper.add("init_time", "" + (end - start));
                            trackHelper.add("call_back", "0");
                            trackHelper.track();
                            initCallBack.onSuccess(initAsyncResult);
                        } catch (ParseException we) {
                            trackHelper.add("exp_code", "" + we.getCode());
                            trackHelper.add("call_back", "1");
                            trackHelper.track();
                            initCallBack.onFailure(we);
                        }
                    });
                    // Returning here skips the synchronous onSuccess below; the callback comes
                    // from the background task instead.
                    return;
                }
            }
        }
        initCallBack.onSuccess(initAsyncResult);
    }


    /**
     * Service and skill versions obtained by a successful initAsync; it can only be built inside
     * this class.
     */
    public static class InitResult {
        public static final int SKILL_VERSION_1 = 1;
        public static final int SKILL_VERSION_2 = 2;

        public final int serviceVersion;
        public final int skillVersion;

        private InitResult(int serviceVersion, int skillVersion) {
            this.serviceVersion = serviceVersion;
            this.skillVersion = skillVersion;
        }
    }

    public interface InitCallBack {
        void onSuccess(InitResult initResult);

        void onFailure(ParseException parseException);
    }

    public interface ParseCallBack {
        void onSuccess(ParseResult result);

        void onFailure(ParseException parseException);

        void onTimeout();
    }

    public interface SensitiveCallBack {
        void onSuccess(boolean result);

        void onFailure(ParseException parseException);

        void onTimeout();
    }



    /**
     * Asks the proxy for the image type once per session and caches it in imType, so repeated
     * calls return without another request. Any type other than "NONE" counts as sensitive. It
     * requires an initialized session (10006 otherwise) and, on the first request only, a live
     * bitmap copy (10000 otherwise).
     */
    private synchronized boolean isSensitive(TrackHelper trackHelper, int skillVersion) throws ParseException {
        LogUtil.i(TAG, "isSensitive(): start");
        final long start = System.currentTimeMillis();

        if (session == null || !session.initialized) {
            throw new ParseException(10006);
        }
        if (session.imType == null) {
            if (session.bitmap == null || session.bitmap.isRecycled()) {
                throw new ParseException(10000);
            }
            session.imType = PixelateSdkProxy.getInstance().requestImType(session.bitmap, session.entryInfo, trackHelper, skillVersion);
        }
        final long timeCost = System.currentTimeMillis() - start;
        LogUtil.i(TAG, "isSensitive(): done, timeCost:" + timeCost);
        trackHelper.add("sensitive_time", "" + timeCost);
        return !session.imType.equals("NONE");
    }

    /**
     * Recycles and drops the session's bitmap copy; with no session or no bitmap it does nothing,
     * and a recycle exception is only logged. imType and result are kept, so cached answers stay
     * available after release.
     */
    private synchronized void release() {
        //释放掉bitmap
        if (session != null && session.bitmap != null) {
            try {
                session.bitmap.recycle();
                this.session.bitmap = null;
                LogUtil.i(TAG, "release() success");
            } catch (Exception e) {
                LogUtil.e(TAG, "release() fail" + e.getClass().getName());
            }
        }

    }

    /**
     * Runs the synchronized parse on a pool thread with the skill version current when it runs. A
     * ParseException goes to onFailure, and onTimeout is never called on this path.
     */
    private void parseSensitiveRegionsAsync(final TrackHelper trackHelper, final ParseCallBack callBack) {
        LogUtil.i(TAG, "parseSensitiveRegionsAsync() start");
        ThreadPool.getInstance().executorService().execute(() -> {
            try {
                callBack.onSuccess(parseSensitiveRegions(trackHelper, chosenSkillVersion));
            } catch (ParseException e) {
                callBack.onFailure(e);
            }
        });
    }

    /**
     * Posts the proxy cancel to the pool; its boolean result is only logged and nothing is
     * reported to callers.
     */
    public void cancel() {
        ThreadPool.getInstance().executorService().execute(() -> {
            boolean result = PixelateSdkProxy.getInstance().cancel();
            LogUtil.i(TAG, "cancel() " + result);
        });

    }


    /**
     * Started by isSensitiveAsync when the image is sensitive; its outcome is only tracked, not
     * delivered. parseSensitiveRegions stores the result in session.result, and because it is
     * synchronized, a public parse request issued meanwhile waits for it and then returns the
     * cached result.
     */
    private void doParseWhenSensitiveAsync() {
        LogUtil.i(TAG, "doParseWhenSensitiveAsync() start");
        final TrackHelper trackHelper = new TrackHelper(context);
        trackHelper.add("action", "2");
        trackHelper.add("sdk_version", "" + PicPrivacyParser.getSdkVersion());
        // This records the static value at scheduling time; the parse itself reads
        // chosenSkillVersion again when it runs.
        trackHelper.add("skill_version", "" + chosenSkillVersion);

        final long s = System.currentTimeMillis();
        parseSensitiveRegionsAsync(trackHelper, new ParseCallBack() {
            @Override
            public void onSuccess(ParseResult result) {
                LogUtil.i(TAG, "doParseWhenSensitiveAsync(): onSuccess");
                final long e = System.currentTimeMillis();
                trackHelper.add("type", "" + session.imType);
                trackHelper.add("total_time", "" + (e - s));
                trackHelper.add("call_back", "0");
                trackHelper.track();

            }

            @Override
            public void onFailure(ParseException parseException) {
                LogUtil.i(TAG, "doParseWhenSensitiveAsync(): onFailure");
                trackHelper.add("exp_code", "" + parseException.getCode());
                trackHelper.add("call_back", "1");
                trackHelper.track();

            }

            @Override
            public void onTimeout() {

            }
        });
    }

    /**
     * timeout is in milliseconds, and zero or negative means no limit. In both modes the real work
     * runs through the private overload on another pool thread, and at most one of the caller's
     * callback methods fires. Failures 10002 and 10007 reach the caller but are not tracked.
     */
    public void isSensitiveAsync(final Context context, final Bitmap bitmap, final String packageName, final String activityName,
                                 final long timeout, final SensitiveCallBack callBack) {
        LogUtil.i(TAG, "isSensitiveAsync(): start");
        final TrackHelper trackHelper = new TrackHelper(context);
        trackHelper.add("action", "0");
        trackHelper.add("entry", "1");
        // A null packageName throws NullPointerException here, on the caller's thread; for
        // PHOTO_PACKAGE_NAME, entry is added again as 0.
        if (packageName.equals(PHOTO_PACKAGE_NAME)) {
            trackHelper.add("entry", "0");
        }
        trackHelper.add("sdk_version", "" + PicPrivacyParser.getSdkVersion());
        trackHelper.add("skill_version", "" + chosenSkillVersion);

        final long s = System.currentTimeMillis();


        //不限时
        if (timeout <= 0) {
            isSensitiveAsync(context, bitmap, packageName, activityName, trackHelper, new SensitiveCallBack() {
                @Override
                public void onSuccess(boolean result) {
                    LogUtil.i(TAG, "isSensitiveAsync(): onSuccess");
                    final long e = System.currentTimeMillis();
                    trackHelper.add("type", "" + session.imType);
                    trackHelper.add("sensitive", "" + result);
                    trackHelper.add("total_time", "" + (e - s));
                    trackHelper.add("call_back", "0");
                    trackHelper.track();
                    callBack.onSuccess(result);
                }

                @Override
                public void onFailure(ParseException parseException) {
                    LogUtil.i(TAG, "isSensitiveAsync(): onFailure");
                    trackHelper.add("exp_code", "" + parseException.getCode());
                    //不在白名单
                    if (parseException.getCode() == 10002 || parseException.getCode() == 10007) { //不需要上报
                        //do nothing
                    } else {
                        trackHelper.add("call_back", "1");
                        trackHelper.track();
                    }
                    callBack.onFailure(parseException);
                }

                @Override
                public void onTimeout() {
                    //isSensitiveAsync内部不会超时
                }
            });
        } else {
            //限时
            ThreadPool.getInstance().executorService().execute(() -> {
                final Object lock = new Object();

                synchronized (lock) {
                    // Holds which outcome reached the caller: 0 pending, 1 success delivered, 2
                    // failure delivered (including interruption), 3 timed out. compareAndSet from
                    // 0 lets only the first outcome reach callBack.
                    final AtomicInteger state = new AtomicInteger(0);
                    try {
                        isSensitiveAsync(context, bitmap, packageName, activityName, trackHelper, new SensitiveCallBack() {
                            @Override
                            public void onSuccess(boolean result) {
                                LogUtil.i(TAG, "isSensitiveAsync(): onSuccess");
                                synchronized (lock) {
                                    final long e = System.currentTimeMillis();
                                    trackHelper.add("type", "" + session.imType);
                                    trackHelper.add("sensitive", "" + result);
                                    trackHelper.add("total_time", "" + (e - s));

                                    // Late results are still tracked. After an interruption (state
                                    // 2) the event carries exp_code 10003, and after a timeout
                                    // (state 3) it carries call_back 2; callBack is not called
                                    // again in either case.
                                    if (state.compareAndSet(0, 1)) {
                                        trackHelper.add("call_back", "0");
                                        trackHelper.track();
                                        callBack.onSuccess(result);
                                    } else if (state.get() == 2) {
                                        trackHelper.add("exp_code", "" + 10003);
                                        trackHelper.add("call_back", "1");
                                        trackHelper.track();

                                    } else if (state.get() == 3) { //曾经超时
                                        trackHelper.add("call_back", "2");
                                        trackHelper.track();

                                    }
                                    lock.notifyAll();
                                }
                            }

                            @Override
                            public void onFailure(ParseException parseException) {

                                LogUtil.i(TAG, "isSensitiveAsync(): onFailure");
                                synchronized (lock) {
                                    trackHelper.add("exp_code", "" + parseException.getCode());
                                    if (state.compareAndSet(0, 2)) {
                                        //不在白名单
                                        if (parseException.getCode() == 10002 || parseException.getCode() == 10007) { //不需要上报
                                            //do nothing
                                        } else {
                                            trackHelper.add("call_back", "1");
                                            trackHelper.track();
                                        }
                                        callBack.onFailure(parseException);
                                    } else if (state.get() == 2) {
                                        trackHelper.add("exp_code", "" + 10003);
                                        trackHelper.add("call_back", "1");
                                        trackHelper.track();

                                    } else if (state.get() == 3) { //曾经超时
                                        trackHelper.add("call_back", "2");
                                        trackHelper.track();

                                    }
                                    lock.notifyAll();

                                }
                            }

                            @Override
                            public void onTimeout() {
                                //isSensitiveAsync内部不会超时
                            }
                        });
                        // Example: with timeout 500 and a result after 800 ms, wait returns at
                        // 500, the compareAndSet below turns 0 into 3, and onTimeout fires. At
                        // 800, onSuccess finds state 3 and only tracks call_back 2. A result at
                        // 200 sets state 1 and wakes the wait, so the compareAndSet below fails.
                        lock.wait(timeout);
                        if (state.compareAndSet(0, 3)) {
                            LogUtil.i(TAG, "isSensitiveAsync(): onTimeout");
                            callBack.onTimeout();
                        }

                    } catch (InterruptedException e) {
                        LogUtil.e(TAG, "isSensitiveAsync(): interrupted exp");
                        ParseException pe = new ParseException(10003);
                        //未超时
                        if (state.compareAndSet(0, 2)) {
                            callBack.onFailure(pe);
                        }
                    }
                }
            });
        }
    }


    /**
     * Runs init and isSensitive back to back on one pool thread with chosenSkillVersion. After
     * onSuccess, a sensitive image goes straight to region parsing and keeps its bitmap, while a
     * non-sensitive one releases it. On failure the bitmap is also released, except for 10004:
     * init throws that before replacing the session, so the current session and its bitmap belong
     * to an earlier successful init.
     */
    private void isSensitiveAsync(final Context context, final Bitmap bitmap, final String packageName, final String activityName, TrackHelper trackHelper, final SensitiveCallBack callBack) {
        LogUtil.i(TAG, "isSensitiveAsync(): start");
        ThreadPool.getInstance().executorService().execute(() -> {
            try {
                init(context, bitmap, packageName, activityName, trackHelper, chosenSkillVersion);
                boolean ret = isSensitive(trackHelper, chosenSkillVersion);
                callBack.onSuccess(ret);
                if (ret) {
                    doParseWhenSensitiveAsync();
                } else {
                    release();
                }
            } catch (ParseException e) {
                callBack.onFailure(e);
                if (e.getCode() != 10004) {
                    release();
                }
            }
        });
    }


    /**
     * Uses the same timeout scheme and state values as isSensitiveAsync, but every failure is
     * tracked. It needs a prior isSensitiveAsync on this parser. Without an initialized session it
     * fails with 10006, without a classification with 10011, and for a "NONE" type with 10005.
     */
    public void parseSensitiveRegionsAsync(final long timeout, final ParseCallBack callBack) {
        LogUtil.i(TAG, "parseSensitiveRegionsAsync(): start");
        final TrackHelper trackHelper = new TrackHelper(context);
        trackHelper.add("action", "1");
        trackHelper.add("sdk_version", "" + PicPrivacyParser.getSdkVersion());
        trackHelper.add("skill_version", "" + chosenSkillVersion);

        final long s = System.currentTimeMillis();
        //不限时
        if (timeout <= 0) {

            parseSensitiveRegionsAsync(trackHelper, new ParseCallBack() {

                @Override
                public void onSuccess(ParseResult result) {
                    LogUtil.i(TAG, "parseSensitiveRegionsAsync(): onSuccess");
                    final long e = System.currentTimeMillis();
                    trackHelper.add("type", "" + session.imType);
                    trackHelper.add("total_time", "" + (e - s));
                    trackHelper.add("call_back", "0");
                    trackHelper.track();

                    callBack.onSuccess(result);
                }

                @Override
                public void onFailure(ParseException parseException) {
                    LogUtil.i(TAG, "parseSensitiveRegionsAsync(): onFailure");
                    trackHelper.add("exp_code", "" + parseException.getCode());
                    trackHelper.add("call_back", "1");
                    trackHelper.track();

                    callBack.onFailure(parseException);
                }

                @Override
                public void onTimeout() {
                    //parseSensitiveRegionsAsync 内部不会超时
                }
            });
        } else {
            //限时
            ThreadPool.getInstance().executorService().execute(() -> {
                final Object lock = new Object();

                synchronized (lock) {
                    final AtomicInteger state = new AtomicInteger(0);
                    try {
                        parseSensitiveRegionsAsync(trackHelper, new ParseCallBack() {
                            @Override
                            public void onSuccess(ParseResult result) {
                                LogUtil.i(TAG, "parseSensitiveRegionsAsync(): onSuccess");
                                synchronized (lock) {

                                    final long e = System.currentTimeMillis();
                                    trackHelper.add("type", "" + session.imType);
                                    trackHelper.add("total_time", "" + (e - s));
                                    if (state.compareAndSet(0, 1)) {
                                        trackHelper.add("call_back", "0");
                                        trackHelper.track();

                                        callBack.onSuccess(result);
                                    } else if (state.get() == 2) {
                                        trackHelper.add("exp_code", "" + 10003);
                                        trackHelper.add("call_back", "1");
                                        trackHelper.track();

                                    } else if (state.get() == 3) { //曾经超时
                                        trackHelper.add("call_back", "2");
                                        trackHelper.track();

                                    }
                                    lock.notifyAll();
                                }
                            }

                            @Override
                            public void onFailure(ParseException parseException) {
                                LogUtil.i(TAG, "parseSensitiveRegionsAsync(): onFailure");
                                synchronized (lock) {
                                    trackHelper.add("exp_code", "" + parseException.getCode());
                                    if (state.compareAndSet(0, 2)) {
                                        trackHelper.add("call_back", "1");
                                        trackHelper.track();

                                        callBack.onFailure(parseException);
                                    } else if (state.get() == 2) {
                                        trackHelper.add("exp_code", "" + 10003);
                                        trackHelper.add("call_back", "1");
                                        trackHelper.track();

                                    } else if (state.get() == 3) { //曾经超时
                                        trackHelper.add("call_back", "2");
                                        trackHelper.track();

                                    }

                                    lock.notifyAll();
                                }
                            }

                            @Override
                            public void onTimeout() {
                                //parseSensitiveRegionsAsync 内部不会超时
                            }
                        });

                        lock.wait(timeout);
                        // This turns 0 into 3 only when no callback ran within timeout
                        // milliseconds; a later result then tracks call_back 2 without reaching
                        // callBack.
                        if (state.compareAndSet(0, 3)) {
                            LogUtil.i(TAG, "parseSensitiveRegionsAsync(): onTimeout");
                            callBack.onTimeout();
                        }
                    } catch (InterruptedException e) {
                        LogUtil.e(TAG, "parseSensitiveRegionsAsync(): InterruptedException");
                        ParseException pe = new ParseException(10003);
                        //未超时
                        if (state.compareAndSet(0, 2)) {
                            callBack.onFailure(pe);
                        }
                    }
                }
            });
        }
    }


    /**
     * Produces the regions of the classified image once per session and caches them in
     * session.result.
     */
    private synchronized ParseResult parseSensitiveRegions(TrackHelper trackHelper, int skillVersion)
            throws ParseException {
        LogUtil.i(TAG, "parseSensitiveRegions() start");
        final long start = System.currentTimeMillis();

        if (session == null || !session.initialized) {
            throw new ParseException(10006);
        }

        // Entry is tracked before the cache check, so cached returns still report it.
        if (session.entryInfo == null) {
            trackHelper.add("entry", "0");
        } else {
            trackHelper.add("entry", "1");
        }

        //如果已经解析过，直接返回解析结果
        if (session.result != null) {
            return session.result;
        }
        if (session.imType == null) {
            throw new ParseException(10011);
        }
        try {
            if (session.imType.equals("NONE")) {
                throw new ParseException(10005);
            }

            if (session.bitmap == null || session.bitmap.isRecycled()) {
                throw new ParseException(10000);
            }
            ParseResult ret = PixelateSdkProxy.getInstance().requestImSensitiveRegions(session.bitmap, session.imType, trackHelper, skillVersion);
            session.result = ret;
            final long timeCost = System.currentTimeMillis() - start;
            LogUtil.i(TAG, "parseSensitiveRegions(): done, timeCost:" + timeCost);
            return ret;
        } catch (ParseException e) {
            throw e;
        } finally {
            // release runs after every attempt that gets past the cache and imType checks, whether
            // it succeeds or fails. Example: if the proxy request throws, the bitmap is recycled,
            // and a second call finds result null, imType set and bitmap null, so it fails with
            // 10000.
            release();
        }

    }

    /**
     * Sends one feedback event per session, and only once a region result exists. feedbackSent is
     * set on the caller's thread before posting, so repeated calls return at once. The event
     * counts default regions typed "head" and "nick"; other types are not counted.
     */
    public void userFeedBack(final boolean isCancel) {
        if (session == null || session.result == null) {
            return;
        }
        if (session.feedbackSent) {
            return;
        }
        session.feedbackSent = true;

        ThreadPool.getInstance().executorService().execute(() -> {

            final TrackHelper trackHelper = new TrackHelper(context);

            int headNum = 0;
            int nickNum = 0;

            for (final SensitiveRegion sensitiveRegion : session.result.defaultRegions) {
                if (sensitiveRegion.getSensitiveType().equals("head")) {
                    headNum++;
                } else if (sensitiveRegion.getSensitiveType().equals("nick")) {
                    nickNum++;
                }
            }
            trackHelper.add("sdk_version", "" + PicPrivacyParser.getSdkVersion());
            trackHelper.add("server_version", "" + PixelateSdkProxy.getInstance().getServiceVersion());
            trackHelper.add("type", session.imType);
            trackHelper.add("head_num", "" + headNum);
            trackHelper.add("nick_num", "" + nickNum);
            trackHelper.add("cancel", "" + isCancel);

            trackHelper.track("30002");
        });
    }

}
