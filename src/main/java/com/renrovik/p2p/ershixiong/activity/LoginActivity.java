/*
 * Shows the login screen, optionally pre-filled with a stored phone and password, and posts the
 * credentials to the login endpoint. Each time the screen is built, "islogin" is reset to "false".
 * It is set to "true" only after the server reports success; at that point the account fields are
 * saved and MainActivity is started. A static reference to the live instance lets MainActivity
 * finish this screen on exit. The isCancel flag links the progress dialog's back-key handler to
 * the request callbacks, so one result that arrives after a back press is dropped.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.renrovik.p2p.ershixiong.utils.GsonUtil;
import com.renrovik.p2p.ershixiong.utils.SharedPreferencesUtil;
import com.renrovik.p2p.ershixiong.utils.Utils;
import com.renrovik.p2p.ershixiong.vo.Login;
import com.renrovik.p2p.ershixiong.vo.LoginResultBean;
import com.renrovik.p2p.ershixiong.vo.RequestBean;
import com.renrovik.p2p.ershixiong.widget.CustomProgress;
import com.umeng.analytics.MobclickAgent;

/**
 * 登录
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener{

	private EditText etPhone;
	private EditText etPwd;
	private CheckBox cbRemember;
	/**
	 * Holds the most recently created instance; it is set in initView, cleared in onDestroy and
	 * finished from MainActivity.onBackPressed.
	 */
	public static LoginActivity login;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithActionBar(R.layout.activity_login);
		 MobclickAgent.updateOnlineConfig(this); 
		initView();
	}

	private void initView() {
		login=this;
		System.out.println("22");
		// Saves the current version name every time the screen is built; see getAppVersionName for
		// the fallback when the lookup fails.
		SharedPreferencesUtil.saveStringData(getApplicationContext(), "codename", getAppVersionName());
		// The user counts as signed out until a successful login response writes "true" again.
		SharedPreferencesUtil.saveStringData(getApplicationContext(), "islogin", "false");                 
		mActivityActionBar.getTitle().setText(getString(R.string.login_title_text));
		mActivityActionBar.getTitle().setVisibility(View.VISIBLE);
		mActivityActionBar.getLeftButton().setVisibility(View.GONE);
		mActivityActionBar.getRightButton().setVisibility(View.GONE);
		mActivityActionBar.getNews().setVisibility(View.INVISIBLE);
		
		TextView tvForgetPassword = (TextView) findViewById(R.id.activity_login_tv_forget_password1);
		// setFlags replaces every paint flag, not just adding the underline, so anti-aliasing has
		// to be switched back on afterwards.
		tvForgetPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		tvForgetPassword.getPaint().setAntiAlias(true);//消除锯齿
		
		tvForgetPassword.setOnClickListener(this);
		
		Button btnLogin = (Button) findViewById(R.id.activity_login_btn_login);
		Button btnRegister = (Button) findViewById(R.id.activity_login_btn_register);

		btnLogin.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		
		etPhone = (EditText) findViewById(R.id.activity_login_et_phone);
		etPwd = (EditText) findViewById(R.id.activity_login_et_password);
		cbRemember = (CheckBox)findViewById(R.id.activity_login_cb);
		// The fields are refilled only when the box was left ticked; the stored values are
		// whatever the last ticked login attempt saved.
		boolean checked = SharedPreferencesUtil.getChecked(this, "isChecked", false);
		if(checked){
			String phone = SharedPreferencesUtil.getStringData(this, "phone", "");
			String pwd = SharedPreferencesUtil.getStringData(this, "pwd", "");
			etPhone.setText(phone);
			// Moves the cursor to the end of the restored phone number.
			etPhone.setSelection(phone.length());
			etPwd.setText(pwd);
			cbRemember.setChecked(checked);
		}
		// Unticking only writes the flag; the stored phone and password remain until a later
		// ticked login overwrites them.
		cbRemember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SharedPreferencesUtil.saveChecked(LoginActivity.this, "isChecked", isChecked);
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_login_tv_forget_password1: 
			Intent intent = new Intent(this, ForgetPassWordActivity.class);
			startActivity(intent);  
			break;
		case R.id.activity_login_btn_login:
			String phone = etPhone.getText().toString().trim();
			String pwd = etPwd.getText().toString().trim();
			System.out.println("22");
			// Both values are trimmed first, so input made only of spaces counts as empty and no
			// request is sent.
			if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(pwd)) {
				Toast.makeText(this, "用户名和密码不能为空" ,Toast.LENGTH_LONG).show();
			}else {
				//进行账号密码验证
				if(!Utils.isMobile(phone)){
				Toast.makeText(this, getResources().getString(R.string.toast_phonewrong), Toast.LENGTH_LONG).show();
				// Leaves the switch early, so an invalid number never reaches the network call.
				break;
				}
				// Credentials are saved before the request is made, so they are kept even when the
				// login then fails.
				if(cbRemember.isChecked()){
					SharedPreferencesUtil.saveStringData(this, "phone", phone);
					SharedPreferencesUtil.saveStringData(this, "pwd", pwd);
					SharedPreferencesUtil.saveChecked(this, "isChecked", cbRemember.isChecked());
				}
				BmobInstallation  installation =BmobInstallation.getCurrentInstallation(this);
				// The installation id is sent in the request body as the device identifier.
				String PhoneID = installation.getInstallationId();
				XHttpsUtlis hr = XHttpsUtlis.getinstance();
				cp =CustomProgress.show(this, "登录中，请稍后...", new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						 // A back press while waiting sets isCancel. Returning false leaves the
						 // key to the dialog's default handling.
						 if (keyCode == KeyEvent.KEYCODE_BACK) {
	                            System.out.println("监听返回");
	                            isCancel = true;
	                        }
						return false;
					}
				});
				// The posted body is the JSON of a Login holding the phone, the password run
				// through Md5Util.getStringMD5, the installation id and "Android".
				hr.callBack(this,
						"https://api.lending.example/account/login",
						new RequestCallBack<String>() {
							public void onFailure(HttpException error,
									String msg) {
								// After a back press, the next callback only resets the flag, so
								// no toast is shown; later requests behave normally again.
								if(isCancel){
									isCancel = false;
								}else{
									System.out.println("msg:" + msg);
									cp.dismiss();
									Toast.makeText(jyApplication, "连接超时，请重试", Toast.LENGTH_SHORT).show();
								}
							}
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								if(isCancel){
									isCancel = false;
								}else{
									cp.dismiss();
									LoginResultBean lrb = GsonUtil.jsonToBean(responseInfo.result,LoginResultBean.class); 
									// If lrb is null, neither branch runs and nothing is shown to
									// the user.
									if(lrb != null && lrb.isResult()){
										if(lrb.getLoginCode() != null){
											// tempCode changes only when the server sends a login
											// code; otherwise the earlier value stays.
											RequestBean.tempCode = lrb.getLoginCode();
										}
										// The account id is turned into a String by concatenation
										// before it is stored.
										SharedPreferencesUtil.saveStringData(LoginActivity.this, "accountid", lrb.getAccount().getAccountId()+"");
										 SharedPreferencesUtil.saveStringData(getApplicationContext(), "islogin", "true");   
										  SharedPreferencesUtil.saveStringData(getApplicationContext(), "startup", lrb.getStartupActivity());   
										  SharedPreferencesUtil.saveStringData(getApplicationContext(), "mobile", lrb.getAccount().getMobile());
										  SharedPreferencesUtil.saveStringData(getApplicationContext(), "cjstatus", lrb.getAccount().getApprovalStatus());
										jyApplication.saveUserInfo(lrb.getAccount());
										// This screen is not finished here; it stays underneath
										// until MainActivity's exit path finishes it.
										startActivity(new Intent(LoginActivity.this, MainActivity.class));
							}else if(lrb != null){
								// Shows the server's own message when the result flag is false.
								Toast.makeText(jyApplication, lrb.getMessage(), Toast.LENGTH_SHORT).show();
								}
								}
				}}, GsonUtil.objectToJson(new Login(phone, Md5Util.getStringMD5(pwd), PhoneID,"Android")));
			}
			break;
		case R.id.activity_login_btn_register:
			Intent intent1 = new Intent(this, RegisterActivity.class);
			startActivity(intent1);
			break;
		default:
			break;
		}

	}
	/**
	 * Shared by the dialog key listener and both request callbacks; it starts false for each new
	 * instance.
	 */
	private boolean isCancel;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it still points here, so a newer instance's
		// reference is not wiped.
		if (login == this) {
			login = null;
		}
	}
	 
	
	/**
	 * Returns the versionName from the package manager, or falls back to the initial empty value
	 * if the package lookup throws.
	 */
	public String getAppVersionName() {
		PackageManager packageManager = getPackageManager();
		String versionName = "";
		try {
		     PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		     versionName = packInfo.versionName;
		   } catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		  }
		return versionName;
		}
}
