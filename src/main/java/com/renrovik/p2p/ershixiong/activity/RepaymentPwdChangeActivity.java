/*
 * Requests recovery of the pay password with an SMS code. The code button checks the typed phone,
 * starts the btnTime countdown and asks CheckCodeUtils.checkcode for a code with type "4". The
 * finish button checks phone and code, shows a progress dialog and posts a PayPwdChangeBean to
 * getPaypwd. Pressing back on that dialog sets isCancel, which drops the next response. On success
 * the screen finishes; otherwise the server message is shown.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.glzc.opentool.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.acllnet.XHttpsUtlis;
import com.renrovik.p2p.ershixiong.utils.CheckCodeUtils;
import com.renrovik.p2p.ershixiong.utils.DialogUtil;
import com.renrovik.p2p.ershixiong.utils.GsonUtil;
import com.renrovik.p2p.ershixiong.utils.TimeCount;
import com.renrovik.p2p.ershixiong.utils.Utils;
import com.renrovik.p2p.ershixiong.vo.PayPwdChangeBean;
import com.renrovik.p2p.ershixiong.vo.ResultBean;
import com.renrovik.p2p.ershixiong.widget.CustomProgress;

import java.io.File;
import java.util.Calendar;

public class RepaymentPwdChangeActivity extends BaseActivity {
	private PopupWindow mPopupWindoww;
	private Button btnTime;
	private EditText etPhone, etCode;
	private TimeCount time;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithActionBar(R.layout.activity_paymentpassword);
		initView();
	}

	private void initView() {
		mActivityActionBar.getTitle().setText(
				getString(R.string.activity_loan_change_text));
		mActivityActionBar.setImageButtonVisibility(1,1);
		mActivityActionBar.getRightButton().setOnClickListener(this);
		btnTime = (Button) findViewById(R.id.activity_repayment_btn_time);
		btnTime.setOnClickListener(this);
		time = new TimeCount(60000, 1000, btnTime);
		findViewById(R.id.activity_payment_btn_finish).setOnClickListener(this);
		etPhone = (EditText) findViewById(R.id.activity_payment_et_phone);
		etCode = (EditText) findViewById(R.id.activity_payment_et_code);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.activity_repayment_btn_time:
			phone = etPhone.getText().toString().trim();
			if (!Utils.isMobile(phone)) {
				Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_LONG).show();
				break;
			}
			time.start();
			CheckCodeUtils.checkcode(getApplicationContext(), phone,"4");
			break;
		case R.id.activity_payment_btn_finish:
			// This local phone shadows the field, which only the code button sets.
			String phone = etPhone.getText().toString().trim();
			String code = etCode.getText().toString().trim();
			if (TextUtils.isEmpty(phone)||TextUtils.isEmpty(code)) {
				Toast.makeText(this, "手机号、验证码不能为空", Toast.LENGTH_LONG).show();
				break;
			}
			// The typed number is only checked here. The request body below carries
			// jyApplication.getUserInfo().getMobile() and the code, with its last three fields
			// null.
			if(!Utils.isMobile(phone)){
				Toast.makeText(this, getResources().getString(R.string.toast_phonewrong), Toast.LENGTH_LONG).show();
				break;
			}
		XHttpsUtlis hr = XHttpsUtlis.getinstance();
		cp = CustomProgress.show(this, "正在提交，请稍后...", new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Back is not consumed; isCancel only marks the pending response to be ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		isCancel=true;
		}
		return false;
		}
		});
		hr.callBack( this, "https://api.lending.example/account/getPaypwd", new RequestCallBack<String>() {
		@Override
		public void onFailure(HttpException error, String msg) {
		// A cancelled request only clears isCancel. Otherwise the dialog is closed if it is still
		// showing, and a timeout toast appears.
		if (isCancel) {
		isCancel=false;
		}else{
			if (cp!=null&&cp.isShowing()) {
				cp.dismiss();
			}
			ToastUtils.showToast(jyApplication, "连接超时，请重试", Toast.LENGTH_SHORT);
		}
		}
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
		if (isCancel) {
		isCancel=false;
		}else{
		ResultBean rb = GsonUtil.jsonToBean(responseInfo.result, ResultBean.class);
				System.out.println("rb:"+responseInfo.result);
		// A true result shows a success toast and finishes the activity. Any other parsed result
		// shows the server message and closes the dialog. An unparseable body shows no message but
		// still closes the dialog.
		if (rb!=null&&rb.isResult()) {	
		ToastUtils.showToast(jyApplication, "支付密码成功找回", Toast.LENGTH_SHORT);
		finish();}else{
				if (rb!=null) {
					ToastUtils.showToast(jyApplication, rb.getMessage(), Toast.LENGTH_SHORT);
				}
				if (isCancel) {
					isCancel=false;
				}else{
					if (cp!=null&&cp.isShowing()) {
						cp.dismiss();
					}
				}
		}
		}}
		}, GsonUtil.objectToJson(new PayPwdChangeBean(
															jyApplication
																	.getUserInfo()
																	.getMobile(),
															code, null, null,
															null)));
			break;
		case R.id.to_right_tag_id:
			DialogUtil.intent2MsgCenter(this);
			break;

		default:
			break;
		}
	}
	/**
	 * Shared by the dialog's key listener and both response callbacks. Each true value swallows
	 * exactly one response, which then clears it.
	 */
	private boolean isCancel;
	 Calendar ca = Calendar.getInstance();
	    
	 /**
	  * These are read once, when the activity object is constructed, so picname is fixed for its
	  * lifetime. For example, day 5, hour 3, minute 7 and second 9 give "5379". Calendar.HOUR is
	  * the 12-hour field.
	  */
	 int day = ca.get(Calendar.DATE);
	    
	 int minute = ca.get(Calendar.MINUTE);
	    
	 int hour = ca.get(Calendar.HOUR);
	    
	 int second = ca.get(Calendar.SECOND);
	    
	 String picname = day+""+hour+""+minute+""+second;
	 private String photoPath = "/sdcard/ershixiong/";
	 private String photoNamee = photoPath + picname+ ".jpg";
	 Uri imageUri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), "image.jpg"));
	private int imageChoose;
}
