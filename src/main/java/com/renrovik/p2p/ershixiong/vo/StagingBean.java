/*
 * Instalment request: account id and staging type as strings, plus the login code captured at
 * construction.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 分期
 * 
 */
public class StagingBean extends RequestBean {
	private String accountId;
	private String stagingType;

	public StagingBean(String accountId, String stagingType) {
		super();
		this.accountId = accountId;
		this.stagingType = stagingType;
	}

}
