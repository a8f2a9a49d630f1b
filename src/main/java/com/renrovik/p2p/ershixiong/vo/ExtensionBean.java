/*
 * Delay request body: accountId plus delayType, both passed as strings and sent as given.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 延期
 * 
 */
public class ExtensionBean extends RequestBean {
	private String accountId;
	private String delayType;

	public ExtensionBean(String accountId, String delayType) {
		super();
		this.accountId = accountId;
		this.delayType = delayType;
	}

}
