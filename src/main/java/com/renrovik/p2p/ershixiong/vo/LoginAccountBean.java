/*
 * Logged-in account parsed from the login reply and kept by JYapplication. accountId is an int, so
 * callers append "" to send it as text.
 */
package com.renrovik.p2p.ershixiong.vo;

import java.util.List;

/**
 * 
 * 类说明 登录账户信息
 * 
 */
public class LoginAccountBean {
	private int accountId;
	private String mobile;
	private String realname;
	private String approvalStatus;
	private String isCard;// 0未绑卡 1已绑卡
	private List<BankListInfo> bankList;

	public int getAccountId() {
		return accountId;
	}

	public String getMobile() {
		return mobile;
	}

	public String getRealname() {
		return realname;
	}

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public String getIsCard() {
		return isCard;
	}

	/**
	 * isCard and bankList are the only fields with setters, so they alone can change after
	 * parsing.
	 */
	public void setIsCard(String isCard) {
		this.isCard = isCard;
	}

	public List<BankListInfo> getBankList() {
		return bankList;
	}

	public void setBankList(List<BankListInfo> bankList) {
		this.bankList = bankList;
	}

}
