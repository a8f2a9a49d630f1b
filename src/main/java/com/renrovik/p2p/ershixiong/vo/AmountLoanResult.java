/*
 * A ResultBean that carries an amountLoans value and a content text, both held as strings and set
 * by the only constructor.
 */
package com.renrovik.p2p.ershixiong.vo;

public class AmountLoanResult extends ResultBean {
	private String amountLoans;
	private String content;

	public String getAmountLoans() {
		return amountLoans;
	}

	public void setAmountLoans(String amountLoans) {
		this.amountLoans = amountLoans;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public AmountLoanResult(String amountLoans, String content) {
		super();
		this.amountLoans = amountLoans;
		this.content = content;
	}
}
