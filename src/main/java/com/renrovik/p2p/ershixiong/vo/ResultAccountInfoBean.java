/*
 * Response with the account balance and the withdrawable amount, both kept as strings.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 账户余额、可提现金额
 * 
 */
public class ResultAccountInfoBean extends ResultBean {
	private String accountBalance;
	private String cashAmount;

	public String getAccountBalance() {
		return accountBalance;
	}

	public String getCashAmount() {
		return cashAmount;
	}

}
