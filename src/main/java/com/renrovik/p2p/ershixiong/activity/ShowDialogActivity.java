/*
 * Shows a payment-password entry screen. As soon as six digits are entered, the password goes to
 * the listener held in GlobalDate_Share.DIALOG_INFO and the screen closes. The forgot-password
 * link opens RepaymentPwdChangeActivity, and a tap on dialog_fl just closes the screen.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.GridPasswordView.OnPasswordChangedListener;
import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.date.GlobalDate_Share;

public class ShowDialogActivity extends Activity implements OnClickListener{
	private GridPasswordView gpd;
	private RelativeLayout rl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, since window features can't be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_pwd);
		initDate();
	}
	
	private void initDate(){
		rl = (RelativeLayout) findViewById(R.id.rl);
		// onClick has no branch for this id, so a tap here is taken but does nothing.
		rl.setOnClickListener(this);
		findViewById(R.id.dialog_fl).setOnClickListener(this);
		
		gpd = (GridPasswordView) findViewById(R.id.repayment_pwd_gpd);
		TextView tvForget = (TextView) findViewById(R.id.repayment_pwd_tv_forget);
		// setFlags replaces every paint flag with the underline flag, which is why anti-aliasing
		// is switched back on on the next line.
		tvForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		tvForget.getPaint().setAntiAlias(true);//抗锯齿
		tvForget.setOnClickListener(ShowDialogActivity.this);
		gpd.setOnPasswordChangedListener(new OnPasswordChangedListener() {
			@Override
			public void onMaxLength(String psw) {
			}
			@Override
			public void onChanged(String psw) {
				// onChanged fires on every edit, so only a complete six-character entry is passed
				// on; five digits never trigger the callback.
				if(psw.length()==6){
					//回调再走网络请求
					GlobalDate_Share.DIALOG_INFO.doSomeThingLater(psw);
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		//点击空白
		if(v.getId()==R.id.repayment_pwd_tv_forget){
			startActivity(new Intent(ShowDialogActivity.this,RepaymentPwdChangeActivity.class));
			finish();
		}
		if(v.getId()==R.id.dialog_fl){
			finish();
		}
	}
	
}
