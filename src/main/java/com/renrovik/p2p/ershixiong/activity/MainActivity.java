/*
 * Hosts three tab fragments in R.id.layout_content and switches between them from three bottom
 * icons. The home fragment is added at start-up; the others are created on their first tap. After
 * that, tabs are hidden and shown rather than replaced, so each keeps a single instance. Pressing
 * back twice within two seconds finishes the remembered login screen and then this one.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.glzc.opentool.util.ToastUtils;
import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.fragment.HomePageFragment;
import com.renrovik.p2p.ershixiong.fragment.PersonalFragment;
import com.renrovik.p2p.ershixiong.fragment.SettingFragment;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends BaseActivity {

	public ImageView ivPersonal;
	private ImageView ivHomePage, ivSetting;
	public int height;
	/**
	 * Time of the last first back press; starting at 0 means the first press always shows the
	 * hint.
	 */
	private long exitTime = 0;
	private HomePageFragment homepageFragment;
	private SettingFragment settingFragment;
	private PersonalFragment personalFragment;

	private FragmentManager fmanager;
	private FragmentTransaction transaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tabs' fragments are made anew below, so none is restored from a saved state.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		initView();
		initFragment();
	}

	private void initFragment() {
		fmanager = getSupportFragmentManager();
		homepageFragment = new HomePageFragment();
		transaction = fmanager.beginTransaction();
		// Added without hideFragments because no other fragment exists yet.
		transaction.add(R.id.layout_content, homepageFragment);
		transaction.commit();
	}

	private void initView() {
		ivHomePage = (ImageView) findViewById(R.id.activity_main_iv_homepage);
		ivSetting = (ImageView) findViewById(R.id.activity_main_iv_setting);
		ivPersonal = (ImageView) findViewById(R.id.activity_main_iv_personal);
		ivHomePage.setOnClickListener(this);
		ivSetting.setOnClickListener(this);
		ivPersonal.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction ft = fmanager.beginTransaction();
		switch (v.getId()) {
		case R.id.activity_main_iv_homepage:
			setChoiceItem(0);
			// Arguments go to home, personal and setting in that order; the sl_ resource marks the
			// selected tab.
			setImage(R.drawable.sl_footer_ic1, R.drawable.footer_ic2, R.drawable.footer_ic3);
			MobclickAgent.onEvent(this, "sy");
			break;
		case R.id.activity_main_iv_setting:
			setChoiceItem(1);
			setImage(R.drawable.footer_ic1, R.drawable.footer_ic2, R.drawable.sl_footer_ic3);
			MobclickAgent.onEvent(this, "sz");
			break;
		case R.id.activity_main_iv_personal:
			setChoiceItem(2);
			setImage(R.drawable.footer_ic1, R.drawable.sl_footer_ic2, R.drawable.footer_ic3);
			MobclickAgent.onEvent(this, "grzx");
			break;
		default:
			break;
		}
		ft.commit();
	}

	/**
	 * Note the order: id2 goes to the personal icon and id3 to the setting icon, not the order of
	 * the fields' declarations.
	 */
	private void setImage(int id1, int id2, int id3) {
		ivHomePage.setImageResource(id1);
		ivPersonal.setImageResource(id2);
		ivSetting.setImageResource(id3);
	}

	/**
	 * 设置点击选项卡的事件处理
	 * 
	 * @param index
	 *            每个选项卡的下标，从0开始
	 * 
	 */
	private void setChoiceItem(int index) {
		FragmentTransaction transaction = fmanager.beginTransaction();
		// Every fragment created so far is hidden first, so only the chosen one is visible after
		// commit.
		hideFragments(transaction);
		switch (index) {
		case 0:
			// The null check means each fragment is created and added once and is only shown on
			// later taps.
			if (homepageFragment == null) {
				homepageFragment = new HomePageFragment();
				transaction.add(R.id.layout_content, homepageFragment);
			} else {
				transaction.show(homepageFragment);
			}
			break;
		case 1:
			if (settingFragment == null) {
				settingFragment = new SettingFragment();
				transaction.add(R.id.layout_content, settingFragment);
			} else {
				transaction.show(settingFragment);
			}
			break;
		case 2:
			if (personalFragment == null) {
				personalFragment = new PersonalFragment();
				transaction.add(R.id.layout_content, personalFragment);
			} else {
				transaction.show(personalFragment);
			}
			break;
		default:
			break;
		}
		transaction.commit();
	}

	/**
	 * 隐藏所有Fragment
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (homepageFragment != null) {
			transaction.hide(homepageFragment);
		}
		if (settingFragment != null) {
			transaction.hide(settingFragment);
		}
		if (personalFragment != null) {
			transaction.hide(personalFragment);
		}
	}

	@Override
	public void onBackPressed() {

		// Example: a press at t shows the hint; a press at t+1500 ms exits, since 1500 ≤ 2000; a
		// press at t+2500 ms shows the hint again and restarts the timer.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			ToastUtils.show(this,
					getResources().getString(R.string.tryagin_out));
			exitTime = System.currentTimeMillis();
		} else {
			// Finishes the login screen still under this one, so backing out does not land on it.
			if(LoginActivity.login != null){
				LoginActivity.login.finish();
			}
			super.onBackPressed();
		}
	}
}
