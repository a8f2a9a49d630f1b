/*
 * Password management screen: two rows open the change-login-password and change-payment-password
 * screens, each given its title through the "title" extra. The action bar's right button opens the
 * message center through DialogUtil.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.utils.DialogUtil;

/**
 *  密码管理
 */
public class ManagementPwdActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithActionBar(R.layout.activity_managementpwd);
		initView();
	}

	private void initView() {
		mActivityActionBar.getTitle().setText(getString(R.string.fragment_setting_password_text));
		mActivityActionBar.setImageButtonVisibility(1, 1);
		mActivityActionBar.getRightButton().setOnClickListener(this);
		findViewById(R.id.activity_management_rl_loginpassword).setOnClickListener(this);
		findViewById(R.id.activity_management_rl_paymentpassword).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base class's handling runs first, before the cases below.
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.activity_management_rl_loginpassword:
			//登录密码
			Intent intent = new Intent(this, ChangePwdActivity.class);
			// The target screen receives its title text as the "title" extra.
			intent.putExtra("title", "修改登录密码");
			startActivity(intent);
			break;
		case R.id.activity_management_rl_paymentpassword:
			//支付密码
			Intent intent1 = new Intent(this, ChangePayPwdActivity.class);
			intent1.putExtra("title", "修改支付密码");
			startActivity(intent1);
			break;
		// The right button was given this listener in initView.
		case R.id.to_right_tag_id: // 右上角跳转消息中心
			DialogUtil.intent2MsgCenter(this);
			break;
		default:
			break;
		}
	}
	
}
