/*
 * Recharge order request: account id, bc_id and amount as strings, plus the login code captured at
 * construction.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 充值下单
 * 
 */
public class RechargeBean extends RequestBean {
	private String accountId;
	private String bc_id;
	private String amount;

	/**
	 * The argument order is accountId, bc_id, amount, whereas Withdraw takes amount before bc_id.
	 */
	public RechargeBean(String accountId, String bc_id, String amount) {
		super();
		this.accountId = accountId;
		this.bc_id = bc_id;
		this.amount = amount;
	}

}
