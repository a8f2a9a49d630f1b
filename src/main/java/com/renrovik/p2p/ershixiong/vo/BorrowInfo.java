/*
 * A request that carries a loan count, a loan use and an account id, all as strings set by the
 * only constructor.
 */
package com.renrovik.p2p.ershixiong.vo;

/***
 * 借款额度查询
 */
public class BorrowInfo extends RequestBean {
	private String loansCount;
	private String loansUse;
	private String accountId;

	public BorrowInfo(String loansCount, String loansUse, String accountId) {
		super();
		this.loansCount = loansCount;
		this.loansUse = loansUse;
		this.accountId = accountId;
	}

	public String getLoansCount() {
		return loansCount;
	}

	public void setLoansCount(String loansCount) {
		this.loansCount = loansCount;
	}

	public String getLoansUse() {
		return loansUse;
	}

	public void setLoansUse(String loansUse) {
		this.loansUse = loansUse;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

}
