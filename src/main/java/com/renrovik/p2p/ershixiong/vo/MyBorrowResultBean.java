/*
 * Response to the loans query: two display strings and a list of LoansList entries, added to
 * ResultBean's flag and message. The list stays null unless the answer fills it.
 */
package com.renrovik.p2p.ershixiong.vo;

import java.util.List;

/**
 * 
 * 类说明 我的借款
 * 
 */
public class MyBorrowResultBean extends ResultBean {
	private String currentLoans;
	private String paymentDate;
	private List<LoansList> loansList;

	public String getCurrentLoans() {
		return currentLoans;
	}

	public String getPaymentDate() {
		return paymentDate;
	}

	public List<LoansList> getLoansList() {
		return loansList;
	}

}
