/*
 * Shows a payment password grid in a title-less window and, once six characters are entered, opens
 * an alert dialog whose body is the dialog_loan layout. The forget-password text is drawn
 * underlined and anti-aliased, and is registered for clicks with this activity.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.renrovik.p2p.ershixiong.R;

public class PswNextDialogActivity extends Activity implements View.OnClickListener {
	/**
	 * Replaced by a new dialog each time dialogshow runs.
	 */
	AlertDialog mAler_Dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_pwd);
		initDate();
	}

	/**
	 * 初始化控件
	 */
	private void initDate() {
		GridPasswordView gpd = (GridPasswordView) findViewById(R.id.repayment_pwd_gpd);
		TextView tvForget = (TextView) findViewById(R.id.repayment_pwd_tv_forget);
		tvForget.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvForget.getPaint().setAntiAlias(true);
		tvForget.setOnClickListener(this);
		gpd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

			@Override
			public void onMaxLength(String psw) {

			}

			@Override
			public void onChanged(String psw) {
				// onChanged fires on every edit, so a dialog opens each time the input reaches
				// exactly six characters.
				if (psw.length() == 6) {
					dialogshow();
				}

			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	public void dialogshow() {

		mAler_Dialog = new AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this)
				.inflate(R.layout.dialog_loan, null);

		// show runs before addContentView so the dialog window already holds its own layout; the
		// inflated view is then added with full width and wrapped height.
		mAler_Dialog.show();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mAler_Dialog.setCanceledOnTouchOutside(true);
		mAler_Dialog.getWindow().addContentView(view, params);
	}

}
