/*
 * Holds one bank card record: the id, card number, bank code, card type, holder name and reserved
 * phone number, all set by the constructor. OpenSelfDialog takes the last four characters of the
 * card number and uses the bank code to build its rows. It treats type 1 as a savings card and
 * every other value as a credit card.
 */
package com.renrovik.p2p.ershixiong.vo;

public class BankListInfo {
	private int bc_id; // int 银行卡id
	private String bank_card_no; // string 银行卡号
	private String bank_code;// string 银行编号
	private int bank_card_type;// int 1储蓄卡 2 信用卡 需要转换类型
	private String bank_card_name;// string 银行户主名称
	private String phone_no;// string 银行预留手机号

	public BankListInfo(int bc_id, String bank_card_no, String bank_code,
			int bank_card_type, String bank_card_name, String phone_no) {
		super();
		this.bc_id = bc_id;
		this.bank_card_no = bank_card_no;
		this.bank_code = bank_code;
		this.bank_card_type = bank_card_type;
		this.bank_card_name = bank_card_name;
		this.phone_no = phone_no;
	}

	

	public int getBc_id() {
		return bc_id;
	}



	public void setBc_id(int bc_id) {
		this.bc_id = bc_id;
	}



	public String getBank_card_no() {
		return bank_card_no;
	}



	public void setBank_card_no(String bank_card_no) {
		this.bank_card_no = bank_card_no;
	}



	public String getBank_code() {
		return bank_code;
	}

	

	public void setBank_code(String bank_code) {
		this.bank_code = bank_code;
	}



	public int getBank_card_type() {
		return bank_card_type;
	}



	public void setBank_card_type(int bank_card_type) {
		this.bank_card_type = bank_card_type;
	}



	public String getBank_card_name() {
		return bank_card_name;
	}



	public void setBank_card_name(String bank_card_name) {
		this.bank_card_name = bank_card_name;
	}



	public String getPhone_no() {
		return phone_no;
	}



	public void setPhone_no(String phone_no) {
		this.phone_no = phone_no;
	}



	/**
	 * Joins all six fields into one line, including the full card number and the phone number.
	 */
	@Override
	public String toString() {
		return "BankListInfo [bc_id=" + bc_id + ", bank_card_no="
				+ bank_card_no + ", bank_code=" + bank_code + ", bank_card_type="
				+ bank_card_type + ", bank_card_name=" + bank_card_name
				+ ", phone_no=" + phone_no + "]";
	}



}
