/*
 * Request that checks a pay password for one account. Both strings and the login code are fixed at
 * construction.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 校验支付密码
 * 
 */
public class PaymentPwdBean extends RequestBean {
	private String accountId;
	private String paypwd;

	public PaymentPwdBean(String accountId, String paypwd) {
		super();
		this.accountId = accountId;
		this.paypwd = paypwd;
	}

}
