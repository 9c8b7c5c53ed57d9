/*
 * Sends JSON requests, optionally with a bitmap, to a pixelation backend and turns the JSON
 * replies into versions, a type string or numbered sensitive regions. The static stdSP flag picks
 * the backend for every call: true routes through CmmHelper, false through PixelateClient. The
 * flag starts true and only getSupport changes it, by probing whether a bound service exists and,
 * if not, checking device feature and unit data. A single shared instance must be initialised off
 * the main thread by init, which asks for the service version and then the API version; every
 * request method refuses to run until that has succeeded.
 */
package com.oplus.stdmpp.pixelatesdk.biz;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import pixelate.PixelateClient;

import com.google.gson.JsonSyntaxException;
import com.oplus.aiunit.toolkits.UnitQueries;
import com.oplus.stdmpp.pixelatesdk.ParseException;
import com.oplus.stdmpp.pixelatesdk.ParseResult;
import com.oplus.stdmpp.pixelatesdk.SensitiveRegion;
import com.oplus.stdmpp.pixelatesdk.cmm.BaseRequestParam;
import com.oplus.stdmpp.pixelatesdk.cmm.BaseResponse;
import com.oplus.stdmpp.pixelatesdk.cmm.CmmHelper;
import com.oplus.stdmpp.pixelatesdk.cmm.Region;
import com.oplus.stdmpp.pixelatesdk.cmm.RegionRequestParam;
import com.oplus.stdmpp.pixelatesdk.cmm.RegionResponse;
import com.oplus.stdmpp.pixelatesdk.cmm.TypeRequestParam;
import com.oplus.stdmpp.pixelatesdk.cmm.TypeResponse;
import com.oplus.stdmpp.pixelatesdk.util.JsonUtil;
import com.oplus.stdmpp.pixelatesdk.util.LogUtil;
import com.oplus.stdmpp.pixelatesdk.util.SystemUtil;
import com.oplus.stdmpp.pixelatesdk.util.TrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton wrapper; obtain it through getInstance, since the constructor is private and does
 * nothing.
 */
public class PixelateSdkProxy {
    private static final String TAG = "PixelateSdkProxy";
    private static final String KEY_PACKAGE = "package";
    private static final String KEY_ACTIVITY = "activity";

    /**
     * Skill versions; SKILL_VERSION_1 is what requestSkillVersion returns without asking the
     * backend when the API version is below 2.
     */
    public static final int SKILL_VERSION_1 = 1;
    public static final int SKILL_VERSION_2 = 2;

    /**
     * Lowest service version initServiceInfo accepts; a reported version below it fails init.
     */
    private static final int MIN_SERVICE_VERSION = 1;

    /**
     * Status codes returned by getSupport: 100 when the service bind succeeds, 101 when nothing is
     * usable, 102 when the fallback unit data is present.
     */
    private static final int STDSP_SUPPORT = 100;
    private static final int NOT_SUPPORT = 101;
    private static final int AIUNIT_SUPPORT = 102;

    /**
     * Volatile because request methods read it without the lock that init holds while setting it.
     */
    private volatile boolean hasInit = false;
    private CmmHelper cmmHelper;
    private PixelateClient client;
    /**
     * Stays 0 until initApiVersion runs, then holds the backend's API version capped at 2; 0 or
     * negative makes requestImType and requestSkillVersion throw and cancel return false.
     */
    private int apiVersion = 0;
    private int serviceVersion = 0;
    /**
     * Static and shared by all callers, so a later getSupport call switches the backend for
     * requests already in flight on the singleton.
     */
    private static boolean stdSP = true;

    private static volatile PixelateSdkProxy sInstance;

    private PixelateSdkProxy() {
        //do nothing
    }

    /**
     * Double-checked locking; the volatile sInstance makes the object fully built before other
     * threads see it.
     */
    public static PixelateSdkProxy getInstance() {
        if (sInstance == null) {
            synchronized (PixelateSdkProxy.class) {
                if (sInstance == null) {
                    sInstance = new PixelateSdkProxy();
                }
            }
        } else {
            return sInstance;
        }
        return sInstance;
    }

