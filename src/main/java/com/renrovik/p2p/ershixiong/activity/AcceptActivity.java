/*
 * Shows the loan details passed in by intent and makes the user accept the agreement. It then runs
 * two requests in order: the payment password check and, only if that passes, the loan
 * application. isAgree is set only from the agreement page's result. isCancel is shared by both
 * requests' callbacks, so a response that arrives after the back key is dropped. cp holds
 * whichever progress dialog is current, and each callback dismisses it.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.glzc.opentool.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.acllnet.XHttpsUtlis;
import com.renrovik.p2p.ershixiong.date.GlobalDate_Share;
import com.renrovik.p2p.ershixiong.interfaces.DoAfterDialogShow;
import com.renrovik.p2p.ershixiong.utils.ChangeTime;
import com.renrovik.p2p.ershixiong.utils.DialogUtil;
import com.renrovik.p2p.ershixiong.utils.GsonUtil;
import com.renrovik.p2p.ershixiong.utils.Md5Util;
import com.renrovik.p2p.ershixiong.vo.BorrowInfoResult;
import com.renrovik.p2p.ershixiong.vo.BorrowResult;
import com.renrovik.p2p.ershixiong.vo.CheckResultBean;
import com.renrovik.p2p.ershixiong.vo.PaymentPwdBean;
import com.renrovik.p2p.ershixiong.vo.ResultBean;
import com.renrovik.p2p.ershixiong.widget.CustomProgress;

/**
 * 确认借款界面
 */
public class AcceptActivity extends BaseActivity implements DoAfterDialogShow {

	/**
	 * 借款用途，顺序同借款界面的按钮，编码1-6
	 */
	private static final String[] USE_NAME = { "生日", "购物", "旅游", "约会", "学费", "生活" };

	/**
	 * Intent extras read in initView; iwillLoans sends loanuse, inputValue, accountId and bif's
	 * limit and date.
	 */
	private BorrowInfoResult bif;
	private String loanuse;
	private String inputValue;
	private String accountId;

	private TextView tvRull;
	/**
	 * isAgree gates the confirm button and starts false, so the agreement page must return first.
	 */
	private boolean isAgree;
	private boolean isCancel;

