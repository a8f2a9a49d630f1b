/*
 * Runs a bank-card top-up in stages. The user picks a card and an amount, and a payment password
 * passed to doSomeThingLater is MD5-hashed and checked by the server. An order is then created,
 * and a security dialog asks for an SMS code before the pay request is sent. Each network step
 * shows a progress dialog and shares the isCancel flag, so a back press makes the next callback
 * skip its result. orderId, bli and count are filled by earlier steps and read by later ones, so
 * the steps have to run in this order.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.renrovik.p2p.ershixiong.utils.TimeCount;
import com.renrovik.p2p.ershixiong.vo.BankCodeBean;
import com.renrovik.p2p.ershixiong.vo.BankListInfo;
import com.renrovik.p2p.ershixiong.vo.CheckResultBean;
import com.renrovik.p2p.ershixiong.vo.PaymentPwdBean;
import com.renrovik.p2p.ershixiong.vo.RechargeBean;
import com.renrovik.p2p.ershixiong.vo.RechargeResultBean;
import com.renrovik.p2p.ershixiong.vo.ResultBean;
import com.renrovik.p2p.ershixiong.widget.CustomProgress;
import com.renrovik.p2p.ershixiong.widget.EditTextUtils;
import com.renrovik.p2p.ershixiong.widget.SecurityDialog;

import java.util.ArrayList;
import java.util.List;

public class RechargeActivity extends BaseActivity implements MyinJaxActivity,DoAfterDialogShow,DoAfterDialogdismiss {
	@MyAnotas(id=R.id.next_stup_id)
	public Button mNext_stup_btn;
	@MyAnotas(id=R.id.rge_account_id)
	public EditText mShowInfo;
	@MyAnotas(id=R.id.activity_recharge_et_count)
	public EditText etCount;

	/**
	 * Order id returned by the create-order request. The SMS-code and pay requests both send it,
	 * so it stays null until recharge() succeeds.
	 */
	private String orderId;
	
	public List<String> mList=new ArrayList<String>();

	/**
	 * Security dialog built in createDialog after the order exists. The confirm, send-code and
	 * cancel cases in onClick dereference it, so those buttons only work once createDialog has
	 * run.
	 */
	private SecurityDialog sd;
	/**
	 * Card at the position stored in the application. It is set only after the password check
	 * passes, and recharge, createDialog, getCode and the pay request all read it.
	 */
	private BankListInfo bli;
	/**
	 * Raw amount text captured on the next-step click. It is sent unchanged in the order request
	 * and shown in the security dialog.
	 */
	private String count;
	/**
	 * Set when back is pressed on a progress dialog. The next callback that checks it clears it
	 * and skips its result handling.
	 */
	private boolean isCancel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithActionBar(R.layout.recharge);
		initDate();
		addListener();
	}
	private void addListener() {
		mNext_stup_btn.setOnClickListener(this);
		mShowInfo.setOnClickListener(this);
	}
	private void initDate() {
		mActivityActionBar.setImageButtonVisibility(1, 1);
		mActivityActionBar.setTitle("充值");
		mActivityActionBar.getRightButton().setOnClickListener(this);
		// Names of the @MyAnotas fields, passed with the activity to RevorseAnno.addItemId. That
		// call comes before etCount is used by EditTextUtils below.
		mList.add("mNext_stup_btn");
		mList.add("mShowInfo");
		mList.add("etCount");
		RevorseAnno.addItemId((MyinJaxActivity)addInJaxActivity(), mList);
		EditTextUtils.setEditNo001(etCount);
		// Registers this screen globally so RechargeSuccessActivity can clear the card and amount
		// fields through setViewText.
		GlobalDate_Share.DIALOG_DIS=this;
	}
	
	private AlertDialog menuDialogone;
	@Override
	public Activity addInJaxActivity() {
		return this;
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.next_stup_id:
			String cardnum=mShowInfo.getText().toString();
			count = etCount.getText().toString();
			// Empty input skips parsing and leaves 0, but the empty-amount check below reports it
			// first. For example, "0" parses to 0 and gets the zero-amount message, while "100"
			// passes on.
			int intCount=0;
			if(!TextUtils.isEmpty(count)){
				intCount=Integer.valueOf(count);
			}
			if (TextUtils.isEmpty(cardnum)) {
				Toast.makeText(this, "请先选择充值账户", Toast.LENGTH_LONG).show();
			}else if (TextUtils.isEmpty(count)) {
				Toast.makeText(this, "请输入充值金额", Toast.LENGTH_LONG).show();
			}
			else if(intCount==0){
				Toast.makeText(this, "充值金额不能为0", Toast.LENGTH_LONG).show();
			}else{
				// Valid input only opens ShowDialogActivity and sends no request here. The flow
				// resumes when a password reaches doSomeThingLater.
				Intent intent=new Intent(this, ShowDialogActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.dialog_btn_sure: // 确定
			String code = sd.getEtCode().getText().toString();
			if (TextUtils.isEmpty(code)) {
				Toast.makeText(jyApplication, "验证码不能为空", Toast.LENGTH_SHORT)
						.show();
			} else {
				// Logs the same JSON body that is posted below, built from the account id, card
				// id, orderId and the entered code.
				System.out.println("url:"
						+ GsonUtil.objectToJson(new BankCodeBean(jyApplication
								.getUserInfo().getAccountId() + "", bli
								.getBc_id() + "",orderId, code)));
				XHttpsUtlis xHttps=XHttpsUtlis.getinstance();
				// Returning false lets the back key keep its normal handling, while the flag marks
				// the pending response to be ignored.
				cp=CustomProgress.show(this, "正在提交，请稍后...", new DialogInterface.OnKeyListener() {
					
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						if(keyCode==KeyEvent.KEYCODE_BACK){
							isCancel=true;
						}
						return false;
					}
				});
				xHttps.callBack(this, "https://api.p2p.example/account/pay", new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// A cancelled request only resets the flag and does not dismiss the
						// progress dialog here.
						if(isCancel){
							isCancel=false;
						}else{
							cp.dismiss();
						System.out.println("suc:"+responseInfo.result);
						ResultBean rb = GsonUtil.jsonToBean(responseInfo.result, ResultBean.class);
						if (rb != null && rb.isResult()) {
							Toast.makeText(jyApplication, "充值成功", Toast.LENGTH_SHORT).show();
							// Only a true result closes the security dialog. A failure message
							// leaves it open so another code can be entered.
							sd.dismiss();
						}else if (rb != null) {
							Toast.makeText(jyApplication, rb.getMessage(), Toast.LENGTH_SHORT).show();
						}}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.println("msg:" + msg);
						if(isCancel){
							isCancel=false;
						}else{
							cp.dismiss();
						Toast.makeText(jyApplication, "连接超时，请重试",
								Toast.LENGTH_SHORT).show();
						}
					}
				}, GsonUtil.objectToJson(new BankCodeBean(jyApplication
						.getUserInfo().getAccountId() + "", bli.getBc_id() + "",orderId,
						code)));

			}
			break;
		case R.id.dialog_btn_time: // 发送验证码
			// Starts a 60-second countdown that ticks each second on the send-code button, then
			// requests the code. getCode needs bli and orderId from the earlier steps.
			TimeCount time = new TimeCount(60000, 1000, sd.getBtnCode());
			time.start();
			getCode();
			
			break;
		case R.id.dialog_btn_cancel: // 取消
			sd.dismiss();
			break;
		case R.id.ck_cancel_id:
			
			menuDialogone.dismiss();
			break;
		case R.id.rge_account_id:
			// Opens the card picker, passing this activity for each listener role and mShowInfo as
			// the target view.
			OpenSelfDialog.getOpenSelfDialog(this, this, this, this, mShowInfo).showDialog();
			break;
		case R.id.to_right_tag_id:
			DialogUtil.intent2MsgCenter(this);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void getCode() {
		// Asks the server to send a verification code for the current account, card and order.
		// Unlike the other requests, it shows no progress dialog and does not look at isCancel.
		XHttpsUtlis xHttps=XHttpsUtlis.getinstance();
		xHttps.callBack(this, "https://api.p2p.example/account/randomCode", new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("获取验证码成功:"+responseInfo.result);
				ResultBean rb = GsonUtil.jsonToBean(responseInfo.result, ResultBean.class);
				if (rb != null && rb.isResult()) {
					ToastUtils.show(jyApplication, "获取验证码成功");
				}else if (rb != null) {
					ToastUtils.show(jyApplication, rb.getMessage());
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("获取验证码失败"+msg);
				ToastUtils.show(jyApplication, "获取验证码失败");
								
			}
		}, GsonUtil.objectToJson(new BankCodeBean(jyApplication
				.getUserInfo().getAccountId() + "", bli.getBc_id() + "",orderId)));
		
	}
	
	@Override
	public void setViewText() {
		// Clears the card and amount fields so a finished top-up leaves an empty form.
		// RechargeSuccessActivity invokes it through the global reference.
		mShowInfo.setText("");
		etCount.setText("");
		
	}
	@Override
	public void doSomeThingLater(String pwd) {
		// Checks the payment password by sending its MD5 hash with the account id. Only a response
		// with both result and checkResult true moves on: it loads the card at the application's
		// stored position into bli and creates the order.
		XHttpsUtlis xHttps = XHttpsUtlis.getinstance();
		cp=CustomProgress.show(this, "正在校验支付密码，请稍后...", new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode==KeyEvent.KEYCODE_BACK){
					isCancel=true;
				}
				return false;
			}
		});
		xHttps.callBack(this, "https://api.p2p.example/account/checkpaypwd",
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if(isCancel){
							isCancel=false;
						}else{
							cp.dismiss();
						System.out.println("支付密码："+responseInfo.result);
						CheckResultBean rb = GsonUtil.jsonToBean(
								responseInfo.result, CheckResultBean.class);
						if (rb != null && rb.isResult() && rb.isCheckResult()) {
							int position = jyApplication.getPosition();
							bli = jyApplication.getUserInfo().getBankList().get(position);
							recharge();
						} else {
							ToastUtils.show(jyApplication, "支付密码错误，请重新输入");
						}}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if(isCancel){
							isCancel=false;
						}else{
							cp.dismiss();
						ToastUtils.show(jyApplication, "连接超时，请重试");
						}
					}

				}, GsonUtil.objectToJson(new PaymentPwdBean(jyApplication
						.getUserInfo().getAccountId() + "", Md5Util
						.getStringMD5(pwd))));
		
	}
									
	/**
	 * 充值请求
	 */
	private void recharge() {
		// Creates the top-up order from the account, card id and count. On a true result it keeps
		// the returned orderId and opens the security dialog; a false result shows no message.
		XHttpsUtlis xHttps=XHttpsUtlis.getinstance();
		cp=CustomProgress.show(this, "正在提交，请稍后...", new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode==KeyEvent.KEYCODE_BACK){
					isCancel=true;
				}
				return false;
			}
		});
		xHttps.callBack(this, "https://api.p2p.example/account/createCZOrder", new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if(isCancel){
					isCancel=false;
				}else{
				if(cp!=null&&cp.isShowing()){
					cp.dismiss();
				}
				cp.dismiss();
				System.out.println("suc:"+responseInfo.result);
				RechargeResultBean rrb = GsonUtil.jsonToBean(responseInfo.result, RechargeResultBean.class);
				if (rrb != null && rrb.isResult()) {
					orderId=rrb.getOrderId();
					createDialog();
				}}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				System.out.println("error:"+msg);
				if(isCancel){
					isCancel=false;
				}else{
					if(cp!=null&&cp.isShowing()){
						cp.dismiss();
					}
					ToastUtils.show(jyApplication, "创建订单失败，请重试");
				}
			}
		}, GsonUtil.objectToJson(new RechargeBean(jyApplication.getUserInfo().getAccountId()+"", bli.getBc_id()+"",  count)));
		
	}
	private void createDialog() {
		sd = new SecurityDialog(this);
		sd.getBtnCode().setOnClickListener(this);
		sd.getBtnSure().setOnClickListener(this);
		sd.getBtnCancle().setOnClickListener(this);
		// Shows the first 3 characters and characters 8 to 11 of the phone number, so 12345678901
		// becomes 123****8901. The number needs at least 11 characters.
		String phone = bli.getPhone_no();
		sd.getTvPhone().setText(
				getString(R.string.dialog_text1) + phone.substring(0, 3) + "****"
						+ phone.substring(7, 11));
		// Card type 1 is labelled as a savings card, and any other value as a credit card.
		if(1==bli.getBank_card_type()){
			sd.getTvCategory().setText("储蓄卡");
		}else{
			sd.getTvCategory().setText("信用卡");
		}
		sd.getTvCount().setText("￥" + count);
		BankInfo.Mybankcard mbankcard = BankInfo.getBankInfo(bli.getBank_code());
		String banknum = bli.getBank_card_no();
		// Keeps the last four digits, so 1234567890123456 shows 3456.
		sd.getTvNum().setText(
				"尾号" + banknum.substring(banknum.length() - 4, banknum.length()));
		sd.getTvName().setText(mbankcard.bankname);
		sd.setCanceledOnTouchOutside(false);
		sd.show();
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard come up for the code field inside
		// the dialog.
		sd.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}
	
	
}
