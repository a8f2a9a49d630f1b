/*
 * Password reset request body carrying mobile, verification code and new password, set once and
 * serialized under these names.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 找回登录密码
 * 
 */
public class LoginPwdChangeBean extends RequestBean {
	private String mobile;
	private String checkCode;
	private String newPassword;

	public LoginPwdChangeBean(String mobile, String checkCode, String newPassword) {
		super();
		this.mobile = mobile;
		this.checkCode = checkCode;
		this.newPassword = newPassword;
	}

}
