/*
 * Registers a new account in two stages. onClick checks phone, SMS code, login password, the
 * optional recommender phone and the agreement checkbox. It then registers this activity in
 * GlobalDate_Share.DIALOG_INFO and opens RegisterPayPwdActivity, which calls doSomeThingLater with
 * each six-character pay password. The first entry is stored and the pad reopened; the second must
 * match before the register request is posted. A successful register leads to autoLogin, which
 * stores the session in shared preferences and opens MainActivity, while ServiceRullActivity's
 * result sets the agreement box through onActivityResult.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bmob.v3.BmobInstallation;

import com.renrovik.p2p.ershixiong.utils.Md5Util;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.acllnet.XHttpsUtlis;
import com.renrovik.p2p.ershixiong.date.GlobalDate_Share;
import com.renrovik.p2p.ershixiong.interfaces.DoAfterDialogShow;
import com.renrovik.p2p.ershixiong.utils.CheckCodeUtils;
import com.renrovik.p2p.ershixiong.utils.GsonUtil;
import com.renrovik.p2p.ershixiong.utils.SharedPreferencesUtil;
import com.renrovik.p2p.ershixiong.utils.TimeCount;
import com.renrovik.p2p.ershixiong.utils.Utils;
import com.renrovik.p2p.ershixiong.vo.Login;
import com.renrovik.p2p.ershixiong.vo.LoginResultBean;
import com.renrovik.p2p.ershixiong.vo.RegisterBean;
import com.renrovik.p2p.ershixiong.vo.RequestBean;
import com.renrovik.p2p.ershixiong.widget.CustomProgress;

public class RegisterActivity extends BaseActivity implements
		DoAfterDialogShow {
	private CheckBox checkBox;
	private TextView rulltv;
	/**
	 * Countdown bound to btnTime, built in initView with 60000 and 1000 and started only from the
	 * code button.
	 */
	private TimeCount time;
	private Button btnTime;
	private EditText etPhone, etCode, etPwd, etConfirmPwd,etRecommendation;
	private TextView tvtishi;
	/**
	 * Copies of the form taken on each finish tap. doSomeThingLater and autoLogin read these
	 * copies, so edits made after the tap are not sent until finish is tapped again.
	 */
	private String phone, code, pwd, confirmPwd,recommendation;
	/**
	 * firstPWD holds the first pay-password entry until the confirmation arrives. PhoneID is the
	 * Bmob installation id read in initView and sent with the register request.
	 */
	private String firstPWD, PhoneID;
	/**
	 * False while waiting for the first pay-password entry, true while waiting for the
	 * confirmation entry. Both outcomes of the second entry reset it to false.
	 */
	private boolean isPayPWD;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithActionBar(R.layout.activity_register);
		initView();
	}

	private void initView() {
		mActivityActionBar.getTitle().setText(
				getString(R.string.register_title_text));
		mActivityActionBar.getRightButton().setVisibility(View.INVISIBLE);
		mActivityActionBar.getNews().setVisibility(View.INVISIBLE);
		checkBox = (CheckBox) findViewById(R.id.activity_register_ck_agree);
		rulltv = (TextView) findViewById(R.id.activity_register_tv_agree);
		checkBox.setText(Html.fromHtml(getString(R.string.register_check_agree_text)));
		rulltv.setOnClickListener(this);
		btnTime = (Button) findViewById(R.id.activity_register_btn_time);
		btnTime.setOnClickListener(this);
		time = new TimeCount(60000, 1000, btnTime);
		etPhone = (EditText) findViewById(R.id.activity_register_et_phone);
		etCode = (EditText) findViewById(R.id.activity_register_et_code);
		tvtishi = (TextView) findViewById(R.id.activity_register_tv_tishi);
		etPwd = (EditText) findViewById(R.id.activity_register_et_password);
		etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					tvtishi.setVisibility(View.VISIBLE);
				} else {
					tvtishi.setVisibility(View.INVISIBLE);
				}
			}
		});
		etConfirmPwd = (EditText) findViewById(R.id.activity_register_et_confirmpassword);
		etRecommendation = (EditText) findViewById(R.id.activity_register_et_recommendation);
		findViewById(R.id.activity_register_btn_finish).setOnClickListener(this);
		PhoneID = BmobInstallation.getCurrentInstallation(this).getInstallationId();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_register_btn_time:
			phone = etPhone.getText().toString().trim();
			// Checked before time.start, so the countdown and the SMS request through
			// CheckCodeUtils.checkcode only run for a number that passes Utils.isMobile.
			if(!Utils.isMobile(phone)){
				Toast.makeText(this, getResources().getString(R.string.toast_phonewrong), Toast.LENGTH_LONG).show();
				break;
			}
			time.start();
			CheckCodeUtils.checkcode(getApplicationContext(), phone, "1");
			break;
		case R.id.activity_register_tv_agree:
			// Request code 100 is not checked on return. onActivityResult reacts only to the
			// result code and the SERVICE_NAME extra.
			startActivityForResult(new Intent(this,ServiceRullActivity.class),100);
			break;
		case R.id.activity_register_btn_finish:
			phone = etPhone.getText().toString().trim();
			code = etCode.getText().toString().trim();
			pwd = etPwd.getText().toString().trim();
			confirmPwd = etConfirmPwd.getText().toString().trim();
			recommendation = etRecommendation.getText().toString().trim();
			// Checks run in a fixed order, and the first failure shows its toast and breaks, so
			// only one message appears per tap. The recommender field is optional and is
			// format-checked only when non-empty.
			if (TextUtils.isEmpty(phone)||TextUtils.isEmpty(code)||TextUtils.isEmpty(pwd)||TextUtils.isEmpty(confirmPwd)) {
				Toast.makeText(this, "手机号码、验证码、密码、确认密码不能为空", Toast.LENGTH_LONG)
						.show();
				break;
			}
			if (!TextUtils.isEmpty(recommendation)&&!Utils.isMobile(recommendation)) {
				Toast.makeText(this, getResources().getString(R.string.toast_phonewrong), Toast.LENGTH_LONG)
						.show();
				break;
			}
			if(!Utils.isMobile(phone)){
				Toast.makeText(this, getResources().getString(R.string.toast_phonewrong), Toast.LENGTH_LONG).show();
				break;
			}
			// Only length is tested here: 8 and 16 characters pass, 7 or 17 are rejected. The
			// recommender comparison below cannot match an empty recommendation, because phone is
			// non-empty by this point.
			if (pwd.length() < 8 || pwd.length() > 16) {
				Toast.makeText(this, "请输入由数字、字母组成的8-16位密码", Toast.LENGTH_LONG).show();
				break;
			} else if (!pwd.equals(confirmPwd)) {
				Toast.makeText(this, "两次密码不一致，请检查后重新输入", Toast.LENGTH_LONG)
						.show();
				break;
			}else if(phone.equals(recommendation)){
				Toast.makeText(this, "不得与推荐人手机号码一致，请检查后重新输入", Toast.LENGTH_LONG).show();
				break;
			}
			if (!checkBox.isChecked()) {
				Toast.makeText(this,"请先阅读并同意《用户协议》", Toast.LENGTH_LONG).show();
				break;
			}
			// DIALOG_INFO must point at this activity before RegisterPayPwdActivity starts,
			// because that screen delivers the entered digits through it.
			GlobalDate_Share.DIALOG_INFO = this;
			Intent intent = new Intent(this, RegisterPayPwdActivity.class);
			startActivity(intent);
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so leaving the agreement screen with back leaves the checkbox
		// as it was. An extra other than "ok" or "no" also leaves it unchanged.
		switch (resultCode) {
		case RESULT_OK:
			String info = data.getExtras().getString(GlobalDate_Share.SERVICE_NAME);
			if (info!=null&&info.equals("no")) {
				checkBox.setChecked(false);
				break;
			}else if (info!=null&&info.equals("ok")) {
				checkBox.setChecked(true);
			}
			break;

		default:
			break;
		}
	};

	/**
	 * Set when back is pressed on the progress dialog. The next register response then only clears
	 * it and is otherwise ignored.
	 */
	private boolean isCancel;
	@Override
	public void doSomeThingLater(String paypwd) {
		if (!isPayPWD) {
			isPayPWD = true;
			firstPWD = paypwd;
			Toast.makeText(getApplicationContext(), "请再次输入密码", Toast.LENGTH_SHORT)
					.show();
			Intent intent = new Intent(RegisterActivity.this,
					RegisterPayPwdActivity.class);
			startActivity(intent);
			return;
		} else {
			// On a mismatch the state is reset but the pad is not reopened, so the user must tap
			// finish again to start over with a new first entry.
			if (isPayPWD!=false&&!firstPWD.equals(paypwd)) {
				Toast.makeText(getApplicationContext(), "两次输入密码不同", Toast.LENGTH_SHORT)
						.show();
				isPayPWD = false;
				firstPWD = "";
			}else {
				isPayPWD = false;
				XHttpsUtlis hcr =  XHttpsUtlis.getinstance();
				cp = CustomProgress.show(this, "正在提交，请稍后...",
						new DialogInterface.OnKeyListener() {
							@Override
							public boolean onKey(DialogInterface dialog,
									int keyCode, KeyEvent event) {
								// Back is not consumed (false is returned), so the dialog still
								// gets its own key handling. isCancel only marks that the pending
								// response should be dropped.
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									isCancel = true;
								}
								return false;
							}

						});
				// The body built at the end of this call sends the login password and the pay
				// password through Md5Util.getStringMD5. It sends phone, code, recommendation,
				// PhoneID and the fixed strings as they are.
				hcr.callBack(this, "https://api.lending.example/account/register",new RequestCallBack<String>() {

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(
							com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
						if (isCancel) {
							isCancel = false;
						} else {
							cp.dismiss();
							LoginResultBean bean = GsonUtil.jsonToBean(
									responseInfo.result, LoginResultBean.class);
							// A parsed bean with result false shows the server message. An
							// unparseable response shows nothing, because the dialog is already
							// dismissed.
							if (bean != null && bean.isResult()) {
								Toast.makeText(
										RegisterActivity.this
												.getApplicationContext(),
										"支付密码设置成功！此密码用于借款、支付等操作，请妥善保存",
										Toast.LENGTH_LONG).show();
								// auto login
								autoLogin();
							} else if (bean != null) {
								Toast.makeText(
										RegisterActivity.this
												.getApplicationContext(),
										bean.getMessage(), Toast.LENGTH_LONG)
										.show();
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (isCancel) {
							isCancel = false;
						} else {
							cp.dismiss();
						}
					}
				}, GsonUtil.objectToJson(new RegisterBean(phone, Md5Util
						.getStringMD5(pwd), code, null, recommendation, "1", Md5Util
						.getStringMD5(paypwd),"22",PhoneID,"Android")));
			}

		}

	}
	/**
	 * Logs in with the phone and pwd just registered. On success it keeps a non-null login code in
	 * RequestBean.tempCode and writes account id, login flag, mobile, startup activity and
	 * approval status to shared preferences. It then saves the account in jyApplication and opens
	 * MainActivity, leaving this activity unfinished; any failure only shows a timeout toast.
	 */
	private void autoLogin(){
		String PhoneID = BmobInstallation.getCurrentInstallation(this).getInstallationId();
		XHttpsUtlis hr = XHttpsUtlis.getinstance();
		hr.callBack( this, "https://api.lending.example/account/login", new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					Toast.makeText(jyApplication, "连接超时，请重试", Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					System.out.println(responseInfo.result+"---");
					LoginResultBean lrb = GsonUtil.jsonToBean(responseInfo.result, LoginResultBean.class);
					if (lrb!=null&&lrb.isResult()) {
						if (lrb.getLoginCode()!=null) {
							RequestBean.tempCode = lrb.getLoginCode();
						}
						SharedPreferencesUtil.saveStringData(RegisterActivity.this,"accountid", lrb.getAccount().getAccountId() + "");
						SharedPreferencesUtil.saveStringData(getApplicationContext(),"islogin", "true");
						SharedPreferencesUtil.saveStringData(getApplicationContext(),"mobile", lrb.getAccount().getMobile());
						SharedPreferencesUtil.saveStringData(getApplicationContext(),"startup", lrb.getStartupActivity());
						SharedPreferencesUtil.saveStringData(getApplicationContext(),"cjstatus", lrb.getAccount().getApprovalStatus());
						System.out.println("respons:"+responseInfo.result);
						jyApplication.saveUserInfo(lrb.getAccount());
						startActivity(new Intent(RegisterActivity.this,MainActivity.class));
					}else if (lrb!=null){
						Toast.makeText(jyApplication, lrb.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
		}, GsonUtil.objectToJson(new Login(phone, Md5Util.getStringMD5(pwd),PhoneID,"Android")));
	
	}
}
