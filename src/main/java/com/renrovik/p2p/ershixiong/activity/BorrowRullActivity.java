/*
 * Shows the loan agreement text and reports the user's choice back to the calling screen. initDate
 * sets up the action bar, passes this screen's field names to RevorseAnno.addItemId and fills the
 * agreement text; addListener then wires the accept and decline buttons. Each button puts "ok" or
 * "no" under BUNDOLE_NAME, sets RESULT_OK and finishes, so the caller has to read the extra to
 * tell acceptance from refusal.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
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

/**
 * 借款协议界面
 * 
 */
public class BorrowRullActivity extends BaseActivity implements MyinJaxActivity {

	@MyAnotas(id = R.id.rul_rull_info_id)
	public TextView mRull_info;

	@MyAnotas(id = R.id.acce_id)
	public Button mAc_btn;

	@MyAnotas(id = R.id.no_acce_id)
	public Button mcacel_btn;
	public List<String> mList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithActionBar(R.layout.rull);
		initDate();
		addListener();
	};

	private void addListener() {
		mAc_btn.setOnClickListener(this);
		mcacel_btn.setOnClickListener(this);
	}

	private void initDate() {
		mActivityActionBar.setImageButtonVisibility(1, 1);
		mActivityActionBar.setTitle("借款协议");
		mActivityActionBar.getRightButton().setOnClickListener(BorrowRullActivity.this);

		// These are the field names passed with this activity to RevorseAnno.addItemId. This runs
		// before addListener uses the buttons.
		mList.add("mAc_btn");
		mList.add("mcacel_btn");
		mList.add("mRull_info");
		RevorseAnno.addItemId((MyinJaxActivity) addInJaxActivity(), mList);
		// Html.fromHtml renders the markup in BORROW_RULL_INFOS_TEXT as styled text instead of
		// showing the raw tags.
		mRull_info.setText(Html
				.fromHtml(GlobalDate_Share.BORROW_RULL_INFOS_TEXT));
	}

	@Override
	public Activity addInJaxActivity() {
		return this;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.acce_id:
			// The launching intent is reused as the result, so any extras the caller sent come
			// back together with the answer.
			Intent intent = getIntent();
			intent.putExtra(GlobalDate_Share.BUNDOLE_NAME, "ok");
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		case R.id.no_acce_id:
			Intent intents = getIntent();
			intents.putExtra(GlobalDate_Share.BUNDOLE_NAME, "no");
			setResult(Activity.RESULT_OK, intents);
			finish();
			break;
		// The action bar's right button opens the message center and leaves this screen open
		// without setting a result.
		case R.id.to_right_tag_id:
			DialogUtil.intent2MsgCenter(BorrowRullActivity.this);
			break;
		}
	}

}
