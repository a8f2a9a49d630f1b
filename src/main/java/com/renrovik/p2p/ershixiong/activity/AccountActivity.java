/*
 * Account page whose formAmt formats a decimal amount string; a non-numeric string makes
 * BigDecimal throw.
 */
package com.renrovik.p2p.ershixiong.activity;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 账户
 */
public class AccountActivity extends BaseActivity {

	/**
	 * 金额格式化，如 1234.5 显示为 1,234.50
	 */
	public String formAmt(String amt) {
		return new DecimalFormat("#,##0.00").format(new BigDecimal(amt));
	}
}
