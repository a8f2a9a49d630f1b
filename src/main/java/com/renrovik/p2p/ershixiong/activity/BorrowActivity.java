/*
 * Lets a user apply for a loan. On creation it sets up the title bar, registers click handling and
 * requests the account's available loan limit, which is shown on screen. If the limit is empty or
 * the request fails, the code shows a dialog or toast and closes the screen. Six purpose buttons
 * toggle their selected state. On submit, checkValue validates the amount, joins the codes of the
 * selected purposes, posts them with the amount and account id, and opens AcceptActivity when the
 * result succeeds. isCancel is shared between the progress dialog's back-key listener and the
 * submit callbacks.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.acllnet.XHttpsUtlis;
import com.renrovik.p2p.ershixiong.date.GlobalDate_Share;
import com.renrovik.p2p.ershixiong.utils.DialogUtil;
import com.renrovik.p2p.ershixiong.utils.GsonUtil;
import com.renrovik.p2p.ershixiong.utils.MyAnotas;
import com.renrovik.p2p.ershixiong.utils.MyinJaxActivity;
import com.renrovik.p2p.ershixiong.utils.RevorseAnno;
import com.renrovik.p2p.ershixiong.vo.AmountLoanBean;
import com.renrovik.p2p.ershixiong.vo.AmountLoanResult;
import com.renrovik.p2p.ershixiong.vo.BorrowInfo;
import com.renrovik.p2p.ershixiong.vo.BorrowInfoResult;
import com.renrovik.p2p.ershixiong.vo.UseCheckInfo;
import com.renrovik.p2p.ershixiong.widget.CustomProgress;
import com.renrovik.p2p.ershixiong.widget.CustomerDialog;
import com.renrovik.p2p.ershixiong.widget.EditTextUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请借款界面
 * 
 */
public class BorrowActivity extends BaseActivity implements MyinJaxActivity {

	@MyAnotas(id = R.id.btn_brow_id)
	public Button mBtn_ibrow;
	@MyAnotas(id = R.id.id_mney_num)
	public EditText mInput_No;
	@MyAnotas(id = R.id.now_canuse_mny_id)
	public TextView mCanBorw_num;

	@MyAnotas(id = R.id.brth_id)
	public Button mBith_btn;// 生日按钮

	@MyAnotas(id = R.id.shop_id)
	public Button mshop_btn;// 购物按钮

	@MyAnotas(id = R.id.travel_id)
	public Button mTraval_btn;// 旅游按钮

	@MyAnotas(id = R.id.dating_id)
	public Button mDate_btn;// 约会按钮

	@MyAnotas(id = R.id.tuition_id)
	public Button mTuition_btn;// 学费按钮

	@MyAnotas(id = R.id.life_id)
	public Button mLife_btn;// 生活按钮

	private UseCheckInfo mUse = new UseCheckInfo();;

	@MyAnotas(id = R.id.now_canuse_mny_id)
	public TextView mText_money;

	@MyAnotas(id = R.id.rull_info_id)
	public TextView mRull_txt;

	public List<String> mList = new ArrayList<String>();

	/**
	 * Set in initTitle from the application's user info and sent as a string in both requests.
	 */
	private int accountId;

	/**
	 * Set when the user presses back on the submit progress dialog; the next submit callback
	 * clears it and skips its normal handling.
	 */
	private boolean isCancel;

	private boolean mUse_isChecked = false;

