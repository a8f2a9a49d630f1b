/*
 * Push message parsed by Gson; only alert is read, through getAlert.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 推送消息
 * 
 */
public class BmobPush {
	private String alert;

	public String getAlert() {
		return alert;
	}

}
