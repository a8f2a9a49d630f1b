/*
 * Runs the withdrawal flow. It loads the withdrawable balance, checks the chosen account and
 * amount, and opens ShowDialogActivity for the payment password. doSomeThingLater then verifies
 * the password with the server, and showDialog asks for confirmation before the withdrawal is
 * posted and RechargeSuccessActivity opens. balance, money and bli are shared across these steps:
 * updateView sets balance, onClick sets money, and doSomeThingLater sets bli, so the confirm
 * branch depends on that order. Every request shares cp and isCancel, so a back-key press makes
 * the next response be dropped.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.renrovik.p2p.ershixiong.interfaces.DoAfterDialogdismiss;
import com.renrovik.p2p.ershixiong.utils.BankInfo;
import com.renrovik.p2p.ershixiong.utils.DialogUtil;
import com.renrovik.p2p.ershixiong.utils.GsonUtil;
import com.renrovik.p2p.ershixiong.utils.Md5Util;
import com.renrovik.p2p.ershixiong.utils.MyAnotas;
import com.renrovik.p2p.ershixiong.utils.MyinJaxActivity;
import com.renrovik.p2p.ershixiong.utils.OpenSelfDialog;
import com.renrovik.p2p.ershixiong.utils.RevorseAnno;
import com.renrovik.p2p.ershixiong.vo.BankListInfo;
import com.renrovik.p2p.ershixiong.vo.CheckPayPwd;
import com.renrovik.p2p.ershixiong.vo.CheckResultBean;
import com.renrovik.p2p.ershixiong.vo.PaymentPwdBean;
import com.renrovik.p2p.ershixiong.vo.ResultAccountInfoBean;
import com.renrovik.p2p.ershixiong.vo.ResultBean;
import com.renrovik.p2p.ershixiong.vo.Withdraw;
import com.renrovik.p2p.ershixiong.widget.CustomProgress;
import com.renrovik.p2p.ershixiong.widget.EditTextUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * (提现)
 */
