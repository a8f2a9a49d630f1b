/*
 * Shows the logged-in user's cached bank cards, with an "add card" footer, plus an account balance
 * fetched from the server. Tapping the footer stores this activity in GlobalDate_Share.DIALOG_INFO
 * and opens ShowDialogActivity. The payment password comes back through doSomeThingLater, where
 * its MD5 hash is checked by the server, and only a passed check opens BinDingCard_activity.
 * Creating this screen also finishes any BinDingCard_activity still held in that class's static
 * isFinish field.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.glzc.opentool.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.acllnet.XHttpsUtlis;
import com.renrovik.p2p.ershixiong.adapter.BankCardAdapter;
import com.renrovik.p2p.ershixiong.date.GlobalDate_Share;
import com.renrovik.p2p.ershixiong.interfaces.DoAfterDialogShow;
import com.renrovik.p2p.ershixiong.utils.DialogUtil;
import com.renrovik.p2p.ershixiong.utils.GsonUtil;
import com.renrovik.p2p.ershixiong.utils.Md5Util;
import com.renrovik.p2p.ershixiong.vo.CheckPayPwd;
import com.renrovik.p2p.ershixiong.vo.CheckResultBean;
import com.renrovik.p2p.ershixiong.vo.LoginAccountBean;
import com.renrovik.p2p.ershixiong.vo.PaymentPwdBean;
import com.renrovik.p2p.ershixiong.vo.ResultAccountInfoBean;
import com.umeng.analytics.MobclickAgent;

public class AddBankCardActivity extends BaseActivity implements DoAfterDialogShow{

	RelativeLayout addbankcard;
	ListView bankCardList;
	private TextView tvMoney;//可用余额
	/**
	 * Used only for its formAmt helper, which formats the balance string before it is shown.
	 */
	private AccountActivity account;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithActionBar(R.layout.activity_addbankcard);
		 account = new AccountActivity();
		initview();
		updateView();
	}

	public void initview() {
		mActivityActionBar.setImageButtonVisibility(1, 1);
		mActivityActionBar.setTitle(getString(R.string.bankcard));
		// When AddBankNextactivity starts this screen after a successful bind, the binding form
		// left in the back stack is closed through its static reference; the null check covers
		// every other way of arriving here.
		if(BinDingCard_activity.isFinish!=null)
		BinDingCard_activity.isFinish.finish();
		
		View view = LayoutInflater.from(jyApplication).inflate(
				R.layout.footerview, null);
		addbankcard = (RelativeLayout) view.findViewById(R.id.addbank_card_rt);
		addbankcard.setOnClickListener(this);
		
		bankCardList = (ListView) findViewById(R.id.adbankcard_lv);
		// The footer is added before setAdapter, which older ListView versions require for a
		// footer to appear.
		bankCardList.addFooterView(view);
		
		tvMoney=(TextView) findViewById(R.id.balance_tv);//账户余额
		
		LoginAccountBean lb = jyApplication.getUserInfo();
		System.out.println("kankanakanakan"+lb.getBankList());
		// The list comes from the cached login info, not from a request; AddBankNextactivity
		// replaces that cached list after binding, so a new card shows when this screen is created
		// again.
		BankCardAdapter adapter = new BankCardAdapter(this, lb.getBankList());
		bankCardList.setAdapter(adapter);
	}
	
	/**
	 * Posts the account ID, turned into a string by appending "", and fills tvMoney with the
	 * formatted balance. A reply with result false shows the server message, while an unparsable
	 * reply or a network failure leaves the field unchanged.
	 */
	private void updateView() {
		XHttpsUtlis hcr = XHttpsUtlis.getinstance();
		RequestCallBack<String> rcb = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("账户详情返回："+responseInfo.result);
				ResultAccountInfoBean bean = GsonUtil.jsonToBean(responseInfo.result, ResultAccountInfoBean.class);
				if(bean!=null&&bean.isResult()){
					String balance = bean.getAccountBalance();
					tvMoney.setText(account.formAmt(balance));
					
					
				}else if(bean!=null){
					Toast.makeText(getApplicationContext(),bean. getMessage(), Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		};

		CheckPayPwd pa = new CheckPayPwd(jyApplication.getUserInfo().getAccountId()+"",null);
		String par = GsonUtil.objectToJson(pa);

		hcr.callBack(this, "https://api.app.example/account/accountInfo", rcb, par);
	}
	
	@Override
	public void onClick(View v) {

		super.onClick(v);
		switch (v.getId()) {
		case R.id.to_right_tag_id:
			DialogUtil.intent2MsgCenter(this);
			break;
		case R.id.addbank_card_rt:
			MobclickAgent.onEvent(this, "添加银行卡");
			// This activity implements DoAfterDialogShow, and it is stored here before
			// ShowDialogActivity starts; doSomeThingLater is that interface's hook.
			GlobalDate_Share.DIALOG_INFO=this;
			startActivity(new Intent(this,ShowDialogActivity.class));

			
			MobclickAgent.onEvent(this,"addbank");
		default:
			break;
		}
	}

	/**
	 * Receives the payment password and sends its MD5 hash with the account ID. An unparsable
	 * reply, result false and checkResult false are all treated as a wrong password. On a pass it
	 * opens the binding form and finishes this screen, which AddBankNextactivity starts again
	 * later.
	 */
	@Override
	public void doSomeThingLater(String pwd) {
		
		XHttpsUtlis hr = XHttpsUtlis.getinstance();

		RequestCallBack<String> rcb = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				CheckResultBean rb = GsonUtil.jsonToBean(responseInfo.result, CheckResultBean.class);
				if (rb==null||!rb.isResult()||!rb.isCheckResult()) {
					ToastUtils.show(jyApplication, "支付密码错误,请重新输入");
				}else{
					Intent intent = new Intent(AddBankCardActivity.this,
							BinDingCard_activity.class);
					startActivity(intent);
					finish();
				}
				System.out.println("绑卡：" + responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.show(jyApplication, "连接超时，请重试");
			}
		};
		PaymentPwdBean bd = new PaymentPwdBean(jyApplication.getUserInfo().getAccountId()+"", Md5Util.getStringMD5(pwd));
		String par = GsonUtil.objectToJson(bd);

		hr.callBack(this, "https://api.app.example/account/checkpaypwd", rcb, par);
	
	}
}
