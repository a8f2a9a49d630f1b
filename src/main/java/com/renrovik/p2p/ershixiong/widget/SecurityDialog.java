/*
 * Title-less dialog for the recharge verification code that only builds its layout and hands out
 * its views. The caller writes the phone, card type, amount, card tail and bank name into the text
 * views and reads the code from the edit field. The caller also attaches listeners to the send,
 * confirm and cancel buttons. None of the buttons does anything here, so dismissing the dialog is
 * up to the caller too.
 */
package com.renrovik.p2p.ershixiong.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renrovik.p2p.ershixiong.R;

/**
 * 充值时输入短信验证码的对话框
 */
public class SecurityDialog extends Dialog {

	private TextView tvPhone;
	private TextView tvCategory;
	private TextView tvCount;
	private TextView tvNum;
	private TextView tvName;
	private EditText etCode;
	private Button btnCode;
	private Button btnSure;
	private Button btnCancle;

	public SecurityDialog(Context context) {
		super(context);
		// Called before setContentView, as Dialog requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widget_security_dialog);
		tvPhone = (TextView) findViewById(R.id.widget_security_tv_phone);
		tvCategory = (TextView) findViewById(R.id.widget_security_tv_category);
		tvCount = (TextView) findViewById(R.id.widget_security_tv_count);
		tvNum = (TextView) findViewById(R.id.widget_security_tv_num);
		tvName = (TextView) findViewById(R.id.widget_security_tv_name);
		etCode = (EditText) findViewById(R.id.widget_security_et_code);
		btnCode = (Button) findViewById(R.id.dialog_btn_time);
		btnSure = (Button) findViewById(R.id.dialog_btn_sure);
		btnCancle = (Button) findViewById(R.id.dialog_btn_cancel);
	}

	/** 手机号 */
	public TextView getTvPhone() {
		return tvPhone;
	}

	/** 储蓄卡/信用卡 */
	public TextView getTvCategory() {
		return tvCategory;
	}

	/** 金额 */
	public TextView getTvCount() {
		return tvCount;
	}

	/** 卡号尾号 */
	public TextView getTvNum() {
		return tvNum;
	}

	/** 银行名称 */
	public TextView getTvName() {
		return tvName;
	}

	/** 验证码 */
	public EditText getEtCode() {
		return etCode;
	}

	/** 发送验证码 */
	public Button getBtnCode() {
		return btnCode;
	}

	/** 确定 */
	public Button getBtnSure() {
		return btnSure;
	}

	/** 取消 */
	public Button getBtnCancle() {
		return btnCancle;
	}
}