public class WithdrawActivity extends BaseActivity implements MyinJaxActivity,
		DoAfterDialogShow, DoAfterDialogdismiss {
	/**
	 * Created in showDialog; the confirm and cancel branches of onClick dismiss it, so they only
	 * work once it exists.
	 */
	private AlertDialog menuDialogone;

	@MyAnotas(id = R.id.next_stup_id)
	public Button mNext_stup_btn;

	@MyAnotas(id = R.id.rge_account_id)
	public EditText mShowInfo;

	public EditText etCount;

	private TextView tv_change;

	public List<String> mList = new ArrayList<String>();

	/**
	 * Withdrawable amount as text from the account-info response; it stays null until that
	 * response arrives, and while null the amount check refuses every withdrawal.
	 */
	private String balance;

	/**
	 * Bank card used for the withdrawal, taken from the user's bank list after the password check
	 * succeeds.
	 */
	private BankListInfo bli;

	/**
	 * Amount text read when Next is tapped and reused by the confirmation dialog and the
	 * withdrawal request.
	 */
	private String money;

	private TextView tv_tishi;

	/**
	 * Set when back is pressed on the progress dialog; the next callback clears it and skips its
	 * UI work.
	 */
	private boolean isCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithActionBar(R.layout.withdrawls);
		initDate();
		addListener();
		// Fetches the balance; onResume calls updateView too, so on first start the request goes
		// out twice.
		updateView();
	}

	private void addListener() {
		mNext_stup_btn.setOnClickListener(this);
		mShowInfo.setOnClickListener(this);
	}

	/**
	 * 
	 * initDate:初始化資料的方法
	 * 
	 */
	private void initDate() {
		mActivityActionBar.setImageButtonVisibility(1, 1);
		mActivityActionBar.setTitle("提现");
		mActivityActionBar.getRightButton().setOnClickListener(this);
		// These strings are the names of the MyAnotas fields and are handed to
		// RevorseAnno.addItemId with this activity; addListener uses those two fields, so this
		// runs first.
		mList.add("mNext_stup_btn");
		mList.add("mShowInfo");
		RevorseAnno.addItemId((MyinJaxActivity) addInJaxActivity(), mList);
		etCount = (EditText) findViewById(R.id.activity_recharge_et_count);
		tv_change = (TextView) findViewById(R.id.change_tv);
		tv_change.setText("提现账户");
		tv_tishi = (TextView) findViewById(R.id.activity_rechaarge_tishi);
		EditTextUtils.setEditNo001(etCount);
		// Stores this activity in GlobalDate_Share.DIALOG_DIS; setViewText below clears the
		// account and amount fields.
		GlobalDate_Share.DIALOG_DIS  = this;
	}

	@Override
	public Activity addInJaxActivity() {
		return this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the balance whenever the screen comes back, e.g. after ShowDialogActivity or
		// the success screen closes.
		updateView();
	}
	
	/**
	 * 
	 * updateView:(刷新界面).
	 * 
	 */
	private void updateView() {
		XHttpsUtlis hcr = XHttpsUtlis.getinstance();
		hcr.callBack(this, "https://api.app.example/account/accountInfo",
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						System.out.println("账户详情返回："+responseInfo.result);
						ResultAccountInfoBean bean = GsonUtil.jsonToBean(
								responseInfo.result, ResultAccountInfoBean.class);
						if (bean != null && bean.isResult()) {
							balance = bean.getCashAmount();
							// A missing cash amount is shown and compared as 0, so any positive
							// amount then fails the balance check.
							if (balance == null) {
								balance = "0";
							}
							String tixian = "可提现金额为：" + " ￥" + balance;
							tv_tishi.setText(tixian);
						} else if (bean != null) {
							Toast.makeText(getApplicationContext(),
									bean.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}

					// A failed request leaves balance unchanged, or null if it was never loaded.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				}, GsonUtil.objectToJson(new CheckPayPwd(jyApplication
				.getUserInfo().getAccountId()
				+ "", null)));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.next_stup_id:
			String cardnum = mShowInfo.getText().toString();
			int intMoney = 0;
			money = etCount.getText().toString();
			// Empty input keeps intMoney at 0, and the checks below report it.
			if(!TextUtils.isEmpty(money)){
				  intMoney = Integer.valueOf(money);
			}
			// Checks run in order: account chosen, amount entered, amount not zero, amount within
			// balance. For example, with a balance of "500" an amount of "600" is refused and
			// "300" passes.
			if (TextUtils.isEmpty(cardnum)) {
				Toast.makeText(this, "请先选择提现账户", Toast.LENGTH_LONG).show();
			} else if (TextUtils.isEmpty(money)) {
				Toast.makeText(this, "金额输入有误，请核实可提现金额重新输入", Toast.LENGTH_LONG).show();
			} else if (0 == intMoney) {
				Toast.makeText(this, "金额输入有误，请核实可提现金额重新输入", Toast.LENGTH_LONG).show();
			} else if (balance == null || Float.valueOf(money) > Float.valueOf(balance)) {
				Toast.makeText(this, "金额输入有误，请核实可提现金额重新输入", Toast.LENGTH_LONG).show();
			} else {
				MobclickAgent.onEvent(this, "txnext");
				// Only opens the password screen; the withdrawal itself waits for doSomeThingLater
				// and the confirm button.
				Intent intent = new Intent(this,ShowDialogActivity.class);
				//先验证支付密码
				startActivity(intent);
			}
			break;
		case R.id.ck_acc_id:
			XHttpsUtlis hr = XHttpsUtlis.getinstance();
			MobclickAgent.onEvent(this, "txqd");
			cp = CustomProgress.show(WithdrawActivity.this, "正在提交，请稍后...", new DialogInterface.OnKeyListener() {
				
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						isCancel = true;
					}
					return false;
				}
			});
			// Logs the same JSON body sent below: account id, amount and the card's bc_id.
			System.out.println("url:"+GsonUtil.objectToJson(new Withdraw(jyApplication
					.getUserInfo().getAccountId() + "", money, bli.getBc_id()
					+ "")));
			hr.callBack(this, "https://api.app.example/account/withdrawals", new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							System.out.println("error:"+msg);
					if (isCancel) {
						isCancel = !isCancel;
					} else {
						cp.dismiss();
					}
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
					if (isCancel) {
						isCancel = !isCancel;
					} else {
						cp.dismiss();
							System.out.println("respons:"+responseInfo.result);
						ResultBean rb = GsonUtil.jsonToBean(responseInfo.result, ResultBean.class);
							if (rb != null && rb.isResult()) {
								menuDialogone.dismiss();
								Intent intent1  = new Intent(getApplicationContext(),RechargeSuccessActivity.class);
								String name = BankInfo.getBankName(bli.getBank_code());
								String num =    bli.getBank_card_no();
								String category ;
								// Card type 1 is labelled as a debit card and any other value as a
								// credit card.
								if(1==bli.getBank_card_type()){
									category = "储蓄卡";
								}else{
									category = "信用卡";
								}
								intent1.putExtra("withdraw",true);
								intent1.putExtra("money", money);
								// Shows the bank name and the last four digits; a 16-digit number
								// gives substring(12, 16).
								intent1.putExtra("name", name + "  尾号" + num.substring(num.length()-4, num.length()));
								intent1.putExtra("category", category);
								startActivity(intent1);
								
							} else if (rb != null) {
							Toast.makeText(getApplicationContext(), rb.getMessage(), Toast.LENGTH_LONG)
										.show();
							}
						}
					}
				}, GsonUtil.objectToJson(new Withdraw(jyApplication
						.getUserInfo().getAccountId() + "", money, bli
						.getBc_id()
						+ "")));
			// The confirmation dialog closes as soon as the request is sent, before any response.
			menuDialogone.dismiss();
			break;
		case R.id.ck_cancel_id:
			MobclickAgent.onEvent(this, "qxtx");
			menuDialogone.dismiss();
			break;

		case R.id.rge_account_id:
			// Opens the account picker, which is given mShowInfo to fill.
			OpenSelfDialog.getOpenSelfDialog(this, this, this, this, mShowInfo)
					.showDialog();
			break;
		case R.id.to_right_tag_id:
			DialogUtil.intent2MsgCenter(this);
			break;
		}
	}
	
	@Override
	public void doSomeThingLater(String pwd) {
		// Takes the six-digit payment password and asks the server to check it; the request
		// carries the Md5Util digest, not the digits themselves.
		XHttpsUtlis hr = XHttpsUtlis.getinstance();
		
		cp = CustomProgress.show(this, "正在校验支付密码，请稍后...", new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					isCancel = true;
				}
				return false;
			}
		});
		
		hr.callBack(this, "https://api.app.example/account/checkpaypwd", new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (isCancel) {
					isCancel = !isCancel;
				} else {
					cp.dismiss();
				// The bean must parse and have both result and checkResult true; anything else
				// shows the wrong-password toast.
				CheckResultBean rb = GsonUtil.jsonToBean(responseInfo.result,
						CheckResultBean.class);
				//如果验证成功则显示对话框
				if(null!=rb&&rb.isResult()&&rb.isCheckResult()){
				// The card is chosen by the index jyApplication holds, so that index must be valid
				// in the user's bank list.
				int position = jyApplication.getPosition();
				bli = jyApplication.getUserInfo().getBankList().get(position);
				showDialog();
				}else{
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
		}, GsonUtil.objectToJson(new PaymentPwdBean(jyApplication.getUserInfo().getAccountId()+"", Md5Util.getStringMD5(pwd))));
		
	}
	
	
	/**
	 * Builds the confirmation dialog with the amount, the bank name with the last four digits and
	 * the card kind; confirm and cancel both go to onClick.
	 */
	public void showDialog() {
		menuDialogone = new AlertDialog.Builder(this).create();
		// Taps outside don't close it, so the user must choose confirm or cancel.
		menuDialogone.setCanceledOnTouchOutside(false);
		menuDialogone.show();
		View view = LayoutInflater.from(this).inflate(R.layout.info_check, null);
		WindowManager.LayoutParams params = menuDialogone.getWindow()
				.getAttributes();
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
		// Sized from the screen: on a 1080×1920 display it is 972 px wide and 960 px tall.
		params.width = (int) (d.getWidth() * 0.9); // 宽度为屏幕的0.9倍
		params.height = (int) (d.getHeight() * 0.5);// 高为屏幕的0.5倍
		menuDialogone.getWindow().setAttributes(params);
		menuDialogone.getWindow().setContentView(view);
		menuDialogone.getWindow().findViewById(R.id.ck_acc_id)
				.setOnClickListener(this);
		TextView tvCategory = (TextView) view.findViewById(R.id.tv_category);
		TextView tvName = (TextView) view.findViewById(R.id.tv_name);
		TextView tvMoney = (TextView) view.findViewById(R.id.tv_money);
		tvMoney.setText("￥" + money);
		String name = BankInfo.getBankName(bli.getBank_code());
		String num = bli.getBank_card_no();
		tvName.setText(name + "  尾号" + num.substring(num.length()-4, num.length()));
		if(1==bli.getBank_card_type()){
			tvCategory.setText("储蓄卡：");
		}else{
			tvCategory.setText("信用卡：");
		}
		menuDialogone.getWindow().findViewById(R.id.ck_cancel_id)
				.setOnClickListener(this);
	}

	@Override
	public void setViewText() {
		mShowInfo.setText("");
		etCount.setText("");
	}
}
