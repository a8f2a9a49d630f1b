/*
 * A ResultBean that wraps the list of BankListInfo cards for an account.
 */
package com.renrovik.p2p.ershixiong.vo;

import java.util.List;

/**
 * 
 * 类说明 跟账户相关的银行卡的所有信息
 * 
 */

public class CardBean extends ResultBean {
	private static final long serialVersionUID = -618156239395465094L;
	/**
	 * This has no initial value, so it stays null until setBankList is called.
	 */
	private List<BankListInfo> bankList;

	public List<BankListInfo> getBankList() {
		return bankList;
	}

	public void setBankList(List<BankListInfo> bankList) {
		this.bankList = bankList;
	}

}
