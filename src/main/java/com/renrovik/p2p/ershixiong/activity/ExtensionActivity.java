/*
 * Lets a logged-in user pick a delay period from a resource-backed list and submit a delay request
 * for their account. initView must run before initData, because it fills accountId and tvRull,
 * which initData hands to CheckCodeUtils to load rule text. Tapping the period label opens a wheel
 * popup that writes the choice back into that label. The submit button maps the label text back to
 * a 1-based index and posts it with the account id as JSON. The isCancel flag lets a back-key
 * press on the loading dialog cause the next response to be ignored.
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
import com.renrovik.p2p.ershixiong.vo.ExtensionBean;
import com.renrovik.p2p.ershixiong.vo.ResultBean;
import com.renrovik.p2p.ershixiong.widget.CustomProgress;

public class ExtensionActivity extends BaseActivity{
	/**
	 * Set by the back key on the loading dialog. The next success or failure callback sees it,
	 * skips its handling and clears it, so one cancel ignores exactly one response.
	 */
	protected boolean isCancel;
	private String [] MONTH_NAME = null;
	
	private TextView tvExtension;
	private AlertDialog mcpDialog;
	private PopupWindow mpWindow;
	private TextView tvRull;
	private String accountId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithActionBar(R.layout.activity_extension);
		// Order matters: initView sets accountId and tvRull, and initData would otherwise pass
		// nulls.
		initView();
		initData();
	}
	private void initData() {
		CheckCodeUtils.getTranastion(accountId, "6", tvRull, this);
	}
	private void initView() {
		mActivityActionBar.getTitle().setText(getString(R.string.activity_loan_amount_text2));
		mActivityActionBar.setImageButtonVisibility(1, 1);
		mActivityActionBar.getRightButton().setOnClickListener(this);
		
		MONTH_NAME = getResources().getStringArray(R.array.delay_time2);
		
		tvExtension = (TextView) findViewById(R.id.activity_extension_tv_month);
		tvExtension.setOnClickListener(this);
		// Shows the first entry by default, so submitting without opening the wheel sends
		// stagingType 1.
		tvExtension.setText(MONTH_NAME[0]);
		findViewById(R.id.activity_extension_btn_extension).setOnClickListener(this);
		
		tvRull = (TextView) findViewById(R.id.extension_rul_rull_info_id);
		accountId = jyApplication.getUserInfo().getAccountId()+"";
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_extension_tv_month:
			// A new popup is built on each tap; it is kept in mpWindow so onDestroy can dismiss
			// it.
			mpWindow = DialogUtil.showWheelView(this, MONTH_NAME, tvExtension);
			mpWindow.showAtLocation(findViewById(R.id.activity_extension_rl),
						Gravity.BOTTOM|Gravity.RIGHT, 0, 0);
			break;
		case R.id.activity_extension_btn_extension:
			String type = tvExtension.getText().toString().trim();
			int stagingType = 0;
			// Example: if the label equals the third array entry, stagingType becomes 3. With no
			// match it stays 0, and because the loop does not break, a duplicated entry yields the
			// later index.
			for(int i = 0;i<MONTH_NAME.length;i++){
				if(MONTH_NAME[i].equals(type)){
					stagingType = i+1;
				}
			}
			XHttpsUtlis hr = XHttpsUtlis.getinstance();
			//按返回键关闭loading框，并忽略本次请求结果
			cp = CustomProgress.show(this, "正在提交，请稍后...", 
					new DialogInterface.OnKeyListener() {
						
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode,
								KeyEvent event) {
							if(keyCode == KeyEvent.KEYCODE_BACK){
								isCancel=true;
							}
							return false;
						}
					});
			
			hr.callBack(this,"https://api.lending.example/account/iwillDelay", new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// When the request was cancelled, the result is dropped and the flag is reset
					// for the next submission.
					if (!isCancel) {
						cp.dismiss();
						System.out.println("result:" + responseInfo.result);
						ResultBean rb=GsonUtil.jsonToBean(responseInfo.result, ResultBean.class);
						// An unparseable body gives a null rb, which shows no toast; only the
						// loading dialog is closed.
						if(rb!=null&&rb.isResult()){ 
							Toast.makeText(jyApplication, "延期成功", Toast.LENGTH_SHORT).show();
						}else if(rb!=null){
							Toast.makeText(jyApplication, rb.getMessage(), Toast.LENGTH_SHORT).show();
						}
					} else {
						isCancel = false;
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					if (!isCancel) {
						System.out.println("error:" + msg);
						// Network failures are only logged; the user sees no message beyond the
						// dialog closing.
						cp.dismiss();
					} else {
						isCancel = false;
					}
				}
			}, GsonUtil.objectToJson(new ExtensionBean(accountId,stagingType+"")));
			break;
		// This button lives in the view inflated by showMessageDialog, which is also what assigns
		// mcpDialog.
		case R.id.dialog_loan_btn_sure:
			mcpDialog.dismiss();
			break;
			case R.id.to_right_tag_id:
				DialogUtil.intent2MsgCenter(this);
				break;
		default:
			break;
		}
	}
	
	private void showMessageDialog(String msg){
		mcpDialog = new AlertDialog.Builder(this).create();
		View view =  LayoutInflater.from(this).
				inflate(R.layout.dialog_opencamera, null);
		TextView tvMessage = (TextView) view.findViewById(R.id.dialog_open_tv_msg);
		view.findViewById(R.id.dialog_loan_btn_cancel).setVisibility(View.GONE);
		view.findViewById(R.id.dialog_loan_btn_sure).setOnClickListener(this);
		tvMessage.setText(msg);
		view.findViewById(R.id.dialog_loan_btn_sure).setOnClickListener(this);
		view.findViewById(R.id.dialog_loan_btn_cancel).setOnClickListener(this);
	    mcpDialog.show();
	    ViewGroup.LayoutParams params= new ViewGroup.LayoutParams(
		        ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		//点击空白处dialog消失
	    mcpDialog.setCanceledOnTouchOutside(true);
	    // The inflated view is attached to the dialog window after show(), at full width with
	    // wrapped height.
	    mcpDialog.getWindow().addContentView(view, params);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The popup is dismissed here so it does not outlive the activity's window.
		if (mpWindow != null && mpWindow.isShowing()) {
			mpWindow.dismiss();
			mpWindow = null;
		}
	}
	
}
