/*
 * Lets the user extend repayment over more months. A wheel picker fills the month field from the
 * delay_time array, and the submit button maps the chosen label to a 1-based index and posts it
 * with the account id as a StagingBean. initView must run before initData because it sets tvRull
 * and accountId, which the CheckCodeUtils call uses. A progress dialog covers the request, and
 * isCancel makes a response that arrives after a back-key press be ignored.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.acllnet.XHttpsUtlis;
import com.renrovik.p2p.ershixiong.utils.CheckCodeUtils;
import com.renrovik.p2p.ershixiong.utils.DialogUtil;
import com.renrovik.p2p.ershixiong.utils.GsonUtil;
import com.renrovik.p2p.ershixiong.vo.ResultBean;
import com.renrovik.p2p.ershixiong.vo.StagingBean;
import com.renrovik.p2p.ershixiong.widget.CustomProgress;

public class StagingActivity extends BaseActivity {
	private String accountId;
	private TextView tvStaging, tvRull;
	/**
	 * 继续分期月数
	 */
	private String[] MONTH_NAME = null;
	private PopupWindow mpWindow;
	private AlertDialog mcpDialog;
	protected boolean isCancel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithActionBar(R.layout.activity_staging);
		initView();
		initData();
	}
	
	private void initData() {
		// Fills tvRull through CheckCodeUtils using the account id read in initView.
		CheckCodeUtils.getTranastion(accountId, "5", tvRull,this);
	}

	private void initView() {
		mActivityActionBar.getTitle().setText(getString(R.string.activity_loan_amount_text3));
		mActivityActionBar.setImageButtonVisibility(1, 1);
		mActivityActionBar.getRightButton().setOnClickListener(this);
	
		// The first entry is shown as the default choice, so the array must not be empty or
		// MONTH_NAME[0] throws.
		MONTH_NAME = getResources().getStringArray(R.array.delay_time);
		tvStaging = (TextView) findViewById(R.id.activity_staging_tv_month);
		tvStaging.setOnClickListener(this);
		tvStaging.setText(MONTH_NAME[0]);
		tvRull = (TextView) findViewById(R.id.rul_rull_info_id);
		findViewById(R.id.activity_staging_btn_staging).setOnClickListener(this);
		/**
		 * 接口调用前半部分
		 */
		accountId = jyApplication.getUserInfo().getAccountId() + "";
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_staging_tv_month://月份
			// showWheelView writes the picked label into tvStaging; the popup is kept so onDestroy
			// can dismiss it.
			mpWindow = DialogUtil.showWheelView(this, MONTH_NAME, tvStaging);
			mpWindow.showAtLocation(StagingActivity.this.findViewById(R.id.activity_staging_rl),Gravity.BOTTOM | Gravity.RIGHT,0, 0);
			break;
		case R.id.activity_staging_btn_staging://开始分期
			String type = tvStaging.getText().toString().trim();
			/**
			 * 接口调用后半部分
			 */
			int stagingType = 0;
			// Turns the label back into a 1-based index: picking the third entry gives stagingType
			// 3. The loop has no break, so with duplicate labels the last match wins, and text
			// matching no entry leaves 0.
			for (int i = 0; i < MONTH_NAME.length; i++) {
				if (MONTH_NAME[i].equals(type)) {
					stagingType = i+1;
				}
			}
			XHttpsUtlis hr = XHttpsUtlis.getinstance();
			cp = CustomProgress.show(this, "正在提交，请稍后...",new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Returning false leaves the key to the dialog's normal handling; the flag
					// only tells the pending callback that the user backed out.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						isCancel = true;
					}
					return false;
				}
			});
			
			hr.callBack(this, "https://api.app.example/account/iwillStaging", new RequestCallBack<String>() {
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					
					System.out.println("result:"+responseInfo.result);
					// After a back-key press the response only clears the flag, so no toast
					// appears and cp isn't dismissed again.
					if (isCancel) {
						isCancel = !isCancel;
					} else {
						cp.dismiss();
					System.out.println("result:"+responseInfo.result);
					ResultBean rb = GsonUtil.jsonToBean(responseInfo.result, ResultBean.class);
					// If jsonToBean gives null, nothing is shown; a bean whose result is false
					// shows the server's message.
					if (rb != null && rb.isResult()) {
						Toast.makeText(jyApplication, "分期成功", Toast.LENGTH_SHORT).show();
						
					} else if (rb != null) {
						Toast.makeText(jyApplication, rb.getMessage(), Toast.LENGTH_SHORT).show();
					}
					}
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					if (isCancel) {
						isCancel = false;
					} else {
						cp.dismiss();
					}
				}
			}, GsonUtil.objectToJson(new StagingBean(accountId, stagingType + "")));
			break;
			
		// Closes the dialog built by showMessageDialog, whose OK button is wired to this onClick.
		case R.id.dialog_loan_btn_sure :
			mcpDialog.dismiss();
			break;
			
		case R.id.to_right_tag_id:
			DialogUtil.intent2MsgCenter(this);
			break;
		}
	}
	
	private void showMessageDialog(String msg) {
		mcpDialog = new AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_opencamera, null);
		TextView tvMessage = (TextView) view.findViewById(R.id.dialog_open_tv_msg);
		// Only the OK button is visible, so the dialog closes through OK or a tap outside.
		view.findViewById(R.id.dialog_loan_btn_cancel).setVisibility(View.GONE);
		view.findViewById(R.id.dialog_loan_btn_sure).setOnClickListener(this);
		tvMessage.setText(msg);
		view.findViewById(R.id.dialog_loan_btn_sure).setOnClickListener(this);
		view.findViewById(R.id.dialog_loan_btn_cancel).setOnClickListener(this);
		mcpDialog.show();
		// The inflated view fills the dialog's width and wraps its height.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mcpDialog.setCanceledOnTouchOutside(true);
		mcpDialog.getWindow().addContentView(view, params);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a wheel popup that is still open so it doesn't outlive the activity.
		if (mpWindow != null && mpWindow.isShowing()) {
			mpWindow.dismiss();
			mpWindow = null;
		}
	}

}
