/*
 * Lets a logged-in user change the payment password, confirmed with an SMS code sent to the stored
 * mobile number. initView wires the views and reads the phone from shared preferences. onClick
 * then either requests a code and starts the button countdown, or checks the four inputs and posts
 * the old and new passwords as MD5 digests, together with the code and the account id. A progress
 * dialog covers the request, and the isCancel flag, set when Back is pressed on that dialog, makes
 * the next callback discard its result. On success the activity finishes; if the server refuses,
 * its message is shown.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renrovik.p2p.ershixiong.utils.Md5Util;
import com.glzc.opentool.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.acllnet.XHttpsUtlis;
import com.renrovik.p2p.ershixiong.utils.CheckCodeUtils;
import com.renrovik.p2p.ershixiong.utils.DialogUtil;
import com.renrovik.p2p.ershixiong.utils.GsonUtil;
import com.renrovik.p2p.ershixiong.utils.SharedPreferencesUtil;
import com.renrovik.p2p.ershixiong.utils.TimeCount;
import com.renrovik.p2p.ershixiong.utils.Utils;
import com.renrovik.p2p.ershixiong.vo.CheckPayPwd;
import com.renrovik.p2p.ershixiong.vo.ResultBean;
import com.renrovik.p2p.ershixiong.widget.CustomProgress;

/**
 * 修改支付密码
 */
public class ChangePayPwdActivity extends BaseActivity {

