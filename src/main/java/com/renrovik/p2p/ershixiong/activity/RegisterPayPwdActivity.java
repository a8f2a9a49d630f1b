/*
 * Collects a six-character pay password on a title-less screen, hands it to whatever
 * GlobalDate_Share.DIALOG_INFO holds, and closes. Tapping dialog_fl closes the screen without
 * reporting anything.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.date.GlobalDate_Share;

public class RegisterPayPwdActivity extends Activity implements
		View.OnClickListener {
	private RelativeLayout rl;
	private GridPasswordView gpd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_pwd);
		initDate();
	}

	private void initDate() {
		rl = (RelativeLayout) findViewById(R.id.rl);
		rl.setOnClickListener(this);
		// rl also gets this listener, but onClick only reacts to dialog_fl, so taps on rl are
		// swallowed without closing the screen.
		findViewById(R.id.dialog_fl).setOnClickListener(this);
		gpd = (GridPasswordView) findViewById(R.id.repayment_pwd_gpd);
		TextView tv = (TextView) findViewById(R.id.repayment_pwd_tv_forget);
		tv.setVisibility(View.GONE);
		gpd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
			@Override
			public void onMaxLength(String psw) {
			}
			@Override
			public void onChanged(String psw) {
				// Fires once the sixth character is entered and relies on DIALOG_INFO having been
				// set by the launching screen. Shorter input does nothing.
				if (psw.length() == 6) {
					GlobalDate_Share.DIALOG_INFO.doSomeThingLater(psw);
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.dialog_fl) {
			finish();
		}
	}
}
