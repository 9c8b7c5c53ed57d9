/*
 * Holds the fields of a request to the remote service and serializes them to JSON with Gson;
 * subclasses add fields that the same toJson writes.
 */
package com.oplus.stdmpp.pixelatesdk.cmm;

import com.oplus.stdmpp.pixelatesdk.util.JsonUtil;

public class BaseRequestParam implements ApiVersion {
	private static final String TAG = "BaseRequestParam";
	public static final String ACTION_GET_REGION = "region";
	public static final String ACTION_GET_SEV_INFO = "serviceInfo";
	public static final String ACTION_GET_API_VERSION = "api";
	public static final String ACTION_GET_TYPE = "type";
  public static final String ACTION_GET_SKILL_VERSION = "skill_version";
	
	private String action;
	private int version;
	private int sdkVersion;
	
	/**
	 * Builds a bare request for one action: build(ACTION_GET_API_VERSION) gives action "api",
	 * version 0 and sdkVersion 30001.
	 */
	public static String build(String action){
		BaseRequestParam entity = new BaseRequestParam();
		entity.setAction(action);
		entity.setVersion(0);
		entity.setSdkVersion(30001);
		return entity.toJson();
	}

	public String getAction() {
		return action;
	}

	public int getSdkVersion() {
		return sdkVersion;
	}
	public int getVersion() {
		return version;
	}
	
	public void setAction(String action) {
		this.action = action;
	}
	public void setSdkVersion(int sdkVersion) {
		this.sdkVersion = sdkVersion;
	}
	public void setVersion(int version) {
		this.version = version;
	}
	
	/**
	 * Gson serializes the runtime class, so a subclass instance writes its own fields too; static
	 * fields such as TAG are left out.
	 */
	public String toJson(){
		return JsonUtil.toJson(this);
	}
}
