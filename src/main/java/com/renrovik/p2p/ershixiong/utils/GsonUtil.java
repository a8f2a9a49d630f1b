/*
 * One shared Gson converts beans to JSON for request bodies and turns response text back into
 * beans.
 */
package com.renrovik.p2p.ershixiong.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON 与对象的转换
 */
public class GsonUtil {

	private static Gson gson = new Gson();

	public static String objectToJson(Object obj) {
		return gson.toJson(obj);
	}

	/**
	 * Gives null where the text doesn't parse.
	 */
	public static <T> T jsonToBean(String json, Class<T> cls) {
		try {
			return gson.fromJson(json, cls);
		} catch (JsonParseException e) {
			return null;
		}
	}
}
