/*
 * Registration request whose ten strings are all set by the single constructor. The super call
 * adds whatever login code is current at that moment.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 注册
 * 
 */
public class RegisterBean extends RequestBean {
	private String mobile;
	private String password;
	private String checkCode;
	private String realname;
	private String recommendMobile;
	private String accountType;
	private String paypwd;
	private String channel;
	private String phoneId;
	private String phoneType;

	/**
	 * All ten parameters are Strings, so the compiler cannot catch two passed in the wrong order.
	 * Callers must keep this exact order.
	 */
	public RegisterBean(String mobile, String password, String checkCode, String realname, String recommendMobile, String accountType, String paypwd, String channel, String phoneId, String phoneType) {
		super();
		this.mobile = mobile;
		this.password = password;
		this.checkCode = checkCode;
		this.realname = realname;
		this.recommendMobile = recommendMobile;
		this.accountType = accountType;
		this.paypwd = paypwd;
		this.channel = channel;
		this.phoneId = phoneId;
		this.phoneType = phoneType;
	}

}
