/*
 * One repayment entry. Both values are strings, so the millisecond date must be parsed as a number
 * before it can be formatted.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 一笔还款
 * 
 */
public class RepaymentListBean {
	private String repaymentNum;
	private String repaymentDate;// 毫秒

	public String getRepaymentNum() {
		return repaymentNum;
	}

	public String getRepaymentDate() {
		return repaymentDate;
	}

}
