/*
 * Request for changing the login password. The constructor fixes all four strings, and the super
 * call adds the login code that is current at construction.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 修改登录密码
 * 
 */
public class ModifyPwdBean extends RequestBean {
	private String accountId;
	private String checkCode;
	private String oldPassword;
	private String newPassword;

	public ModifyPwdBean(String accountId, String checkCode, String oldPassword, String newPassword) {
		super();
		this.accountId = accountId;
		this.checkCode = checkCode;
		this.oldPassword = oldPassword;
		this.newPassword = newPassword;
	}

}
