/*
 * Application object that keeps a static reference to itself from onCreate on. It holds the
 * logged-in account and the selected bank card position in memory only.
 */
package com.renrovik.p2p.ershixiong.application;

import android.app.Application;

import com.renrovik.p2p.ershixiong.vo.LoginAccountBean;

public class JYapplication extends Application {

	/**
	 * Null until onCreate runs; getInstance returns it as is.
	 */
	public static JYapplication instance;

	/** 登录的账户, null before a login */
	private LoginAccountBean userInfo;

	/** 选中的银行卡位置 */
	private int position;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static JYapplication getInstance() {
		return instance;
	}

	public LoginAccountBean getUserInfo() {
		return userInfo;
	}

	public void saveUserInfo(LoginAccountBean userInfo) {
		this.userInfo = userInfo;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