	/**
	 * Comma-joined purpose codes built by checkValue, for example "2,6" after the trailing comma
	 * is cut.
	 */
	private String loansUse = "";// 最终的借款用途

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithActionBar(R.layout.borrow);
		// initTitle must run before initData because it assigns accountId, which initData puts in
		// its request body; in the other order the request would carry the field's default of 0.
		initTitle();
		addListener();
		initData();
	};

	/**
	 * 可用借款金额显示数据
	 */
	private void initData() {
		EditTextUtils.setEditNo001(mInput_No);
		XHttpsUtlis hr = XHttpsUtlis.getinstance();
		System.out.println("cansu:"
				+ GsonUtil.objectToJson(new AmountLoanBean(accountId + "")));
		// Posts the JSON of an AmountLoanBean holding the account id (the last argument is the
		// body); the callbacks either fill in the limit or close the screen.
		hr.callBack(this, "https://api.lender.example/account/getAmountLoans",
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						AmountLoanResult alr = GsonUtil.jsonToBean(
								responseInfo.result, AmountLoanResult.class);
						// Only a parsed response whose result flag is true gets here; a null parse
						// or a false flag goes to the else branch, which shows the server message
						// (or an empty text when nothing parsed) and closes the screen.
						if (alr != null && alr.isResult()) {
							String s = alr.getAmountLoans();
							// An empty limit is treated as unfinished credit review: the limit
							// text is filled with 0 and a dialog with only a confirm button
							// appears; confirming finishes the activity.
							if (TextUtils.isEmpty(s)) {
								DialogUtil.html2TextView(jyApplication,
										mText_money,R.string.amount_loan_text, 0);
								final CustomerDialog cd = new CustomerDialog(
										BorrowActivity.this);
								// Outside touches can't dismiss the dialog, so the only way out is
								// the confirm button, which also closes the screen.
								cd.setCanceledOnTouchOutside(false);
								cd.getBtnCancel().setVisibility(View.GONE);
								cd.getIvSure().setVisibility(View.GONE);
								cd.getTvTitle().setVisibility(View.GONE);
								cd.getTvContent().setText(
										"您的信用审核尚未完成，请通过授信后再进行借款申请。");
								cd.getBtnSure().setText("确定");
								cd.getBtnSure().setOnClickListener(
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												cd.dismiss();
												finish();
											}
										});
								cd.show();
							} else {
								// For a limit of "5000" the hint reads 100-5000 in multiples of
								// 100; the limit is only displayed, and checkValue does not
								// compare the input with it.
								mInput_No.setHint("借款金额为100-" + s
										+ "之间的100的整数倍");
								DialogUtil.html2TextView(jyApplication,
										mText_money, R.string.amount_loan_text, s);
							}
						} else {
							final CustomerDialog cd = new CustomerDialog(
									BorrowActivity.this);
							cd.setCanceledOnTouchOutside(false);
							cd.getBtnCancel().setVisibility(View.GONE);
							cd.getIvSure().setVisibility(View.GONE);
							cd.getTvTitle().setVisibility(View.GONE);
							cd.getTvContent().setText(alr != null ? alr.getMessage() : "");
							cd.getBtnSure().setText("确定");
							cd.getBtnSure().setOnClickListener(
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											cd.dismiss();
											finish();
										}
									});
							cd.show();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.println("msg:" + msg);
						// Without the limit the credit review can't be told, so the screen closes.
						Toast.makeText(jyApplication, "连接超时，请重试", Toast.LENGTH_SHORT).show();
						finish();
					}
				}, GsonUtil.objectToJson(new AmountLoanBean(accountId + "")));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Clears the selected state on all six purpose buttons; because checkValue reads these states,
	 * no purpose would be collected afterwards until the user selects one again.
	 */
	private void initDate() {
		mBith_btn.setSelected(false);
		mshop_btn.setSelected(false);
		mTraval_btn.setSelected(false);
		mDate_btn.setSelected(false);
		mTuition_btn.setSelected(false);
		mLife_btn.setSelected(false);
	}

	/**
	 * One listener, this activity, serves the submit button and all six purpose buttons; onClick
	 * tells them apart by view id.
	 */
	private void addListener() {
		mBtn_ibrow.setOnClickListener(this);
		mBith_btn.setOnClickListener(this);
		mshop_btn.setOnClickListener(this);
		mTraval_btn.setOnClickListener(this);
		mDate_btn.setOnClickListener(this);
		mTuition_btn.setOnClickListener(this);
		mLife_btn.setOnClickListener(this);
	}

	private void initTitle() {
		// 初始化头部BAR
		mActivityActionBar.setImageButtonVisibility(1, 1);
		mActivityActionBar.setTitle("借款");
		// The action bar's right button also routes to this activity's onClick.
		mActivityActionBar.getRightButton().setOnClickListener(BorrowActivity.this);

		// These are the names of the @MyAnotas fields, passed with this activity to
		// RevorseAnno.addItemId.
		mList.add("mBtn_ibrow");
		mList.add("mInput_No");
		mList.add("mCanBorw_num");
		mList.add("mBith_btn");
		mList.add("mshop_btn");
		mList.add("mTraval_btn");
		mList.add("mDate_btn");
		mList.add("mTuition_btn");
		mList.add("mLife_btn");
		mList.add("mText_money");
		mList.add("mRull_txt");
		// addInJaxActivity returns this activity, so the activity itself is passed along with the
		// field-name list.
		RevorseAnno.addItemId((MyinJaxActivity) addInJaxActivity(), mList);
		accountId = jyApplication.getUserInfo().getAccountId();
		System.out.println("accountId:" + accountId);
	}

	@Override
	public void onClick(View v) {
		// Calls the base handler first, then acts on this screen's own view ids.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.brth_id:
			// mUse mirrors each button's selected state, but checkValue reads the buttons
			// themselves.
			if (mBith_btn.isSelected()) {
				mBith_btn.setSelected(false);
				mUse.setmB_brith(false);
			} else {
				mBith_btn.setSelected(true);
				mUse.setmB_brith(true);
			}
			break;
		case R.id.shop_id:
			if (mshop_btn.isSelected()) {
				mshop_btn.setSelected(false);
				mUse.setmB_shop(false);
			} else {
				mshop_btn.setSelected(true);
				mUse.setmB_shop(true);
			}
			break;
		case R.id.travel_id:
			if (mTraval_btn.isSelected()) {
				mTraval_btn.setSelected(false);
				mUse.setmB_traval(false);
			} else {
				mTraval_btn.setSelected(true);
				mUse.setmB_traval(true);
			}
			break;
		case R.id.dating_id:
			if (mDate_btn.isSelected()) {
				mDate_btn.setSelected(false);
				mUse.setmB_date(false);
			} else {
				mDate_btn.setSelected(true);
				mUse.setmB_date(true);
			}
			break;
		case R.id.tuition_id:
			if (mTuition_btn.isSelected()) {
				mTuition_btn.setSelected(false);
				mUse.setmB_tuition(false);
			} else {
				mTuition_btn.setSelected(true);
				mUse.setmB_tuition(true);
			}
			break;
		case R.id.life_id:
			if (mLife_btn.isSelected()) {
				mLife_btn.setSelected(false);
				mUse.setmB_life(false);
			} else {
				mLife_btn.setSelected(true);
				mUse.setmB_life(true);
			}
			break;
		case R.id.btn_brow_id:// 借款
			// Records the analytics event "wyjk" before validation, so the event is counted even
			// when the input is rejected.
			MobclickAgent.onEvent(this, "wyjk");
			checkValue();
			break;

		case R.id.to_right_tag_id:
			DialogUtil.intent2MsgCenter(this);
			break;
		}
	}

	/**
	 * Validates the amount, collects the selected purposes and submits the loan request, showing a
	 * toast at the first failing check.
	 */
	private void checkValue() {
		String inputValue = mInput_No.getText().toString().trim();
		if (inputValue.equals("")) {
			Toast.makeText(getApplicationContext(),
					GlobalDate_Share.LEGAL_VALUE, Toast.LENGTH_SHORT).show();
		} else {
			int input = Integer.parseInt(inputValue);
			// For example, 50 fails because it is below 100, 250 fails because 250 % 100 is 50,
			// and 300 passes.
			if (input < 100 || input % 100 != 0) {// 判断输入的值是否合法
				Toast.makeText(getApplicationContext(),
						GlobalDate_Share.LEGAL_VALUE, Toast.LENGTH_SHORT)
						.show();
			} else {// 输入的值合法
				// 每次提交都重新收集借款用途
				mUse_isChecked = false;
				loansUse = "";
				// Codes are added in fixed button order, not click order: with shopping and life
				// selected, loansUse becomes "2,6,".
				if (mBith_btn.isSelected()) {
					mUse_isChecked = true;
					loansUse = loansUse + "1,";
				}
				if (mshop_btn.isSelected()) {
					mUse_isChecked = true;
					loansUse = loansUse + "2,";
				}
				if (mTraval_btn.isSelected()) {
					mUse_isChecked = true;
					loansUse = loansUse + "3,";
				}
				if (mDate_btn.isSelected()) {
					mUse_isChecked = true;
					loansUse = loansUse + "4,";
				}
				if (mTuition_btn.isSelected()) {
					mUse_isChecked = true;
					loansUse = loansUse + "5,";
				}
				if (mLife_btn.isSelected()) {
					mUse_isChecked = true;
					loansUse = loansUse + "6,";
				}
				// When true, at least one code was added, so loansUse ends with a comma and
				// substring(0, length - 1) removes just that comma.
				if (mUse_isChecked) {
					// 借款用途不能为空
					System.out.println("params:"
							+ GsonUtil.objectToJson(new BorrowInfo(inputValue,
									loansUse.substring(0, loansUse.length() - 1), accountId + "")));
					XHttpsUtlis hr = XHttpsUtlis.getinstance();
					// The key listener returns false, so a back press still gets the dialog's
					// default handling; it only records that the user backed out.
					cp = CustomProgress.show(this, "正在提交，请稍后...", new DialogInterface.OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface dialog, int keyCode,
								KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								isCancel = true;
							}
							return false;
						}
					});
					hr.callBack(BorrowActivity.this,
							"https://api.lender.example/account/getLoansInfo",
							new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException error,
										String msg) {
									// After a back press the failure is not reported; the flag is
									// reset so the next submit starts fresh.
									if (isCancel == true) {
										isCancel = false;
									} else {
										System.out.println("error:" + msg);
										cp.dismiss();
									}
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									// After a back press the response is dropped and the flag is
									// reset; otherwise the dialog is closed before the result is
									// parsed.
									if (isCancel == true) {
										isCancel = false;
									} else {
										cp.dismiss();
										System.out.println("respons:"
												+ responseInfo.result);
										BorrowInfoResult bif = GsonUtil
												.jsonToBean(
														responseInfo.result,
														BorrowInfoResult.class);
										// A null parse or a false result flag just leaves the user
										// on this screen with the progress dialog closed.
										if (bif != null && bif.isResult()) {
											Intent intent1 = new Intent(
													getApplicationContext(),
													AcceptActivity.class);
											// Passing the parsed result as an extra requires
											// BorrowInfoResult to be Serializable or Parcelable.
											intent1.putExtra("bif", bif);
											intent1.putExtra(
													"loanuse",
													loansUse.substring(
															0,
															loansUse.length() - 1));
											intent1.putExtra("inputValue",
													inputValue);
											intent1.putExtra("accountId",
													accountId + "");
											startActivity(intent1);
										}
									}
								}
							},
							GsonUtil.objectToJson(new BorrowInfo(inputValue,
									loansUse.substring(0, loansUse.length() - 1),
									accountId + "")));
				} else {
					// The amount is valid but no purpose button is selected, so nothing is sent.
					Toast.makeText(getApplicationContext(),
							GlobalDate_Share.LEGAL_ISUSECHECKED,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public Activity addInJaxActivity() {
		return this;
	}

}