    /**
     * The old, new and confirm fields are read and trimmed only when the finish button is pressed.
     */
    private EditText etOldPwd, etNewPwd, etConfirmPwd, etCode;
    /**
     * etPhone is a read-only TextView despite its prefix. tv_tishi holds the length hint that is
     * shown while either new-password field has focus.
     */
    private TextView etPhone, tv_tishi;
    private Button btnTime;
    /**
     * One countdown drives btnTime and is restarted on every code request.
     */
    private TimeCount time;
    /**
     * url and param are overwritten on each submit. codetype is the fixed value handed to
     * CheckCodeUtils for this screen.
     */
    private String phone, codetype, url, param, title;
    /**
     * Set to true when Back is pressed on the progress dialog. The next HTTP callback resets it to
     * false and skips its normal handling, so each Back press causes one response to be ignored.
     */
    private boolean isCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.activity_changepaypassword);
        initView();
    }

    private void initView() {
        tv_tishi = (TextView) findViewById(R.id.activity_change_et_tishi);
        // Gives an empty string when no mobile number is stored, which later fails the emptiness
        // check and blocks submission.
        phone = SharedPreferencesUtil.getStringData(this, "mobile", "");
        title = getIntent().getStringExtra("title");
        tv_tishi.setText("请输入6位数字密码");
        mActivityActionBar.setTitle(title);
        mActivityActionBar.setImageButtonVisibility(1, 1);
        btnTime = (Button) findViewById(R.id.activity_changepwd_btn_time);
        btnTime.setOnClickListener(this);
        // Built once with 60000 and 1000 and the button, and reused for every request instead of
        // creating a timer per click.
        time = new TimeCount(60000, 1000, btnTime);
        findViewById(R.id.activity_change_btn_finish).setOnClickListener(this);
        etOldPwd = (EditText) findViewById(R.id.activity_change_et_oldpassword);
        etNewPwd = (EditText) findViewById(R.id.activity_change_et_newpassword);
        etConfirmPwd = (EditText) findViewById(R.id.activity_change_et_confirm_newpassword);
        etCode = (EditText) findViewById(R.id.activity_change_et_code);
        etPhone = (TextView) findViewById(R.id.activity_change_et_phone);
        etPhone.setText(phone);
        // Only the two new-password fields toggle the hint, so moving focus to the old-password or
        // code field hides it.
        setFocus(etNewPwd);
        setFocus(etConfirmPwd);
    }

    /**
     * 设置焦点变化
     *
     * @param view
     */
    public void setFocus(View view) {
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {//hasFocus等于true的时候是有焦点，等于false的时候是失去焦点.
                    // INVISIBLE rather than GONE keeps the hint's space, so the layout does not
                    // shift as focus moves.
                    tv_tishi.setVisibility(View.VISIBLE);
                } else {
                    tv_tishi.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_changepwd_btn_time:
                // Reads the displayed number only when the preference lookup returned null; an
                // empty stored value is kept as it is.
                if (phone == null)
                    phone = etPhone.getText().toString().trim();
                // The countdown starts before the code request is sent, whatever the outcome of
                // that request.
                time.start();
                codetype = "6";
                CheckCodeUtils.checkcode(getApplicationContext(), phone, codetype);
                break;
            case R.id.activity_change_btn_finish:

                String oldPwd = etOldPwd.getText().toString().trim();
                String newPwd = etNewPwd.getText().toString().trim();
                String confirmPwd = etConfirmPwd.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                if (phone == null)
                    phone = etPhone.getText().toString().trim();
                // All five values must be non-empty. Otherwise the combined warning in the last
                // else branch is shown and nothing is sent.
                if (!TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(newPwd) && !TextUtils.isEmpty(confirmPwd) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(phone)) {
                    if (!Utils.isMobile(phone)) {
                        Toast.makeText(this, getResources().getString(R.string.toast_phonewrong), Toast.LENGTH_LONG).show();
                    } else {
                        // Compared after trimming, so surrounding spaces in either field do not
                        // cause a mismatch.
                        if (newPwd.equals(confirmPwd)) {
                            // Only lengths are tested here: both old and new must be exactly 6
                            // characters. For example, "123456" passes and "12345" falls through
                            // to the length warning.
                            if (oldPwd.length() == 6 && oldPwd.length() == 6 && newPwd.length() == 6 && newPwd.length() == 6) {
                                url = "https://api.lending-app.example/account/modifyPaypwd";
                                // Both passwords are sent as MD5 digests from Md5Util rather than
                                // as typed. The account id becomes a string by concatenation.
                                param = GsonUtil.objectToJson(new CheckPayPwd(jyApplication.getUserInfo().getAccountId() + "", Md5Util.getStringMD5(oldPwd),
                                        Md5Util.getStringMD5(newPwd),
                                        code));

                                XHttpsUtlis hr = XHttpsUtlis.getinstance();
                                // The key listener returns false, so the dialog still handles Back
                                // after the flag is set.
                                cp = CustomProgress.show(ChangePayPwdActivity.this, "正在提交，请稍后...", new DialogInterface.OnKeyListener() {

                                    @Override
                                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                                            isCancel = true;
                                        }
                                        return false;
                                    }
                                });
                                hr.callBack(ChangePayPwdActivity.this, url, new RequestCallBack<String>() {
                                    @Override
                                    public void onFailure(HttpException error, String msg) {
                                        System.out.println("error:" + msg);
                                        // A cancelled request only clears the flag; the dialog is
                                        // not dismissed here, because Back was already passed on
                                        // to it.
                                        if (isCancel) {
                                            isCancel = false;
                                        } else
                                            cp.dismiss();
                                    }

                                    @Override
                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                        // Same rule as in onFailure: a response that arrives after
                                        // Back is dropped, even one reporting a successful change.
                                        if (isCancel) {
                                            isCancel = false;
                                        } else {
                                            cp.dismiss();
                                            System.out.println("respons:" + responseInfo.result);
                                            ResultBean rb = GsonUtil.jsonToBean(responseInfo.result, ResultBean.class);
                                            // A null bean, for example from a body that cannot be
                                            // parsed, produces no message at all.
                                            if (null != rb && rb.isResult()) {
                                                ToastUtils.showToast(getApplicationContext(), "新密码修改成功！", Toast.LENGTH_LONG);
                                                // The screen closes only after a successful change;
                                                // a refusal keeps the inputs so the user can try
                                                // again.
                                                ChangePayPwdActivity.this.finish();
                                            } else if (null != rb)
                                                Toast.makeText(jyApplication, rb.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, param);
                            } else {
                                Toast.makeText(this, "请输入由数字组成的6位密码", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this, "两次密码不一致，请检查后重新输入", Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(this, "密码框、验证码、手机号码不能为空", Toast.LENGTH_LONG).show();
                }
                break;
            // The right-hand action bar button opens the message centre through DialogUtil.
            case R.id.to_right_tag_id:
                DialogUtil.intent2MsgCenter(ChangePayPwdActivity.this);
                break;
        }
    }
}
