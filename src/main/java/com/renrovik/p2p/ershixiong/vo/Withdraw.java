/*
 * Withdrawal request: account id, amount and bc_id as strings, plus the login code captured at
 * construction. Here amount comes before bc_id, the reverse of RechargeBean.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 提现
 * 
 */
public class Withdraw extends RequestBean {
	private String accountId;
	private String amount;
	private String bc_id;

	public Withdraw(String accountId, String amount, String bc_id) {
		super();
		this.accountId = accountId;
		this.amount = amount;
		this.bc_id = bc_id;
	}

}
