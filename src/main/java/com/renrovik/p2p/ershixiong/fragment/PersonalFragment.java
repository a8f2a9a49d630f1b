/*
 * Personal center tab with eight entries that each open a page, plus a balance line reloaded
 * whenever the fragment resumes. setViewText serves both as the resume refresh and as the
 * DoAfterDialogdismiss callback, because onCreateView stores this fragment in
 * GlobalDate_Share.DIALOG_DIS. The balance lookup needs the logged-in account from JYapplication.
 */
package com.renrovik.p2p.ershixiong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.activity.AddBankCardActivity;
import com.renrovik.p2p.ershixiong.activity.ExtensionActivity;
import com.renrovik.p2p.ershixiong.activity.MyBorrowActivity;
import com.renrovik.p2p.ershixiong.activity.MyRefundActivity;
import com.renrovik.p2p.ershixiong.activity.PersonalActivity;
import com.renrovik.p2p.ershixiong.activity.RechargeActivity;
import com.renrovik.p2p.ershixiong.activity.StagingActivity;
import com.renrovik.p2p.ershixiong.activity.WithdrawActivity;
import com.renrovik.p2p.ershixiong.application.JYapplication;
import com.renrovik.p2p.ershixiong.date.GlobalDate_Share;
import com.renrovik.p2p.ershixiong.interfaces.DoAfterDialogdismiss;
import com.renrovik.p2p.ershixiong.utils.CheckCodeUtils;

/**
 * 个人中心
 */
public class PersonalFragment extends Fragment implements View.OnClickListener,
		DoAfterDialogdismiss {

	/**
	 * Set in onCreateView before any onResume, and handed to CheckCodeUtils.getBalance to show the
	 * result.
	 */
	private TextView tvBalance;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_personal, container, false);
		tvBalance = (TextView) view.findViewById(R.id.fragment_personal_tv_balance);
		view.findViewById(R.id.fragment_personal_tv_info).setOnClickListener(this);
		view.findViewById(R.id.fragment_personal_tv_bankcard).setOnClickListener(this);
		view.findViewById(R.id.fragment_personal_tv_recharge).setOnClickListener(this);
		view.findViewById(R.id.fragment_personal_tv_withdraw).setOnClickListener(this);
		view.findViewById(R.id.fragment_personal_tv_myborrow).setOnClickListener(this);
		view.findViewById(R.id.fragment_personal_tv_myrefund).setOnClickListener(this);
		view.findViewById(R.id.fragment_personal_tv_staging).setOnClickListener(this);
		view.findViewById(R.id.fragment_personal_tv_extension).setOnClickListener(this);
		// The static field keeps this fragment until another object is stored there, even after
		// its view is gone.
		GlobalDate_Share.DIALOG_DIS = this;// 绑卡成功后刷新余额
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume follows onCreateView for a new view, so tvBalance is ready here.
		setViewText();// 每次回到主界面都刷新余额
	}

	@Override
	public void onClick(View v) {
		// Each entry opens its page on top; ids not listed are ignored.
		switch (v.getId()) {
		case R.id.fragment_personal_tv_info:// 个人资料
			startActivity(new Intent(getActivity(), PersonalActivity.class));
			break;
		case R.id.fragment_personal_tv_bankcard:// 我的银行卡
			startActivity(new Intent(getActivity(), AddBankCardActivity.class));
			break;
		case R.id.fragment_personal_tv_recharge:// 充值
			startActivity(new Intent(getActivity(), RechargeActivity.class));
			break;
		case R.id.fragment_personal_tv_withdraw:// 提现
			startActivity(new Intent(getActivity(), WithdrawActivity.class));
			break;
		case R.id.fragment_personal_tv_myborrow:// 我的借款
			startActivity(new Intent(getActivity(), MyBorrowActivity.class));
			break;
		case R.id.fragment_personal_tv_myrefund:// 我的还款
			startActivity(new Intent(getActivity(), MyRefundActivity.class));
			break;
		case R.id.fragment_personal_tv_staging:// 分期
			startActivity(new Intent(getActivity(), StagingActivity.class));
			break;
		case R.id.fragment_personal_tv_extension:// 延期
			startActivity(new Intent(getActivity(), ExtensionActivity.class));
			break;
		}
	}

	/**
	 * 查询余额
	 */
	@Override
	public void setViewText() {
		// Requires a login: getUserInfo is null until saveUserInfo is called, and getAccountId
		// would then throw. The int id becomes a decimal string, e.g. 42 gives "42".
		CheckCodeUtils.getBalance(JYapplication.getInstance().getUserInfo()
				.getAccountId()
				+ "", tvBalance, getActivity());
	}
}
