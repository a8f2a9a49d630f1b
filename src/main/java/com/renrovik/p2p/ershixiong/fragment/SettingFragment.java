/*
 * Settings tab with password management, customer contact, the message center and exit. Exit
 * clears the stored login flag and then asks ActivityManager to close all registered pages.
 */
package com.renrovik.p2p.ershixiong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.activity.ContactServiceActivity;
import com.renrovik.p2p.ershixiong.activity.ManagementPwdActivity;
import com.renrovik.p2p.ershixiong.activity.manager.ActivityManager;
import com.renrovik.p2p.ershixiong.utils.DialogUtil;
import com.renrovik.p2p.ershixiong.utils.SharedPreferencesUtil;

/**
 * 设置
 */
public class SettingFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_setting, container, false);
		view.findViewById(R.id.fragment_setting_tv_password).setOnClickListener(this);
		view.findViewById(R.id.fragment_setting_tv_contact).setOnClickListener(this);
		view.findViewById(R.id.fragment_setting_tv_message).setOnClickListener(this);
		view.findViewById(R.id.fragment_setting_tv_exit).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_setting_tv_password:// 密码管理
			startActivity(new Intent(getActivity(), ManagementPwdActivity.class));
			break;
		case R.id.fragment_setting_tv_contact:// 联系客服
			startActivity(new Intent(getActivity(), ContactServiceActivity.class));
			break;
		case R.id.fragment_setting_tv_message:// 消息中心
			// The message center is opened through DialogUtil, the same entry that
			// AcceptActivity's right button uses.
			DialogUtil.intent2MsgCenter(getActivity());
			break;
		case R.id.fragment_setting_tv_exit:// 退出
			// The flag is written first, as a string and not a boolean, so it is stored before the
			// pages registered in ActivityManager are finished.
			SharedPreferencesUtil.saveStringData(getActivity(), "islogin", "false");
			ActivityManager.getInstance().clearPullForExit();
			break;
		}
	}
}
