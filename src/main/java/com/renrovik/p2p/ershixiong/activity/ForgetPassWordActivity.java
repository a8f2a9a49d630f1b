/*
 * Recovers a forgotten login password in two steps: request a verification code for a phone
 * number, then submit the phone and code. The code button checks the phone format, starts a
 * countdown on itself and asks CheckCodeUtils to send a type "3" code. The finish button posts a
 * LoginPwdChangeBean built from the phone, the code and a null third field. On success it shows
 * the server message and closes the screen. A back-key press on the loading dialog sets isCancel,
 * so the next response is skipped and the flag reset.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.acllnet.XHttpsUtlis;
import com.renrovik.p2p.ershixiong.utils.CheckCodeUtils;
import com.renrovik.p2p.ershixiong.utils.GsonUtil;
import com.renrovik.p2p.ershixiong.utils.TimeCount;
import com.renrovik.p2p.ershixiong.utils.Utils;
import com.renrovik.p2p.ershixiong.vo.LoginPwdChangeBean;
import com.renrovik.p2p.ershixiong.vo.ResultBean;
import com.renrovik.p2p.ershixiong.widget.CustomProgress;

public class ForgetPassWordActivity extends BaseActivity {
	private Button btnTime;
	private TimeCount time;
	private EditText etPhone;
	private EditText etCode;
	/**
	 * Shared between the loading dialog's key listener and the request callbacks; each ignored
	 * response clears it again.
	 */
	private boolean isCancel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithActionBar(R.layout.activity_forgetpassword);
		initView();
	}
	private void initView() {
		mActivityActionBar.setTitle(getString(R.string.forget_title_text));
		mActivityActionBar.setImageButtonVisibility(1, 1);
		btnTime = (Button) findViewById(R.id.activity_forget_btn_time);
		btnTime.setOnClickListener(this);
		// Counts down 60000 ms in 1000 ms steps, i.e. sixty ticks shown on btnTime.
		time = new TimeCount(60000, 1000, btnTime);
		findViewById(R.id.activity_forget_btn_finish).setOnClickListener(this);
		etPhone = (EditText) findViewById(R.id.activity_forget_et_phone);
		etCode = (EditText) findViewById(R.id.activity_forget_et_code);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
		case R.id.activity_forget_btn_time:
			String phone = etPhone.getText().toString().trim();
			// The empty check runs first, so Utils.isMobile is only reached with non-empty text.
			if (TextUtils.isEmpty(phone)||!Utils.isMobile(phone)) {
				Toast.makeText(this, getResources().getString(R.string.toast_phonewrong), Toast.LENGTH_LONG).show();
			} else {
				// The countdown starts before the request, and independently of whether the code
				// request later succeeds.
				time.start();
				CheckCodeUtils.checkcode(getApplicationContext(), phone, "3");
			}
			break;
		case R.id.activity_forget_btn_finish:
			String forgetphone = etPhone.getText().toString().trim();
			String forgetcode = etCode.getText().toString().trim();
			// Only emptiness is checked here; the phone is not re-validated, so a number edited
			// after requesting the code is sent as typed.
			if (TextUtils.isEmpty(forgetphone) || TextUtils.isEmpty(forgetcode)) {
				Toast.makeText(this, "手机号、验证码不能为空", Toast.LENGTH_LONG).show();

			} else {
				XHttpsUtlis hcr = XHttpsUtlis.getinstance();
				//按返回键关闭loading框，并忽略本次请求结果
				cp = CustomProgress.show(this, "正在提交，请稍后...", 
						new DialogInterface.OnKeyListener() {
							
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode,
									KeyEvent event) {
								if(keyCode == KeyEvent.KEYCODE_BACK){
									isCancel=true;
								}
								return false;
							}
						});
				hcr.callBack(this,"https://api.lending.example/account/getbackpwd", new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (!isCancel) {
							cp.dismiss(); 
							// A null rb (unparseable body) shows nothing and leaves the user on
							// this screen.
							ResultBean rb = GsonUtil.jsonToBean(responseInfo.result, ResultBean.class);
                            if(rb!=null&&rb.isResult()){  
                            	Toast.makeText(getApplicationContext(),rb.getMessage(), Toast.LENGTH_LONG).show();
                            	// The activity closes only on success; on a server-side rejection
                            	// the message is shown and the user can correct the input and
                            	// retry.
                            	finish();
                            }else if(rb!=null){
                            	Toast.makeText(getApplicationContext(),rb.getMessage(), Toast.LENGTH_LONG).show();
                            }
								
							} else {
								isCancel = false;
							}
						
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (!isCancel) {
							// Failures just close the loading dialog without telling the user why.
							cp.dismiss();
							
						} else {
							isCancel = false;
						}
						

					}
				}, GsonUtil.objectToJson(new LoginPwdChangeBean(forgetphone, forgetcode, null)));
			}
			break;
		}
	}
}
