/*
 * A ResultBean that carries a card binding id and an order id, both set by the only constructor
 * and replaceable through setters. The same two values appear as fields of BankCodeBean.
 */
package com.renrovik.p2p.ershixiong.vo;

public class AddBankResultBean extends ResultBean {
	private static final long serialVersionUID = -8715903176746743746L;
	private String bindCardId;
	private String orderId;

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

	public AddBankResultBean(String bindCardId, String orderId) {
		super();
		this.bindCardId = bindCardId;
		this.orderId = orderId;
	}
}
