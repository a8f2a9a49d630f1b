/*
 * Adds checkResult; AcceptActivity needs it and result both true.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 支付密码校验结果
 * 
 */
public class CheckResultBean extends ResultBean {
	private boolean checkResult;

	public boolean isCheckResult() {
		return checkResult;
	}

}
