/*
 * Maps package names to a statistics source value and answers whether a package is one of them. On
 * a match, it also records that source in the given TrackHelper.
 */
package com.oplus.stdmpp.pixelatesdk.biz;

import com.oplus.stdmpp.pixelatesdk.util.LogUtil;
import com.oplus.stdmpp.pixelatesdk.util.TrackHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Chat apps whose screens the first skill version can parse, with their statistics source value.
 */
public final class WhiteList {
    private static final String TAG = "WhiteList";
    private static final Map<String, String> SOURCES = new HashMap<>();

    static {
        SOURCES.put("com.tencent.mm", TrackHelper.VALUE_SOURCE_WECHAT_0);
        SOURCES.put("com.tencent.mobileqq", TrackHelper.VALUE_SOURCE_QQ_0);
        SOURCES.put("com.alibaba.android.rimet", TrackHelper.VALUE_SOURCE_DD);
        SOURCES.put("com.whatsapp", TrackHelper.VALUE_SOURCE_WHATSAPP);
        SOURCES.put("com.facebook.orca", TrackHelper.VALUE_SOURCE_MESSENGER_0);
    }

    private WhiteList() {
    }

    public static boolean isTarget(String packageName, String activityName, TrackHelper trackHelper) {
        // A null package, or one not in the map, gives no source and so false, with nothing
        // recorded. The activity name is only logged.
        String source = packageName == null ? null : SOURCES.get(packageName);
        LogUtil.i(TAG, "isTarget(): " + packageName + "/" + activityName + " source:" + source);
        if (source == null) {
            return false;
        }
        // The trackHelper is touched only on a match, so it must be non-null then; on a miss it is
        // ignored.
        trackHelper.add(TrackHelper.KEY_SOURCE, source);
        return true;
    }
}
