package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 详细的银行卡 提交到后台的信息。
 * 
 */
public class BankCodeBean extends RequestBean {
	private String accountId;
	private String bindCardId;
	private String orderId;
	private String randomCode;

	/**
	 * This form also sets randomCode. The three-argument form below leaves it null.
	 */
	public BankCodeBean(String accountId, String bindCardId, String oraderId,
			String randomCode) {
		super();
		this.accountId = accountId;
		this.bindCardId = bindCardId;
		this.orderId = oraderId;
		this.randomCode = randomCode;
	}

	public String getRandomCode() {
		return randomCode;
	}

	public void setRandomCode(String randomCode) {
		this.randomCode = randomCode;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getBindCardId() {
		return bindCardId;
	}

	public void setBindCardId(String bindCardId) {
		this.bindCardId = bindCardId;
	}

	/**
	 * Accessors are spelled "Orader" but read and write orderId. Mapping by field sees orderId,
	 * while mapping by accessor sees oraderId.
	 */
	public String getOraderId() {
		return orderId;
	}

	public void setOraderId(String oraderId) {
		this.orderId = oraderId;
	}

	public BankCodeBean(String accountId, String bindCardId, String orderId) {
		super();
		this.accountId = accountId;
		this.bindCardId = bindCardId;
		this.orderId = orderId;
	}

}