    /**
     * Sends an "api" request with no bitmap, so cmmHelper or client must already exist; init
     * creates them first.
     */
    private void initApiVersion() throws ParseException {
        LogUtil.i(TAG, "initApiVersion(): start");
        String jsonReq = BaseRequestParam.build("api");
        LogUtil.d(TAG, "initApiVersion(): jsonReq " + jsonReq);
        BaseResponse response;
        try {
            String jsonResp;
            long start = System.currentTimeMillis();
            if (stdSP) {
                // Only JsonSyntaxException is caught here, so any exception from the request call
                // itself leaves the method unchanged.
                jsonResp = cmmHelper.request((Bitmap) null, jsonReq);
            } else {
                LogUtil.d(TAG, "initApiVersion(): isStdSP is false");
                jsonResp = client.process(null, jsonReq);
            }
            LogUtil.d(TAG, "initApiVersion(): jsonResp " + jsonResp);
            response = JsonUtil.fromJson(jsonResp, BaseResponse.class);
            LogUtil.i(TAG, "initApiVersion() done, request timeCost"
                    + (System.currentTimeMillis() - start));
        } catch (JsonSyntaxException e) {
            throw new ParseException(10023, "The error happened when initApiVersion");
        }

        if (response == null) {
            throw new ParseException(10022,
                    "The error happened when initApiVersion");
        }
        // A response code of 1 is the only success value; any other code is rethrown with the
        // backend's own code and message.
        if (response.getCode() != 1) {
            throw new ParseException(response.getCode(), response.getMessage());
        }

        //取服务端与SDK中较小的API版本
        int giveApiVersion = response.getVersion();
        // Worked cases: the backend reports 3, apiVersion becomes 2; it reports 1, apiVersion
        // stays 1.
        if (giveApiVersion > 2) {
            apiVersion = 2;
        } else {
            apiVersion = giveApiVersion;
        }
        LogUtil.i(TAG, "initApiVersion() CURRENT_API_VERSION:2"
                + " apiVersion:" + apiVersion);
    }

    /**
     * Synchronized so concurrent callers run the setup once. If initServiceInfo or initApiVersion
     * throws, hasInit stays false and the next call recreates both helpers and retries; the
     * tracking entry is added only on success or when init was already done.
     */
    public synchronized void init(Context context, TrackHelper trackHelper)
            throws ParseException {
        LogUtil.i(TAG, "init(): start");
        long start = System.currentTimeMillis();
        if (!hasInit) {
            // The same main-thread guard, with code 10020, is applied by each request method.
            if (isMainThread()) {
                throw new ParseException(10020);
            }
            cmmHelper = new CmmHelper(context);
            client = new PixelateClient(context);
            // Service info is fetched first so a too-old service fails before any API version is
            // negotiated.
            initServiceInfo();
            initApiVersion();
            // Set only after both version requests succeeded, so hasInit implies serviceVersion
            // and apiVersion are filled in.
            hasInit = true;
            long end = System.currentTimeMillis();
            if (null != trackHelper) {
                trackHelper.add("server_version", serviceVersion + "");
            }
            LogUtil.i(TAG, "init() done, timeCost:" + (end - start));
            return;
        }
        if (null != trackHelper) {
            trackHelper.add("server_version", serviceVersion + "");
        }
        LogUtil.i(TAG, "init(): already done");
    }

