/*
 * Common base of every response. Because result defaults to false, an answer that never sets it
 * reads as a failure, and message may then be null.
 */
package com.renrovik.p2p.ershixiong.vo;

import java.io.Serializable;

/**
 * 
 * 类说明 后台返回的公共部分：是否成功、失败时的提示信息
 * 
 */
public class ResultBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean result;
	private String message;

	public boolean isResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

}
