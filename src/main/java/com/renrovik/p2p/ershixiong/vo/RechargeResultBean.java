/*
 * Response to a recharge order, adding the order id to ResultBean's flag and message.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 充值下单返回的订单号
 * 
 */
public class RechargeResultBean extends ResultBean {
	private String orderId;

	public String getOrderId() {
		return orderId;
	}

}
