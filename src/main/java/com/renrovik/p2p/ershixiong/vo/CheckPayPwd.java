/*
 * A request for pay-password operations whose two constructors fill different fields. The
 * two-argument form sets accountId and paypwd. The four-argument form sets accountId, oldpaypwd,
 * newpaypwd and checkCode. Any field a constructor does not set stays null until its setter is
 * called.
 */
package com.renrovik.p2p.ershixiong.vo;

public class CheckPayPwd extends RequestBean {
	private String accountId;
	private String paypwd;
	private String oldpaypwd;
	private String newpaypwd;
	private String checkCode;

	/**
	 * The old password comes before the new one. Both are String, so swapping them still compiles.
	 */
	public CheckPayPwd(String accountId, String oldpaypwd, String newpaypwd,
			String checkCode) {
		super();
		this.accountId = accountId;
		this.oldpaypwd = oldpaypwd;
		this.newpaypwd = newpaypwd;
		this.checkCode = checkCode;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getPaypwd() {
		return paypwd;
	}

	public void setPaypwd(String paypwd) {
		this.paypwd = paypwd;
	}

	/**
	 * This form leaves oldpaypwd, newpaypwd and checkCode null.
	 */
	public CheckPayPwd(String accountId, String paypwd) {
		super();
		this.accountId = accountId;
		this.paypwd = paypwd;
	}

	public String getOldpaypwd() {
		return oldpaypwd;
	}

	public void setOldpaypwd(String oldpaypwd) {
		this.oldpaypwd = oldpaypwd;
	}

	public String getNewpaypwd() {
		return newpaypwd;
	}

	public void setNewpaypwd(String newpaypwd) {
		this.newpaypwd = newpaypwd;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

}
