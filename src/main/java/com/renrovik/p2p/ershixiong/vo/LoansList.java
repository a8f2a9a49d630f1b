/*
 * One loan entry from a list reply, holding its number and date, with getters only.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 一笔借款
 * 
 */
public class LoansList {
	private String loansNum;
	private String loansDate;// 毫秒

	public String getLoansNum() {
		return loansNum;
	}

	public String getLoansDate() {
		return loansDate;
	}

}
