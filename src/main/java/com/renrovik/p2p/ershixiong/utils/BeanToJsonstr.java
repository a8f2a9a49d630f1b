/*
 * Serializes a list of beans into one JSON array string with a fresh Gson.
 */
package com.renrovik.p2p.ershixiong.utils;

import com.google.gson.Gson;

import java.util.List;

public class BeanToJsonstr<T> {
	
	/***
	 * bean to json string
	 */
	public <T> String bEanTOjsonstrs(List<T> persons, Class<T> t) {
		Gson gson = new Gson();
		return gson.toJson(persons);
	}
}
