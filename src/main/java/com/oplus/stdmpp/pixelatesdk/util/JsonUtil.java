/*
 * Converts objects to and from JSON through one shared Gson instance; malformed input to fromJson
 * throws JsonSyntaxException.
 */
package com.oplus.stdmpp.pixelatesdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class JsonUtil {
	private static Gson gson= new Gson();
	public static <T> T fromJson(String t, Class<T> clazz) throws JsonSyntaxException{
		return gson.fromJson(t, clazz);
	}
	
	public static String toJson(Object entity){
		return gson.toJson(entity);
	}
}
