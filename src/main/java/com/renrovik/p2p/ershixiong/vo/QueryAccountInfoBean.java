/*
 * Request for the account information or school dates of one account. The two constructors differ
 * only in whether they set distinguish.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 查询账户信息、在校时间
 * 
 */
public class QueryAccountInfoBean extends RequestBean {
	private String accountId;
	private String distinguish;

	/**
	 * Leaves distinguish null.
	 */
	public QueryAccountInfoBean(String accountId) {
		super();
		this.accountId = accountId;
	}

	public QueryAccountInfoBean(String accountId, String distinguish) {
		super();
		this.accountId = accountId;
		this.distinguish = distinguish;
	}

}
