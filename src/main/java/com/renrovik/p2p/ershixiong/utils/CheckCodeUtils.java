/*
 * Wraps three account requests: sending a verification code, fetching out-of-school content and
 * fetching the balance. Each builds a request bean, serializes it with GsonUtil as the request
 * body, and hands it with an endpoint to the XHttpsUtlis singleton's callBack. Replies are parsed
 * into a result bean, and only a non-null bean whose result is true changes the UI. On failure,
 * the code request and the balance query show a toast, while the content request does nothing.
 */
package com.renrovik.p2p.ershixiong.utils;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.glzc.opentool.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrovik.p2p.ershixiong.acllnet.XHttpsUtlis;
import com.renrovik.p2p.ershixiong.vo.CheckNumBean;
import com.renrovik.p2p.ershixiong.vo.OutSchoolResultBean;
import com.renrovik.p2p.ershixiong.vo.QueryAccountInfoBean;
import com.renrovik.p2p.ershixiong.vo.ResultAccountInfoBean;
import com.renrovik.p2p.ershixiong.vo.ResultBean;

/**
 * 获取验证码的工具类
 * */
public class CheckCodeUtils {

	

/**
 * 获取验证码
 * */
public static void checkcode(final Context context ,String phone,String distinguish){
	
	XHttpsUtlis hcr = XHttpsUtlis.getinstance();
	CheckNumBean change=new CheckNumBean(phone, distinguish);
	System.out.println("ssssss:"+GsonUtil.objectToJson(change));
	
	// Unlike the other two requests, this one passes null instead of a context to callBack.
	hcr.callBack(null, "https://api.lending-service.example/account/getCheckNum", new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String json = responseInfo.result;
			
			System.out.println("验证码--success:" + json);
			
			// When rb is null, the checks below treat it the same as a false result, so no toast
			// appears.
			ResultBean rb = GsonUtil.jsonToBean(
					responseInfo.result, ResultBean.class);
			
			System.out.println("rb:" + (rb != null && rb.isResult()));
			// Only a true result shows a toast. A false or unreadable result stays silent.
			if (rb != null && rb.isResult()) {
				ToastUtils.showToast(context, "验证码发送成功", Toast.LENGTH_SHORT);
			}
		}
		@Override
		public void onFailure(HttpException error, String msg) {
			System.out.println("msg==error:" + msg);	
			ToastUtils.showToast(context, "发送验证码失败", Toast.LENGTH_SHORT);
		}
	}, GsonUtil.objectToJson(change));
}

	/**
	 * 获取在校时间
	 * */
	public static void getTranastion(String accountId,String distinguish, final TextView tv, final Context context) {
		XHttpsUtlis hr=XHttpsUtlis.getinstance();
		QueryAccountInfoBean change = new QueryAccountInfoBean(accountId,distinguish);
		System.out.println("参数："+GsonUtil.objectToJson(change));
		
		// The TextView is filled only when the reply parses and reports true; otherwise it keeps
		// its old text, and a failed request changes nothing.
		hr.callBack(context, "https://api.lending-service.example/account/outSchoolDayContent", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("res:"+responseInfo.result);
				OutSchoolResultBean osr = GsonUtil.jsonToBean(responseInfo.result, OutSchoolResultBean.class);
				if(osr!=null){
				if (osr.isResult()) {
					tv.setText(osr.getContent());
				}
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		}, GsonUtil.objectToJson(change));
	}

	/**
	 * 查询余额
	 * */
	public static void getBalance(String accountId, final TextView tv, final Context context){
		XHttpsUtlis hcr = XHttpsUtlis.getinstance();
		// Built from the account id alone, unlike the out-of-school query, which also sends
		// distinguish.
		QueryAccountInfoBean change = new QueryAccountInfoBean(accountId);
		hcr.callBack(context, "https://api.lending-service.example/account/accountInfo", new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				System.out.println("账户详情返回："+responseInfo.result);
				ResultAccountInfoBean bean = GsonUtil.jsonToBean(responseInfo.result, ResultAccountInfoBean.class);
				if (bean != null) {
					if (bean.isResult()) {
						// The balance goes from the reply into tv as it is, with no formatting
						// here.
						tv.setText(bean.getAccountBalance());
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Any transport failure, not only a timeout, shows this timeout message.
				ToastUtils.showToast(context, "连接超时，请重试", Toast.LENGTH_SHORT);
			}
		}, GsonUtil.objectToJson(change));
	}
	
}
