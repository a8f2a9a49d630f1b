/*
 * Response that carries one text for the instalment and deferral explanation, beside ResultBean's
 * flag and message.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 分期、延期 说明文字
 * 
 */
public class OutSchoolResultBean extends ResultBean {
	private String content;

	public String getContent() {
		return content;
	}

}
