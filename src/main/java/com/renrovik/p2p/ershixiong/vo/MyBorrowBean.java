/*
 * Paging request for the loans and repayments lists: an account id and a count, both strings, plus
 * the inherited login code.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 我的借款、我的还款 分页查询
 * 
 */
public class MyBorrowBean extends RequestBean {
	private String accountId;
	private String count;

	public MyBorrowBean(String accountId, String count) {
		super();
		this.accountId = accountId;
		this.count = count;
	}

}