    /**
     * Same request-and-check pattern as initApiVersion, but with the "serviceInfo" command; it
     * stores the reported version before validating it.
     */
    private void initServiceInfo() throws ParseException {
        LogUtil.i(TAG, "initServiceInfo(): start");
        String jsonReq = BaseRequestParam.build("serviceInfo");
        LogUtil.d(TAG, "initServiceInfo(): jsonReq " + jsonReq);

        BaseResponse response;
        try {
            String jsonResp;
            long start = System.currentTimeMillis();
            if (stdSP) {
                jsonResp = cmmHelper.request((Bitmap) null, jsonReq);
            } else {
                LogUtil.i(TAG, "initServiceInfo(): isStdSP is false");
                jsonResp = client.process(null, jsonReq);
            }

            LogUtil.i(TAG, "initServiceInfo(): jsonResp " + jsonResp);
            response = JsonUtil.fromJson(jsonResp, BaseResponse.class);
            LogUtil.i(TAG, "initServiceInfo() done, request timeCost:" + (System.currentTimeMillis() - start));
        } catch (JsonSyntaxException e) {
            throw new ParseException(10023, "The error happened when initServiceInfo");
        }
        if (response == null) {
            throw new ParseException(10022, "The error happened when initServiceInfo");
        }
        if (response.getCode() != 1) {
            throw new ParseException(response.getCode(), response.getMessage());
        }

        serviceVersion = response.getVersion();
        LogUtil.i(TAG, "initServiceInfo(): serviceVersion: " + serviceVersion);

        // For example a reported version of 0 throws 10021 and, because init then stops, hasInit
        // stays false.
        if (serviceVersion < MIN_SERVICE_VERSION) {
            throw new ParseException(10021,
                    "Current serviceVersion is " + serviceVersion
                            + ", the minimum is " + MIN_SERVICE_VERSION);
        }

    }

    private boolean isMainThread() {
        // True when the caller runs on the thread that owns the main Looper.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public boolean hasInit() {
        return hasInit;
    }

    /**
     * Asks the backend for regions in the bitmap, with the API version, type and inputType placed
     * in the request. trackHelper must be non-null, since it is used before any check.
     */
    public ParseResult requestImSensitiveRegions(Bitmap input, String type, TrackHelper trackHelper, int inputType)
            throws ParseException {
        LogUtil.i(TAG, "requestImSensitiveRegions() start");
        trackHelper.add("server_version", serviceVersion + "");
        if (isMainThread()) {
            throw new ParseException(10020);
        }
        if (!hasInit) {
            throw new ParseException(10024);
        }

        String jsonReq = RegionRequestParam.build(apiVersion, type, inputType);
        String jsonResp;
        long start = System.currentTimeMillis();
        LogUtil.d(TAG, "requestImSensitiveRegions(): jsonReq " + jsonReq);
        if (stdSP) {
            // The request call sits outside the try, so its exceptions pass straight to the
            // caller; only JSON parsing below is wrapped.
            jsonResp = cmmHelper.request(input, jsonReq);
        } else {
            LogUtil.d(TAG, "requestImSensitiveRegions(): isStdSP is false");
            jsonResp = client.process(input, jsonReq);
        }
        LogUtil.d(TAG, "requestImSensitiveRegions(): jsonResp " + jsonResp);
        LogUtil.i(TAG, "requestImSensitiveRegions(): timeCost "
                + (System.currentTimeMillis() - start));
        RegionResponse response;
        try {
            response = JsonUtil.fromJson(jsonResp, RegionResponse.class);
        } catch (JsonSyntaxException e) {
            throw new ParseException(10023, "The error happened when requestImSensitiveRegions");
        }

        if (response == null) {
            throw new ParseException(10022,
                    "The error happened when requestImSensitiveRegions");
        }
        if (response.getCode() != 1) {
            throw new ParseException(response.getCode(), response.getMessage());
        }

        List<Region> optionRegions;
        List<Region> defaultRegions;
        defaultRegions = response.getDefaultRegions();
        optionRegions = response.getOptionRegions();

        // Both lists must be present, though either may be empty; a reply with a missing list
        // fails with 10026 rather than yielding a partial result.
        if (defaultRegions == null || optionRegions == null) {
            throw new ParseException(10026);
        }

        List<SensitiveRegion> defaultList = new ArrayList<>();
        int defaultCount = defaultRegions.size();
        // Regions get one id sequence across both lists: with 3 default and 2 option regions,
        // defaults get ids 0, 1, 2 and options get 3, 4.
        for (int i = 0; i < defaultCount; i++) {
            SensitiveRegion sensitive = new SensitiveRegion(i,
                    defaultRegions.get(i).getRect(),
                    defaultRegions.get(i).getType(),
                    defaultRegions.get(i).getPolygon());
            defaultList.add(sensitive);
        }

        List<SensitiveRegion> optionList = new ArrayList<>();
        int optionCount = optionRegions.size();
        for (int i = 0; i < optionCount; i++) {
            // Offsetting by defaultCount keeps option ids from clashing with default ids.
            SensitiveRegion sensitive = new SensitiveRegion(i + defaultCount,
                    optionRegions.get(i).getRect(),
                    optionRegions.get(i).getType(),
                    optionRegions.get(i).getPolygon());
            optionList.add(sensitive);
        }

        return new ParseResult(defaultList, optionList);
    }

