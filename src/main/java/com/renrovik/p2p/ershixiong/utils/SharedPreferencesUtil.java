/*
 * Reads and writes string and boolean values in a single private preferences file named by CONFIG.
 * Each method opens that file from the first Context it is given and caches it in one static
 * field, which all four methods share.
 */
package com.renrovik.p2p.ershixiong.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    /**
     * CONFIG is read only while the cache is empty, so changing it after the first call has no
     * effect.
     */
    public static String CONFIG = "config";
    private static SharedPreferences sharedPreferences;
    
    // 记住手机号码
    
    public static void saveStringData(Context context, String key,String value) {
		
    	if (sharedPreferences == null) {
    		sharedPreferences = context.getSharedPreferences(CONFIG,Context.MODE_PRIVATE);
		}
    	// commit writes synchronously, and its boolean result is ignored.
    	sharedPreferences.edit().putString(key, value).commit();
	}
	
	public static String getStringData(Context context, String key, String defValue) {
		
		if (sharedPreferences == null) {
    		sharedPreferences = context.getSharedPreferences(CONFIG,Context.MODE_PRIVATE);
		}
		// Returns defValue when the key is absent.
		return sharedPreferences.getString(key, defValue);
	}
	
	// 记住复选框的状态
	
	public static void saveChecked(Context context, String key,
			boolean checked) {
		if (sharedPreferences == null) {
    		sharedPreferences = context.getSharedPreferences(CONFIG,Context.MODE_PRIVATE);
		}
    	// Read it back with getChecked.
    	sharedPreferences.edit().putBoolean(key, checked).commit();
	}
	
	public static boolean getChecked(Context context, String key, boolean defValue) {
		
		if (sharedPreferences == null) {
    		sharedPreferences = context.getSharedPreferences(CONFIG,Context.MODE_PRIVATE);
		}
		// Returns defValue when the key is absent.
		return sharedPreferences.getBoolean(key, defValue);
	}
}
