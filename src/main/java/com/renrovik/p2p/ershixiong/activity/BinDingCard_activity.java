/*
 * First step of binding a bank card. The user enters an amount, the card holder, the card number,
 * a phone number and an optional ID number, and picks a bank from a wheel popup. Submitting checks
 * the fields in order, maps the bank name to a short code, and posts everything with the account
 * ID. A successful reply passes the phone and the returned AddBankResultBean to
 * AddBankNextactivity. The static isFinish points at the live instance so AddBankCardActivity can
 * close this form later, and onDestroy clears it.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.glzc.opentool.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.acllnet.XHttpsUtlis;
import com.renrovik.p2p.ershixiong.utils.DialogUtil;
import com.renrovik.p2p.ershixiong.utils.GsonUtil;
import com.renrovik.p2p.ershixiong.utils.Utils;
import com.renrovik.p2p.ershixiong.vo.AddBankBean;
import com.renrovik.p2p.ershixiong.vo.AddBankResultBean;
import com.renrovik.p2p.ershixiong.widget.CustomProgress;
import com.renrovik.p2p.ershixiong.widget.EditTextUtils;

public class BinDingCard_activity extends BaseActivity {

	private EditText etMoney, etUsername, etCardNum, etPhone;
	private LinearLayout ll;
	private EditText etIDcard;
	private Button submit;
	private TextView tvBankCategory;
	private PopupWindow mpWindow;
	private boolean isCancel;
	/**
	 * Set in initview and cleared in onDestroy, and only if it still points at that instance.
	 */
	public static BinDingCard_activity isFinish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentViewWithActionBar(R.layout.activity_badingcard);
		super.onCreate(savedInstanceState);
		initview();
	}

	
	public void initview() {
isFinish = this;
		mActivityActionBar.setImageButtonVisibility(1, 1);
		mActivityActionBar.setTitle(getString(R.string.bangdingbankcard));
		mActivityActionBar.getRightButton().setOnClickListener(this);
		submit = (Button) findViewById(R.id.next_stup_id);
		submit.setOnClickListener(this);

		tvBankCategory = (TextView) findViewById(R.id.acivity_add_tv_bankcategory);
		tvBankCategory.setOnClickListener(this);

		etMoney = (EditText) findViewById(R.id.activity_addbank_et_money);
		etUsername = (EditText) findViewById(R.id.activity_addbank_et_username);
		etCardNum = (EditText) findViewById(R.id.activity_addbank_et_cardnumber);
		etPhone = (EditText) findViewById(R.id.activity_addbank_et_phone);
		etIDcard = (EditText) findViewById(R.id.et_idcard);
		EditTextUtils.setEditNo001(etMoney);
		// Only an isCard of "0" keeps the ID-card row visible; AddBankNextactivity sets "1" after
		// a bind, which hides the row. The hidden field is still read and sent on submit.
		String id = jyApplication.getUserInfo().getIsCard();
		
		ll = (LinearLayout) findViewById(R.id.ll_idcard);
		if(!id.equals("0")){
			ll.setVisibility(View.GONE);
		}
	}

	public void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.to_right_tag_id:
			DialogUtil.intent2MsgCenter(this);
			break;

		case R.id.acivity_add_tv_bankcategory:

			String[] bankName = getResources()
					.getStringArray(R.array.bank_name);
			// DialogUtil.showWheelView receives tvBankCategory, and that view's text is what
			// submit later reads as the bank name.
			mpWindow = DialogUtil.showWheelView(this, bankName,
					tvBankCategory);

			mpWindow.showAtLocation(findViewById(R.id.activity_addbank_rl),
					Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
			// Hides the soft keyboard, using the tapped view's window token, while the popup is
			// shown at the bottom of the layout.
			hideKeyboard(v);
			break;
		case R.id.next_stup_id:
			String money = etMoney.getText().toString().trim();
			final String username = etUsername.getText().toString().trim();
			final String cardNum = etCardNum.getText().toString().trim();
			String idcard = etIDcard.getText().toString().trim();
			idcard = idcard.toUpperCase();
			final String phone = etPhone.getText().toString().trim();

			String bankCategory = tvBankCategory.getText().toString();

			// Checks run in this order: amount, holder, card number, phone, bank, phone format,
			// then non-zero amount. The first one that fails shows its toast and stops the submit.
			if (TextUtils.isEmpty(money)) {
				Toast.makeText(jyApplication, "充值金额不能为空", Toast.LENGTH_SHORT)
						.show();
				break;
			}

			if (TextUtils.isEmpty(username)) {
				Toast.makeText(jyApplication, "持卡人不能为空", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			if (TextUtils.isEmpty(cardNum)) {
				Toast.makeText(jyApplication, "卡号不能为空", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			if (TextUtils.isEmpty(phone)) {
				Toast.makeText(jyApplication, "手机号不能为空", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			if (TextUtils.isEmpty(bankCategory)) {
				Toast.makeText(jyApplication, "请选择银行卡类型", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			if (!Utils.isMobile(phone)) {
				Toast.makeText(jyApplication, "手机号格式不对", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			// The amount is parsed as a whole number; "0" or "00" is refused, while "5" passes as
			// 5.
			int count = Integer.parseInt(money);
			if (count == 0) {
				Toast.makeText(jyApplication, "请输入1元以上金额", Toast.LENGTH_SHORT)
						.show();
				break;
			}
			
			
			String bank = tvBankCategory.getText().toString();
			// Each matching name sets its code, e.g. 建设银行 gives "ccb"; a name that matches none of
			// the nine leaves the code as the empty string.
			String bankCode = "";
			if ("工商银行".equals(bank))
				bankCode = "icbc";
			if ("农业银行".equals(bank))
				bankCode = "abc";
			if ("中国银行".equals(bank))
				bankCode = "boc";
			if ("建设银行".equals(bank))
				bankCode = "ccb";
			if ("光大银行".equals(bank))
				bankCode = "ceb";
			if ("广发银行".equals(bank))
				bankCode = "cgb";
			if ("平安银行".equals(bank))
				bankCode = "pab";
			if ("民生银行".equals(bank))
				bankCode = "cmsb";
			if ("上海银行".equals(bank))
				bankCode = "shb";

			XHttpsUtlis hr = XHttpsUtlis.getinstance();
			
			// Back on this dialog sets isCancel; returning false leaves the key to the dialog's
			// own handling.
			cp = CustomProgress.show(this, "正在提交，请稍后...",new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						isCancel = true;
					}
					return false;
				}
			});
			RequestCallBack<String> rcb = new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// After a Back cancel the reply is dropped and the flag is reset, so only the
					// next submission is acted on.
					if(isCancel){
						isCancel = false;
					}else{
				
					cp.dismiss();
					System.out.println("suc:"+responseInfo.result);
					AddBankResultBean abrb = GsonUtil
							.jsonToBean(responseInfo.result,
									AddBankResultBean.class);
					// This form stays open under the next step; AddBankCardActivity closes it
					// through isFinish once binding succeeds.
					if (abrb != null && abrb.isResult()) {
						Intent intent = new Intent(BinDingCard_activity.this,
								AddBankNextactivity.class);
						intent.putExtra("phone", phone);
						intent.putExtra("addbank", abrb);
						startActivity(intent);
					} else if (abrb != null) {
						ToastUtils.show(jyApplication, abrb.getMessage());
					}
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					System.out.println("msg:"+msg);
					if(isCancel){
	    				isCancel = false;
	    			}else{
	    				cp.dismiss();
	    			}
				}
			};

			// The money string is sent as typed, not as the parsed count, and bankCode may be
			// empty as noted above.
			AddBankBean ab = new AddBankBean(jyApplication.getUserInfo().getAccountId()+"", cardNum, username, bankCode, phone, money, idcard);

			String par = GsonUtil.objectToJson(ab);
			hr.callBack(this, "https://api.app.example/account/addBankcard", rcb, par);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer instance may already have replaced the reference, so only this instance's own
		// entry is cleared.
		if (isFinish == this) {
			isFinish = null;
		}
	}

}
