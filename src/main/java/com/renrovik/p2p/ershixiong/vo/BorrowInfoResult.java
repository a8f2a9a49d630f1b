/*
 * A serializable ResultBean that carries a loan limit and a loan date as long values. BorrowResult
 * has fields with the same names typed as String.
 */
package com.renrovik.p2p.ershixiong.vo;

import java.io.Serializable;

public class BorrowInfoResult extends ResultBean implements Serializable {

	private static final long serialVersionUID = -8664965388438121767L;
	private long loansLimit;
	private long loansDate;

	public long getLoansLimit() {
		return loansLimit;
	}

	public void setLoansLimit(long loansLimit) {
		this.loansLimit = loansLimit;
	}

	public long getLoansDate() {
		return loansDate;
	}

	public void setLoansDate(long loansDate) {
		this.loansDate = loansDate;
	}

	public BorrowInfoResult(long loansLimit, long loansDate) {
		super();
		this.loansLimit = loansLimit;
		this.loansDate = loansDate;
	}

}
