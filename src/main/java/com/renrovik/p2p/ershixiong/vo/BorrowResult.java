/*
 * A request that combines the BorrowInfo fields with loansLimit and loansDate. All five values are
 * strings set by the only constructor.
 */
package com.renrovik.p2p.ershixiong.vo;

/***
 * 提交借款申请
 */
public class BorrowResult extends RequestBean {
	private String loansCount;
	private String loansUse;
	private String loansLimit;
	private String loansDate;
	private String accountId;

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

	public String getLoansLimit() {
		return loansLimit;
	}

	public void setLoansLimit(String loansLimit) {
		this.loansLimit = loansLimit;
	}

	public String getLoansDate() {
		return loansDate;
	}

	public void setLoansDate(String loansDate) {
		this.loansDate = loansDate;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	/**
	 * The arguments run count, use, limit, date, then account id. All five are strings, so long
	 * values from BorrowInfoResult must be converted first, and swapping two arguments still
	 * compiles.
	 */
	public BorrowResult(String loansCount, String loansUse, String loansLimit,
			String loansDate, String accountId) {
		super();
		this.loansCount = loansCount;
		this.loansUse = loansUse;
		this.loansLimit = loansLimit;
		this.loansDate = loansDate;
		this.accountId = accountId;
	}

}
