/*
 * Base of every request bean. The code is copied at construction, so a bean built before any login
 * carries null or the previous code. Later changes to tempCode never reach a bean that already
 * exists.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 提交到后台的请求的公共部分
 * 
 */
public class RequestBean {
	/**
	 * 最近一次登录返回的loginCode，登录成功时设置。
	 */
	public static String tempCode;
	/**
	 * 构造时从tempCode取得，随请求一起提交（静态字段不会被转换为json）。
	 */
	private String loginCode;

	public RequestBean() {
		loginCode = tempCode;
	}

}