    /**
     * Asks the backend for a type string for the bitmap. The bundle is optional: null sends
     * hasBundle false with null package and activity, while a bundle missing those keys sends
     * hasBundle true with null values.
     */
    public String requestImType(Bitmap input, Bundle bundle, TrackHelper trackHelper,
                                int inputType) throws ParseException {
        LogUtil.i(TAG, "requestImType(): start");
        trackHelper.add("server_version", serviceVersion + "");
        long start = System.currentTimeMillis();
        if (isMainThread()) {
            throw new ParseException(10020);
        }
        if (!hasInit) {
            throw new ParseException(10024);
        }
        // An apiVersion of 0 or below means init never reached a usable API, so the request is
        // refused with the version in the message.
        if (apiVersion < 1) {
            throw new ParseException(10025,
                    "Current api version is " + apiVersion);
        }
        boolean hasBundle = false;
        String pkg = null;
        String act = null;
        if (bundle != null) {
            hasBundle = true;
            pkg = bundle.getString(KEY_PACKAGE);
            act = bundle.getString(KEY_ACTIVITY);
        }

        TypeResponse response;
        String jsonReq = TypeRequestParam.build(apiVersion, hasBundle, pkg, act, inputType);
        LogUtil.d(TAG, "requestImType(): jsonReq " + jsonReq);

        try {
            String jsonResp;
            if (stdSP) {
                jsonResp = cmmHelper.request(input, jsonReq);
            } else {
                LogUtil.d(TAG, "requestImType(): isStdSP is false");
                jsonResp = client.process(input, jsonReq);
            }
            LogUtil.d(TAG, "requestImType(): jsonResp " + jsonResp);
            response = JsonUtil.fromJson(jsonResp, TypeResponse.class);
        } catch (JsonSyntaxException e) {
            throw new ParseException(10023, "The error happened when requestImType");
        }

        if (response == null) {
            throw new ParseException(10022, "The error happened when requestImType");
        }
        if (response.getCode() != 1) {
            throw new ParseException(response.getCode(), response.getMessage());
        }

        String type = response.getType();
        // A successful code with no type is still an error, so callers never receive null.
        if (type == null) {
            throw new ParseException(10027);
        }
        long end = System.currentTimeMillis();
        LogUtil.i(TAG, "requestImType(): done, timeCost:" + (end - start)
                + " type:" + type);
        return type;
    }

    /**
     * Returns the skill version: with apiVersion 1 it returns SKILL_VERSION_1 without contacting
     * the backend; with apiVersion 2 it sends "skill_version" and returns whatever version the
     * backend reports, unclamped.
     */
    public int requestSkillVersion(TrackHelper trackHelper) throws ParseException {
        LogUtil.i(TAG, "requestSkillVersion(): start");
        trackHelper.add("server_version", serviceVersion + "");
        long start = System.currentTimeMillis();
        if (isMainThread()) {
            throw new ParseException(10020);
        }
        if (!hasInit) {
            throw new ParseException(10024);
        }
        if (apiVersion < 1) {
            throw new ParseException(10025,
                    "Current api version is " + apiVersion);
        }
        //SKILL能力版本
        if (apiVersion < 2) {
            return SKILL_VERSION_1;
        }
        String jsonReq = BaseRequestParam.build("skill_version");
        LogUtil.d(TAG, "requestSkillVersion(): jsonReq " + jsonReq);

        BaseResponse response;

        try {
            String jsonResp;
            if (stdSP) {
                jsonResp = cmmHelper.request((Bitmap) null, jsonReq);
            } else {
                LogUtil.d(TAG, "requestSkillVersion(): isStdSP is false");
                jsonResp = client.process(null, jsonReq);
            }
            LogUtil.d(TAG, "requestSkillVersion(): jsonResp " + jsonResp);
            response = JsonUtil.fromJson(jsonResp, BaseResponse.class);
        } catch (JsonSyntaxException e) {
            throw new ParseException(10023,
                    "The error happened when requestSkillVersion");
        }

        if (response == null) {
            throw new ParseException(10022,
                    "The error happened when requestSkillVersion");
        }
        if (response.getCode() != 1) {
            throw new ParseException(response.getCode(), response.getMessage());
        }

        LogUtil.i(TAG, "requestSkillVersion(): skill version" + response.getVersion());

        return response.getVersion();
    }

