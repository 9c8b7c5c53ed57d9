/*
 * Builds the JSON for a region request after checking the asked version; versions 1 and 2 need a
 * non-null type, and version 2 also sends the skill version.
 */
package com.oplus.stdmpp.pixelatesdk.cmm;

import com.oplus.stdmpp.pixelatesdk.ParseException;

public class RegionRequestParam extends BaseRequestParam{
	private String type;
  private int skillVersion;
	public static String build(int version, String type, int skillVersion) throws ParseException{
		// Version 1 leaves skillVersion at 0, and Gson still writes that primitive, so the JSON
		// carries skillVersion 0.
		if(version == 1){
			if(type == null){
				throw new ParseException(10041);
			}
			RegionRequestParam entity = new RegionRequestParam();
			entity.setAction(BaseRequestParam.ACTION_GET_REGION);
			entity.setVersion(version);
			entity.setSdkVersion(30001);
			entity.setType(type);
			return entity.toJson();
		}else if(version>=2 && version<=2){
			if(type == null){
				throw new ParseException(10041);
			}
			RegionRequestParam entity = new RegionRequestParam();
			entity.setAction(BaseRequestParam.ACTION_GET_REGION);
			entity.setVersion(version);
			entity.setSdkVersion(30001);
			entity.setType(type);
			// Example: build(2, "t", 5) gives action "region", version 2, sdkVersion 30001, type
			// "t" and skillVersion 5; version 3 throws 10040.
			entity.setSkillVersion(skillVersion);
			return entity.toJson();
		}else{
			throw new ParseException(10040, "The asked version is " + version + ", type is " + type);
		}
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getSkillVersion() {
		return skillVersion;
	}

	public void setSkillVersion(int skillVersion) {
		this.skillVersion = skillVersion;
	}
}
