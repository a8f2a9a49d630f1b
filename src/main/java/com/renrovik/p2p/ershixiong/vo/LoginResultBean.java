/*
 * Reply shared by login and credit audit, adding the account, codes, a winning flag and a time
 * string to ResultBean.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 登录返回、信用审核返回
 * 
 */
public class LoginResultBean extends ResultBean {
	private String loginCode;
	private String startupActivity;
	private LoginAccountBean account;
	private String canWinning;
	private String now;

	public String getLoginCode() {
		return loginCode;
	}

	public String getStartupActivity() {
		return startupActivity;
	}

	public LoginAccountBean getAccount() {
		return account;
	}

	public String getCanWinning() {
		return canWinning;
	}

	public String getNow() {
		return now;
	}

}
