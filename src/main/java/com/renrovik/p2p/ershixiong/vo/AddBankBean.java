/*
 * Request body for binding a bank card. Fields are set once in the constructor and have no
 * getters, so Gson serializes them under these exact names, snake_case ones included.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 添加银行卡
 * 
 */
public class AddBankBean extends RequestBean {
	private String accountId;
	private String bank_card_no;
	private String bank_card_name;
	private String bank_code;
	private String phone_no;
	private String money;
	private String identityNum;

	public AddBankBean(String accountId, String bank_card_no, String bank_card_name, String bank_code, String phone_no, String money, String identityNum) {
		super();
		this.accountId = accountId;
		this.bank_card_no = bank_card_no;
		this.bank_card_name = bank_card_name;
		this.bank_code = bank_code;
		this.phone_no = phone_no;
		this.money = money;
		this.identityNum = identityNum;
	}

}
