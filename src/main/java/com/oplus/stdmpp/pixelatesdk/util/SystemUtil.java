/*
 * Reads two feature values from AppFeatures through the content resolver, falling back to a
 * default whenever the read throws.
 */
package com.oplus.stdmpp.pixelatesdk.util;

import android.content.Context;

import k4.AppFeatures;

public class SystemUtil {
  private static final String TAG = "SystemUtil";
  private static final String STDPPS_FEATRUE_NAME = "com.oplus.stdsp.stdpps_enabled";
  private static final String STDPPS_FEATRUE_NAME_SKILL_VERSION = "com.oplus.stdsp.stdpps_skill_version";
  private static final int MAX_VERSION = 9999;

  /**
   * 读取skill版本号，默认MAX_VERSION
   */	
  public static int getSkillVersion(Context context){
    // 9999 serves both as the lookup default and as the result when the call throws.
    int result = MAX_VERSION;;
    try{
      result = AppFeatures.getInt(context.getContentResolver(), STDPPS_FEATRUE_NAME_SKILL_VERSION, MAX_VERSION);
    }catch(Exception e){
      LogUtil.e(TAG, "isAppFeatureSupport error");
    }
    return result;
  } 
  /**
   * 是否支持该功能，默认true
   */	
  public static boolean isAppFeatureSupport(Context context){
    // Defaults to true, so a failed read keeps the feature enabled.
    boolean result = true;
    try{
      result = AppFeatures.getBoolean(context.getContentResolver(), STDPPS_FEATRUE_NAME, true);
    }catch(Exception e){
      LogUtil.e(TAG, "isAppFeatureSupport error");
    }
    return result;
  }
}
