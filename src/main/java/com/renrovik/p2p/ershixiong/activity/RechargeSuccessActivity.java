/*
 * Shows the confirmation screen after a top-up or withdrawal request is submitted. The boolean
 * withdraw extra picks the title and headline, and string extras fill in the card category, bank
 * name and amount. Its button closes the screen and clears the form of whichever screen last
 * registered itself in GlobalDate_Share.DIALOG_DIS.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.date.GlobalDate_Share;
import com.renrovik.p2p.ershixiong.utils.DialogUtil;
import com.renrovik.p2p.ershixiong.utils.MyAnotas;
import com.renrovik.p2p.ershixiong.utils.MyinJaxActivity;
import com.renrovik.p2p.ershixiong.utils.RevorseAnno;

import java.util.ArrayList;
import java.util.List;

public class RechargeSuccessActivity extends BaseActivity implements
		MyinJaxActivity {

	@MyAnotas(id = R.id.ac_ces_id)
	public Button mAcce_btn;
	@MyAnotas(id = R.id.activity_recharge_success_tv_bankcategory)
	public TextView tvCategory;
	@MyAnotas(id = R.id.activity_recharge_success_tv_bankname)
	public TextView tvName;
	@MyAnotas(id = R.id.activity_recharge_success_tv_money)
	public TextView tvMoney;
	@MyAnotas(id = R.id.tv_title)
	public TextView tvTitle;
	public List<String> mList = new ArrayList<String>();
	public boolean isWithdraw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithActionBar(R.layout.recharge_success);
		initDate();
		addListener();
	}

	private void addListener() {
		mAcce_btn.setOnClickListener(this);
	}

	private void initDate() {
		mActivityActionBar.setImageButtonVisibility(1, 1);
		mActivityActionBar.getRightButton().setOnClickListener(this);
		mList.add("mAcce_btn");
		mList.add("tvCategory");
		mList.add("tvName");
		mList.add("tvMoney");
		mList.add("tvTitle");
		RevorseAnno.addItemId((MyinJaxActivity) addInJaxActivity(), mList);
		Intent intent = getIntent();
		// A missing extra defaults to false, so the screen falls back to the top-up wording.
		isWithdraw = intent.getBooleanExtra("withdraw", false);
		System.out.println("!!!!"+isWithdraw);
		if (isWithdraw) {
			mActivityActionBar.setTitle("提现");
			tvTitle.setText("提现申请已经提交成功！");
		} else {
			mActivityActionBar.setTitle("充值");
			tvTitle.setText("充值申请已经提交成功！");
		}
		// String concatenation turns a missing extra into the literal text null next to the added
		// symbol.
		tvCategory.setText(intent.getStringExtra("category") + "：");
		tvName.setText(intent.getStringExtra("name"));
		tvMoney.setText("￥" + intent.getStringExtra("money"));

	}

	@Override
	public Activity addInJaxActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ac_ces_id:
			// finish only schedules the close, so setViewText still runs right after it.
			// DIALOG_DIS must already have been set by an earlier screen such as RechargeActivity.
			finish();
			GlobalDate_Share.DIALOG_DIS.setViewText();
			break;
		case R.id.to_right_tag_id:
			DialogUtil.intent2MsgCenter(this);
			break;
		default:
			break;
		}
	}

}
