/*
 * Builds the JSON for a type request from a limit flag, a package name and an activity name, for
 * versions 1 and 2 only. Version 2 also sends the skill version, and any other version throws
 * 10040.
 */
package com.oplus.stdmpp.pixelatesdk.cmm;

import com.oplus.stdmpp.pixelatesdk.ParseException;

public class TypeRequestParam extends BaseRequestParam{
	private static final String TAG = "TypeRequestParam";
	String packageName;
	String activityName;
	boolean limit;
    private int skillVersion;

	public static String build(int version, boolean limit,String packageName,String activityName, int skillVersion) throws ParseException{
	
		// No null checks are made: Gson skips null fields by default, so a null packageName or
		// activityName is simply absent from the JSON.
		if(version == 1){
			TypeRequestParam param = new TypeRequestParam();
			param.setAction(BaseRequestParam.ACTION_GET_TYPE);
			param.setVersion(version);
			param.setSdkVersion(30001);
			// Example: build(1, true, "a", null, 7) gives action "type", version 1, sdkVersion
			// 30001, limit true, packageName "a" and skillVersion 0, because version 1 ignores the
			// 7.
			param.setLimit(limit);
			param.setPackageName(packageName);
			param.setActivityName(activityName);
			return param.toJson();
		}else if(version>=2 && version<=2){
			TypeRequestParam param = new TypeRequestParam();
			param.setAction(BaseRequestParam.ACTION_GET_TYPE);
			param.setVersion(version);
			param.setSdkVersion(30001);
			param.setLimit(limit);
			param.setPackageName(packageName);
			param.setActivityName(activityName);
			param.setSkillVersion(skillVersion);
			return param.toJson();
		}else{
			throw new ParseException(10040, "The asked version is " + version + ", type is type");
		}
		
	}

	public String getPackageName() {
		return packageName;
	}
	public String getActivityName() {
		return activityName;
	}
	public boolean isLimit() {
		return limit;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}
	public void setLimit(boolean limit) {
		this.limit = limit;
	}

	public int getSkillVersion() {
		return skillVersion;
	}

	public void setSkillVersion(int skillVersion) {
		this.skillVersion = skillVersion;
	}
	
	
	

}
