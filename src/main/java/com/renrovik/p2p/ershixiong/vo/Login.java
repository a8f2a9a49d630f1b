/*
 * Login request body; password, phone id and phone type go out exactly as the caller passes them.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 登录
 * 
 */
public class Login extends RequestBean {
	private String mobile;
	private String password;
	private String phoneId;
	private String phoneType;

	public Login(String mobile, String password, String phoneId, String phoneType) {
		super();
		this.mobile = mobile;
		this.password = password;
		this.phoneId = phoneId;
		this.phoneType = phoneType;
	}

}
