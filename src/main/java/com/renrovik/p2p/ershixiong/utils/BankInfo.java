/*
 * Maps bank codes to a display name and two drawable ids, and maps province names to numeric code
 * strings. Every bank lookup writes into one shared static Mybankcard and returns that same
 * object. Because of this, each of the three single-field getters runs the full lookup and reads
 * one field back. Province lookup is a plain chain of exact string matches.
 */
package com.renrovik.p2p.ershixiong.utils;

import com.renrovik.p2p.ershixiong.R;

/**
 * 设置银行卡银行名称,银行标识，银行背景
 * */
public class BankInfo {
	/**
	 * Shared by every caller: each lookup overwrites it, so a reference kept from an earlier call
	 * changes to show the latest bank.
	 */
	public static Mybankcard mycard=new Mybankcard();

	public static Mybankcard getBankInfo(String bankcode) {
		// Codes match case-sensitively, so "ICBC" falls to default; a null code throws
		// NullPointerException, as switching on a String does.
		switch (bankcode) {
		case "icbc":// 工商银行
			mycard.bankname = "工商银行";
			mycard.background = R.drawable.icbc_bg;
			mycard.banktitle = R.drawable.icbc_logo;
			break;
		case "abc":// 农业银行
			mycard.bankname = "农业银行";
			mycard.background = R.drawable.abc_bg;
			mycard.banktitle = R.drawable.nongye_logo;
			break;
		case "boc":// 中国银行
			mycard.bankname = "中国银行";
			mycard.background = R.drawable.boc_bg;
			mycard.banktitle = R.drawable.zhongguo_logo;
			break;
		case "ccb":// 建设银行
			mycard.bankname = "建设银行";
			mycard.background = R.drawable.ccb_bg;
			mycard.banktitle = R.drawable.ccb_logo;
			break;
		case "cmsb":// 民生银行
			mycard.bankname = "民生银行";
			mycard.background = R.drawable.cmb_bg;
			mycard.banktitle = R.drawable.cmbc_logo;
			break;
		case "cgb":// 广发银行
			mycard.bankname = "广发银行";
			mycard.background = R.drawable.cgb_bg;
			mycard.banktitle = R.drawable.guangfa_logo;
			break;
		case "pab":// 平安银行
			mycard.bankname = "平安银行";
			mycard.background = R.drawable.pinan_bg;
			mycard.banktitle = R.drawable.pingan_logo;
			break;
		case "ceb":// 光大银行
			mycard.bankname = "光大银行";
			mycard.background = R.drawable.guangda_bg;
			mycard.banktitle = R.drawable.guangda_logo;
			break;
		case "shb":// 上海银行
			mycard.bankname = "上海银行";
			mycard.background = R.drawable.shanghai_bg;
			mycard.banktitle = R.drawable.shanghai_logo;
			break;
		default:
			// An unknown code leaves nothing of the bank looked up before.
			mycard.bankname = null;
			// Zero is not a valid resource id, so callers can test background and banktitle
			// against 0 to spot an unknown code.
			mycard.background = 0;
			mycard.banktitle = 0;
			break;
		}
		return mycard;
	}
	/**
	 * Example: getBankName("ccb") runs the switch, stores 建设银行 and both ccb drawables in mycard,
	 * then returns the name.
	 */
	public static String getBankName(String bankCode) {
		return getBankInfo(bankCode).bankname;
	}
	public static int getBankBackground(String bankCode) {
		return getBankInfo(bankCode).background;
	}
	public static int getBankTitle(String bankCode) {
		return getBankInfo(bankCode).banktitle;
	}
	/**
	 *  根据省份名称返回省份数字
	 * */
	public static String getProvinceStr(String str) {
		// Unknown or differently written names leave the empty string; for example "广东省" returns
		// "63" while "广东" returns "".
		String pro = "";
		// A null name throws NullPointerException at this first equals call.
		if (str.equals("北京市")) {
			pro = "19";
		} else if (str.equals("安徽省")) {
			pro = "1";
		} else if (str.equals("福建省")) {
			pro = "38";
		} else if (str.equals("甘肃省")) {
			pro = "48";
		} else if (str.equals("广东省")) {
			pro = "63";
		} else if (str.equals("广西壮族自治区")) {
			pro = "85";
		} else if (str.equals("贵州省")) {
			pro = "100";
		} else if (str.equals("海南省")) {
			pro = "110";
		} else if (str.equals("河北省")) {
			pro = "113";
		} else if (str.equals("河南省")) {
			pro = "125";
		} else if (str.equals("黑龙江省")) {
			pro = "144";
		} else if (str.equals("湖北省")) {
			pro = "158";
		} else if (str.equals("湖南省")) {
			pro = "175";
		} else if (str.equals("吉林省")) {
			pro = "190";
		} else if (str.equals("江苏省")) {
			pro = "199";
		} else if (str.equals("江西省")) {
			pro = "213";
		} else if (str.equals("辽宁省")) {
			pro = "225";
		} else if (str.equals("内蒙古自治区")) {
			pro = "240";
		} else if (str.equals("宁夏回族自治区")) {
			pro = "253";
		} else if (str.equals("青海省")) {
			pro = "258";
		} else if (str.equals("山东省")) {
			pro = "267";
		} else if (str.equals("山西省")) {
			pro = "285";
		} else if (str.equals("陕西省")) {
			pro = "297";
		} else if (str.equals("上海市")) {
			pro = "308";
		} else if (str.equals("四川省")) {
			pro = "328";
		} else if (str.equals("天津市")) {
			pro = "346";
		} else if (str.equals("西藏自治区")) {
			pro = "365";
		} else if (str.equals("新疆维吾尔族自治区")) {
			pro = "373";
		} else if (str.equals("云南省")) {
			pro = "387";
		} else if (str.equals("浙江省")) {
			pro = "404";
		} else if (str.equals("重庆市")) {
			pro = "416";
		} else if (str.equals("香港特别行政区")) {
			pro = "457";
		} else if (str.equals("澳门特别行政区")) {
			pro = "458";
		} else if (str.equals("台湾")) {
			pro = "459";
		}
		return pro;
	}
	/**
	 * Plain holder; its defaults match what getBankInfo writes for an unknown code.
	 */
	public static class Mybankcard{
		public String bankname=null;
		public int background=0;
		public int banktitle=0;
	}
}
