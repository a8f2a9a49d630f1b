/*
 * Pairs a phone number with a distinguish value. Both are set by the constructor, and the class
 * extends no base class.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 检验手机号码
 * 
 */
public class CheckNumBean {
	private String accountPhone;
	private String distinguish;

	public CheckNumBean(String accountPhone, String distinguish) {
		super();
		this.accountPhone = accountPhone;
		this.distinguish = distinguish;
	}

	public String getAccountPhone() {
		return accountPhone;
	}

	public void setAccountPhone(String accountPhone) {
		this.accountPhone = accountPhone;
	}

	public String getDistinguish() {
		return distinguish;
	}

	public void setDistinguish(String distinguish) {
		this.distinguish = distinguish;
	}

}