    /**
     * Needs no init or thread check: before init apiVersion is 0, so it returns false without
     * touching cmmHelper, which is still null then. With apiVersion 2 it returns the result of
     * cmmHelper.killService.
     */
    public boolean cancel() {
        LogUtil.i(TAG, "cancel(): start");
        if (apiVersion < 2) {
            LogUtil.i(TAG, "cancel(): api <2, false");
            return false;
        }
        return cmmHelper.killService();
    }

    /**
     * Returns 0 until initServiceInfo has stored the backend's value.
     */
    public int getServiceVersion() {
        return serviceVersion;
    }

    /**
     * Callbacks only log; the object serves as the handle that getSupport passes to bindService
     * and unbindService.
     */
    private static ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LogUtil.i(TAG, "onServiceConnected() start");
        }

        @Override
        public void onNullBinding(ComponentName name) {
            LogUtil.i(TAG, "onNullBinding() start");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LogUtil.i(TAG, "onServiceDisconnected() start");
        }
    };

    /**
     * Static probe that also sets stdSP for all later requests. Paths: bind succeeds gives stdSP
     * true and returns 100; bind fails or throws gives stdSP false, then a failed feature check
     * returns 101, global dependency support with unit data returns 102, missing unit data returns
     * 101, and no global dependency support returns 101.
     */
    public static int getSupport(Context context) {
        LogUtil.i(TAG, "isSupport,start");

        Intent intent = new Intent();
        int support = PixelateSdkProxy.STDSP_SUPPORT;
        intent.setComponent(new ComponentName("com.oplus.stdsp",
                "com.oplus.stdmpp.pixelateservice.PixelateService"));
        intent.putExtra("service", "pix");
        try {
            // BIND_AUTO_CREATE asks the system to start the service if needed; a false return
            // means it could not be reached, and the connection is unbound in that case too.
            if (!context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
                stdSP = false;
                context.unbindService(mConnection);
            } else {
                stdSP = true;
            }
        } catch (Exception e) {
            // Any exception from binding counts as the service being unavailable instead of
            // propagating to the caller.
            LogUtil.e(TAG, "bindService() fail, no app or no permission" + e.getClass() + ":" + e.getMessage());
            stdSP = false;
        }
        // The bind only probes for the service, so release it right away
        if (stdSP) {
            context.unbindService(mConnection);
        }


        // The fallback checks run only when the bind did not succeed; after a successful bind
        // support keeps its initial value of 100.
        if (!stdSP) {
            if (!SystemUtil.isAppFeatureSupport(context)) {
                LogUtil.e(TAG, "isSupport,isAppFeatureSupport is false");
                return PixelateSdkProxy.NOT_SUPPORT;
            }
            if (UnitQueries.isGlobalDepSupported(context)) {
                // The fallback is usable only when unit data exists under this name; a null result
                // means unsupported.
                Object unitData = UnitQueries.getUnitData(context, "privacy_mosaic");
                if (unitData == null) {
                    LogUtil.e(TAG, "isSupport,data is null");
                    return PixelateSdkProxy.NOT_SUPPORT;
                }
                return PixelateSdkProxy.AIUNIT_SUPPORT;
            } else {
                LogUtil.e(TAG, "isSupport,isGlobalDepSupported() is false");
                // This branch stores the status instead of returning, so it reaches the final log,
                // which then reports 101.
                support = PixelateSdkProxy.NOT_SUPPORT;
            }
        }
        LogUtil.i(TAG, "isSupport,end status:" + support);
        return support;
    }
}
