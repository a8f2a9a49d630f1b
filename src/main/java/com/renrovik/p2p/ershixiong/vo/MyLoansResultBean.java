/*
 * Response to the repayments query: the paid and loan amounts as strings and a list of
 * RepaymentListBean entries, added to ResultBean's flag and message.
 */
package com.renrovik.p2p.ershixiong.vo;

import java.util.List;

/**
 * 
 * 类说明 我的还款
 * 
 */
public class MyLoansResultBean extends ResultBean {
	private String payedAmount;
	private String loansAmount;
	private List<RepaymentListBean> repaymentList;

	public String getPayedAmount() {
		return payedAmount;
	}

	public String getLoansAmount() {
		return loansAmount;
	}

	public List<RepaymentListBean> getRepaymentList() {
		return repaymentList;
	}

}