	/**
	 * 进度框显示时按返回键，之后到达的应答不再处理
	 */
	private final DialogInterface.OnKeyListener backKey = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Set rather than toggled, so the down and up events of one press both leave it
				// true.
				isCancel = true;
			}
			// Returning false leaves the key to the dialog's own handling; this listener only
			// marks the flag.
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithActionBar(R.layout.activity_accept);
		initView();
	}

	private void initView() {
		mActivityActionBar.setImageButtonVisibility(1, 1);
		mActivityActionBar.setTitle("确认借款");
		mActivityActionBar.getRightButton().setOnClickListener(this);

		Intent intent = getIntent();
		bif = (BorrowInfoResult) intent.getSerializableExtra("bif");
		loanuse = intent.getStringExtra("loanuse");
		inputValue = intent.getStringExtra("inputValue");
		accountId = intent.getStringExtra("accountId");

		String use = "";
		// loanuse is a comma list of codes 1 to 6, e.g. "1,3" gives 生日、旅游, with the separator
		// added only after the first name. A code outside 1 to 6 or a non-number makes initView
		// throw.
		for (String s : loanuse.split(",")) {
			use = use + (use.equals("") ? "" : "、") + USE_NAME[Integer.parseInt(s) - 1];
		}
		((TextView) findViewById(R.id.activity_accept_tv_money)).setText("借款金额：" + inputValue + "元");
		((TextView) findViewById(R.id.activity_accept_tv_use)).setText("借款用途：" + use);
		((TextView) findViewById(R.id.activity_accept_tv_limit)).setText("借款期限：" + bif.getLoansLimit() + "天");
		((TextView) findViewById(R.id.activity_accept_tv_date)).setText("还款日期："
				+ ChangeTime.getTime(bif.getLoansDate() + ""));
		tvRull = (TextView) findViewById(R.id.activity_accept_tv_rull);
		tvRull.setOnClickListener(this);
		findViewById(R.id.activity_accept_btn_sure).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.activity_accept_tv_rull:// 借款协议
			// Request code 100 is the one onActivityResult checks.
			startActivityForResult(new Intent(this, BorrowRullActivity.class), 100);
			break;
		case R.id.activity_accept_btn_sure:// 确认借款
			if (!isAgree) {
				Toast.makeText(this, "请先阅读并同意《借款协议》", Toast.LENGTH_LONG).show();
				break;
			}
			// 先验证支付密码
			GlobalDate_Share.DIALOG_INFO = this;
			// This page is stored just above as the DoAfterDialogShow callback, whose
			// doSomeThingLater takes the entered password.
			startActivity(new Intent(this, ShowDialogActivity.class));
			break;
		case R.id.to_right_tag_id:
			DialogUtil.intent2MsgCenter(this);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK) {
			// Any extra other than "ok" turns the agreement off again; a result without RESULT_OK
			// leaves isAgree as it was.
			isAgree = "ok".equals(data.getStringExtra(GlobalDate_Share.BUNDOLE_NAME));
			tvRull.setText(isAgree ? "已同意《借款协议》" : "请阅读并同意《借款协议》");
		}
	}

	@Override
	public void doSomeThingLater(String pwd) {
		XHttpsUtlis hr = XHttpsUtlis.getinstance();
		cp = CustomProgress.show(this, "正在校验支付密码，请稍后...", backKey);
		hr.callBack(this, "https://api.lender.example/account/checkpaypwd", new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (isCancel) {
					// Consumes the cancel. This response is dropped without dismissing or
					// toasting, and the flag goes back to false so the next request's response is
					// handled.
					isCancel = !isCancel;
				} else {
					cp.dismiss();
					CheckResultBean rb = GsonUtil.jsonToBean(responseInfo.result,
							CheckResultBean.class);
					// All three must hold: a parseable body, result true and checkResult true.
					// Only then is the loan request chained.
					if (null != rb && rb.isResult() && rb.isCheckResult()) {
						iwillLoans();
					} else {
						ToastUtils.show(jyApplication, "支付密码错误，请重新输入");
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (isCancel) {
					isCancel = !isCancel;
				} else {
					cp.dismiss();
					ToastUtils.show(jyApplication, "连接超时，请重试");
				}
			}
		}, GsonUtil.objectToJson(new PaymentPwdBean(accountId, Md5Util.getStringMD5(pwd))));
	}

	/**
	 * 提交借款申请
	 */
	private void iwillLoans() {
		XHttpsUtlis hr = XHttpsUtlis.getinstance();
		cp = CustomProgress.show(this, "正在提交，请稍后...", backKey);
		// The body carries the amount and use codes as received, plus bif's limit and date as
		// strings.
		hr.callBack(this, "https://api.lender.example/account/iwillLoans", new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (isCancel) {
					isCancel = !isCancel;
				} else {
					cp.dismiss();
					ResultBean rb = GsonUtil.jsonToBean(responseInfo.result, ResultBean.class);
					// Success closes the page and a parsed failure shows the server's message; an
					// unparseable body only dismisses the progress dialog.
					if (rb != null && rb.isResult()) {
						Toast.makeText(jyApplication, "借款申请成功", Toast.LENGTH_SHORT).show();
						finish();
					} else if (rb != null) {
						Toast.makeText(jyApplication, rb.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (isCancel) {
					isCancel = !isCancel;
				} else {
					// A failure only logs and dismisses; no message is shown to the user.
					System.out.println("error:" + msg);
					cp.dismiss();
				}
			}
		}, GsonUtil.objectToJson(new BorrowResult(inputValue, loanuse, bif.getLoansLimit() + "",
				bif.getLoansDate() + "", accountId)));
	}
}
