/*
 * Routes every request through one HttpUtils owned by a lazily created singleton. callBack
 * rewrites the URL with toServer before send, so the server override reaches every caller.
 */
package com.renrovik.p2p.ershixiong.acllnet;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * 网络请求工具类: posts the JSON body to the URL and calls back on the main thread.
 * When the system property lending.server (like http://127.0.0.1:8080) is set, it replaces the
 * URL's scheme and host and the path is kept.
 */
public class XHttpsUtlis {

	private static XHttpsUtlis instance;

	private HttpUtils httpUtils = new HttpUtils();

	private XHttpsUtlis() {
	}

	public static synchronized XHttpsUtlis getinstance() {
		if (instance == null) {
			instance = new XHttpsUtlis();
		}
		return instance;
	}

	/**
	 * context is not used and may be null.
	 */
	public void callBack(Context context, String url, RequestCallBack<String> callBack, String json) {
		httpUtils.send(toServer(url), json, callBack);
	}

	private static String toServer(String url) {
		String server = System.getProperty("lending.server");
		if (server == null || server.length() == 0) {
			return url;
		}
		int slash = url.indexOf('/', url.indexOf("://") + 3);
		return server + (slash < 0 ? "" : url.substring(slash));
	}
}
