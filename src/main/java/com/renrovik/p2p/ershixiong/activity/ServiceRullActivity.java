/*
 * Shows the service agreement, an HTML string from GlobalDate_Share.SERVICE_RULL_TEXT. It reports
 * the user's choice back as RESULT_OK with SERVICE_NAME set to "ok" or "no", which
 * RegisterActivity maps onto its agreement checkbox.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.date.GlobalDate_Share;
import com.renrovik.p2p.ershixiong.utils.DialogUtil;

public class ServiceRullActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithActionBar(R.layout.rull);
		initView();
		initDate();
	}

	/**
	 * The agreement body goes through Html.fromHtml, so markup in SERVICE_RULL_TEXT shows as
	 * formatted text. Both buttons share this activity's onClick.
	 */
	private void initDate() {
		((TextView)findViewById(R.id.rul_borw_disc_id)).setText(getString(R.string.activity_service_infoname_text));
		((TextView)findViewById(R.id.rul_rull_info_id)).setText(Html.fromHtml(GlobalDate_Share.SERVICE_RULL_TEXT));
		((Button)findViewById(R.id.acce_id)).setOnClickListener(this);
		((Button)findViewById(R.id.no_acce_id)).setOnClickListener(this);
	}

	public void initView() {
		mActivityActionBar.getTitle().setText(
				getString(R.string.activity_service_info_text));
		mActivityActionBar.setImageButtonVisibility(1,1);
		mActivityActionBar.getRightButton().setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		getIntent();
		super.onClick(v);
		switch (v.getId()) {
		case R.id.acce_id:
			// The launching intent is reused as the result data. setResult comes before finish so
			// that the choice reaches the caller's onActivityResult.
			Intent intentok = getIntent();
			intentok.putExtra(GlobalDate_Share.SERVICE_NAME, "ok");
			setResult(RESULT_OK,intentok);
			finish();
			break;
		case R.id.no_acce_id:
			Intent intentno = getIntent();
			intentno.putExtra(GlobalDate_Share.SERVICE_NAME, "no");
			setResult(RESULT_OK,intentno);
			finish();
			break;
			
		case R.id.to_right_tag_id:
			DialogUtil.intent2MsgCenter(this);
			break;
		default:
			break;
		}
	}
}
