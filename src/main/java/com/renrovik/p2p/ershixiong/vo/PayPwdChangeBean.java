/*
 * Request for recovering the pay password. The constructor sets all five strings, and the super
 * call adds the current login code.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 找回支付密码
 * 
 */
public class PayPwdChangeBean extends RequestBean {
	private String mobile;
	private String checkCode;
	private String oldpaypwd;
	private String newpaypwd;
	private String accountId;

	/**
	 * Every argument is a String, so a swapped pair still compiles. Here accountId comes last,
	 * while ModifyPwdBean takes it first.
	 */
	public PayPwdChangeBean(String mobile, String checkCode, String oldpaypwd, String newpaypwd, String accountId) {
		super();
		this.mobile = mobile;
		this.checkCode = checkCode;
		this.oldpaypwd = oldpaypwd;
		this.newpaypwd = newpaypwd;
		this.accountId = accountId;
	}

}
