/*
 * A request that carries an account id, a card binding id, an order id and, optionally, a random
 * code. The two constructors differ only in whether they set the random code, and every field has
 * a getter and a setter.
 */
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
	 * This four-argument form sets every field, including randomCode.
	 */
	public BankCodeBean(String accountId, String bindCardId, String orderId,
			String randomCode) {
		super();
		this.accountId = accountId;
		this.bindCardId = bindCardId;
		this.orderId = orderId;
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

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * This three-argument form leaves randomCode null until setRandomCode is called.
	 */
	public BankCodeBean(String accountId, String bindCardId, String orderId) {
		super();
		this.accountId = accountId;
		this.bindCardId = bindCardId;
		this.orderId = orderId;
	}

}
