/*
 * Second step of binding a card: it receives the phone number and the AddBankResultBean from
 * BinDingCard_activity, shows the phone masked, and lets the user request an SMS code and then
 * submit it. Both requests carry the account ID plus the bind-card ID and order ID from that bean.
 * A successful bind updates the cached user info, calls setViewText on
 * GlobalDate_Share.DIALOG_DIS, reopens AddBankCardActivity and finishes. A Back press on the
 * progress dialog sets isCancel, which makes the next bind reply be ignored.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.renrovik.p2p.ershixiong.utils.TimeCount;
import com.renrovik.p2p.ershixiong.vo.AddBankResultBean;
import com.renrovik.p2p.ershixiong.vo.BankCodeBean;
import com.renrovik.p2p.ershixiong.vo.CardBean;
import com.renrovik.p2p.ershixiong.vo.ResultBean;
import com.renrovik.p2p.ershixiong.widget.CustomProgress;

/**
 * 添加银行卡
 * 
 */
public class AddBankNextactivity extends BaseActivity implements View.OnClickListener {
	private EditText etCode;
	private TimeCount time;
	private Button btnTime;
	private TextView tvPhone;
	/**
	 * Set only from the "addbank" extra in initDate; every request reads its bind-card and order
	 * IDs from it, so the starting intent must carry that extra.
	 */
	private AddBankResultBean abrb;
	private String code;
	/**
	 * True after Back is pressed while the submit dialog shows; the next success or failure
	 * callback clears it instead of acting on the reply.
	 */
	private boolean isCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithActionBar(R.layout.activity_badingcard_next);
		initDate();
	}

	private void initDate() {
		
		mActivityActionBar.setImageButtonVisibility(1, 1);
		mActivityActionBar.setOnClickListener(this);
		mActivityActionBar.setTitle(getString(R.string.bankcard));
		btnTime = (Button) findViewById(R.id.activity_addnext_btn_time);
		btnTime.setOnClickListener(this);
		// The countdown is built on btnTime with 60000 ms in total and 1000 ms steps; it is
		// started only when a code is requested.
		time = new TimeCount(60000, 1000, btnTime);
		
		Intent intent = getIntent();
		String phone = intent.getStringExtra("phone");
		abrb = (AddBankResultBean) intent.getSerializableExtra("addbank");
		tvPhone = (TextView) findViewById(R.id.activity_add_tv_phone);
		// Expects an 11-character number: characters 0–2 and 7–10 are kept, so 13800001234 shows
		// as 138****1234.
		tvPhone.setText(getString(R.string.code_text) + phone.substring(0, 3)
				+ "****" + phone.substring(7, 11));
		

		findViewById(R.id.next_stup_id).setOnClickListener(this);

		etCode = (EditText) findViewById(R.id.et_code);
		
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.to_right_tag_id:
			DialogUtil.intent2MsgCenter(this);
			break;
		case R.id.next_stup_id:
			addBank();
			break;
		case R.id.activity_addnext_btn_time:
			
			
			// The timer starts before any reply arrives; onFailure below undoes it if the request
			// fails.
			time.start();
			XHttpsUtlis hr = XHttpsUtlis.getinstance();
			RequestCallBack<String> rcb = new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					ResultBean rb = GsonUtil.jsonToBean(responseInfo.result, ResultBean.class);
					System.out.println("suc:"+responseInfo.result);

					// Any parsed reply, whether success or not, only shows its message; no state
					// changes here.
					if(rb!=null){
					Toast.makeText(getApplicationContext(),rb.getMessage(), Toast.LENGTH_SHORT).show();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// cancel stops the count, and onFinish is then called directly so the button
					// gets its end-of-count state at once.
					time.cancel();
					time.onFinish();
					Toast.makeText(getApplicationContext(), "获取验证码失败", Toast.LENGTH_SHORT).show();
				}
			};
			BankCodeBean b = new BankCodeBean(jyApplication.getUserInfo().getAccountId()+"", abrb.getBindCardId(), abrb.getOrderId());
			String par = GsonUtil.objectToJson(b);
			hr.callBack(this, "https://api.app.example/account/randomCode", rcb, par);

			break;
		default:
			break;
		}
	}


	/**
	 * Sends the code exactly as typed, even when empty, together with the same IDs the code
	 * request used. The progress dialog stays up until a reply arrives or Back sets isCancel.
	 */
	private void addBank() {
		code = etCode.getText().toString();
		XHttpsUtlis hr = XHttpsUtlis.getinstance();
		
		System.out.println("url:https://api.app.example/account/bindBankPay参数："+GsonUtil.objectToJson(new BankCodeBean(
				jyApplication.getUserInfo().getAccountId()+"", abrb.getBindCardId(), abrb.getOrderId())));
		cp = CustomProgress.show(this, "正在提交，请稍后...",new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					isCancel = true;
				}
				return false;
			}
		});
		RequestCallBack<String> rcb = new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if(isCancel){
					isCancel = false;
				}else{
				cp.dismiss();
				CardBean rb = GsonUtil.jsonToBean(responseInfo.result, CardBean.class);
				System.out.println("res:"+responseInfo.result);
				if (rb != null && rb.isResult()) {
					Toast.makeText(jyApplication, "添加银行卡成功", Toast.LENGTH_SHORT)
							.show();
					
					// The replaced bank list is what AddBankCardActivity shows. Setting isCard to
					// "1" makes BinDingCard_activity hide its ID-card row next time.
					jyApplication.getUserInfo().setBankList(rb.getBankList());
					jyApplication.getUserInfo().setIsCard("1");
					System.out.println("size:"+jyApplication.getUserInfo().getIsCard()+jyApplication.getUserInfo().getBankList());
					// DIALOG_DIS must already be set at this point, since setViewText is called on
					// it without a null check.
					GlobalDate_Share.DIALOG_DIS.setViewText();
					// AddBankCardActivity's initview finishes the binding form still in the stack,
					// and finish() removes this screen, so the card list ends up on top.
					startActivity(new Intent(AddBankNextactivity.this,
							AddBankCardActivity.class));
					finish();
				} else if (rb != null) {
					Toast.makeText(jyApplication, rb.getMessage(), Toast.LENGTH_SHORT)
					.show();
					
				}
				}
			}

			// A network failure only closes the dialog and logs the message; no toast is shown.
			@Override
			public void onFailure(HttpException error, String msg) {
				if(isCancel){
    				isCancel = false;
    			}else{
    				cp.dismiss();
					System.out.println("msg:"+msg);
    			}
			}
		};
		BankCodeBean b = new BankCodeBean(jyApplication.getUserInfo().getAccountId()+"", abrb.getBindCardId(),
				abrb.getOrderId(), code);
		String par = GsonUtil.objectToJson(b);
		
		hr.callBack(this, "https://api.app.example/account/bindBankPay", rcb, par);
	}
}
