/*
 * Request body for the borrowable amount query, carrying only accountId.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 查询可借额度
 * 
 */
public class AmountLoanBean extends RequestBean {
	private String accountId;

	public AmountLoanBean(String accountId) {
		super();
		this.accountId = accountId;
	}

}
