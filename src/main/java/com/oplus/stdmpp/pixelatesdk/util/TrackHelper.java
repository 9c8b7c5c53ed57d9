/*
 * Collects string key/value pairs for one statistics event and reports them through
 * StatisticsSdk.reportWithAppId under a fixed business id. Callers add entries with add, then call
 * track, which sends the whole map under the given type id, or SDK_TRACK_ID by default. The map is
 * never cleared, so a second track also resends the earlier entries.
 */
package com.oplus.stdmpp.pixelatesdk.util;

import android.content.Context;

import tracker.StatisticsSdk;

import java.util.HashMap;
import java.util.Map;

public class TrackHelper {

	private static final String TAG = "TrackHelper";
	private static final String BUSINESS_ID = "Std_Pps";
	public static final String KEY_ACTION_NAME = "action";
	public static final String KEY_ENTRY = "entry";
	public static final String KEY_EXP_CODE = "exp_code";
	public static final String KEY_TYPE = "type";
	public static final String KEY_EXP_MESSAGE = "exp_message";
	public static final String KEY_INIT_TIME = "init_time";
	public static final String KEY_SEV_VERSION = "server_version";
	public static final String KEY_SDK_VERSION = "sdk_version";
	public static final String KEY_TOTAL_COST_TIME = "total_time";
  public static final String KEY_HEAD_NUM = "head_num";
  public static final String KEY_NICK_NUM = "nick_num";
  public static final String KEY_SENSITIVE_TIME = "sensitive_time";
  public static final String KEY_IS_SENSITIVE = "sensitive";
  public static final String KEY_CANCEL = "cancel";
  public static final String KEY_SKILL_VERSION = "skill_version";
	public static final String KEY_SOURCE = "source";
	public static final String KEY_CALL_BACK = "call_back";

	

	public static final String VALUE_ACTION_IS_SENSITIVE = "0";
	public static final String VALUE_ACTION_PARSE_SENSITIVE = "1";
	public static final String VALUE_ACTION_DO_PARSE_ASYNC = "2";
	public static final String VALUE_ACTION_INIT_ASYNC = "3";
	public static final String VALUE_ENTRY_PHOTO = "0";
	public static final String VALUE_ENTRY_SCREENSHOT = "1";
	public static final String VALUE_CALL_BACK_SUCCESS = "0";
	public static final String VALUE_CALL_BACK_FAIL = "1";
	public static final String VALUE_CALL_BACK_TIMEOUT = "2";
	public static final String VALUE_SOURCE_WECHAT_0 = "0";
	public static final String VALUE_SOURCE_WECHAT_1 = "1";
	public static final String VALUE_SOURCE_WECHAT_2 = "2";
	public static final String VALUE_SOURCE_QQ_0 = "5";
	public static final String VALUE_SOURCE_QQ_1 = "6";
	public static final String VALUE_SOURCE_DD = "9";
	public static final String VALUE_SOURCE_WHATSAPP = "10";
	public static final String VALUE_SOURCE_MESSENGER_0 = "11";
	public static final String VALUE_SOURCE_MESSENGER_1 = "12";
	public static final String VALUE_SOURCE_MESSENGER_2 = "13";
	/**
	 * SDK内部的统计类型id
	 */	
	public static final String SDK_TRACK_ID = "30001";
	public static final String VALUE_SOURCE_IS_IM = "15";
	
	private static final String APPID = "YOUR_APP_ID";
	private static final String STAT_TAG = "";
	/**
	 * 用户反馈的打点类型id
	 */	
	public static final String USER_FEEDBACK_ID = "30002";

	Strategy strategy = new Strategy();
	
	/**
	 * Holds the pairs reported by track; a repeated key keeps only its last value, and track reads
	 * the map without clearing it.
	 */
	Map<String, String> data = new HashMap<String, String>();
	Context context;
	
	public TrackHelper(Context context) {
		// Kept as the application context for the report calls.
		this.context = context.getApplicationContext();
	}
	
	
	public class Strategy{
		int maxTrackNum = 20;
	}
	
	public void add(String key, String value){
		data.put(key, value);
	}
	
	/**
	 * Same as track(SDK_TRACK_ID); USER_FEEDBACK_ID is the other type id defined here.
	 */
	public void track(){
		track(SDK_TRACK_ID);
	}


	public void track(String typeId){
		// Logs the map as JSON before sending, so the log shows what was reported even if the
		// report fails.
		LogUtil.i(TAG, "track, " + JsonUtil.toJson(data));
		// Any Exception from the report is swallowed and logged at debug level, so track never
		// passes one to the caller.
		try {
			StatisticsSdk.reportWithAppId(context, APPID, BUSINESS_ID, typeId, data);
			LogUtil.d(TAG, "track success");
		} catch (Exception e) {
			LogUtil.d(TAG, "track fail");
		}
	}



	
}
