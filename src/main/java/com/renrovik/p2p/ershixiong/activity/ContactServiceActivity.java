/*
 * Shows customer-service contact details fetched once at start, and lets the user submit feedback
 * or dial the service number. initView wires the views and calls updateView, whose request appends
 * the phone, email and QQ values returned by the server to the views. The commit button posts the
 * account id and the typed text as a FeedBackBean under a progress dialog, with isCancel dropping
 * the response after Back. Tapping the phone text opens the dialer with that text.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.glzc.opentool.util.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.acllnet.XHttpsUtlis;
import com.renrovik.p2p.ershixiong.application.JYapplication;
import com.renrovik.p2p.ershixiong.utils.DialogUtil;
import com.renrovik.p2p.ershixiong.utils.GsonUtil;
import com.renrovik.p2p.ershixiong.vo.ContactServiceBean;
import com.renrovik.p2p.ershixiong.vo.FeedBackBean;
import com.renrovik.p2p.ershixiong.vo.ResultBean;
import com.renrovik.p2p.ershixiong.widget.CustomProgress;

/**
 * 联系客服
 */
public class ContactServiceActivity extends BaseActivity {
    private Button btCommit;
    private TextView tvContent, tvPhone,
            tvQQ, tvEmail;
    /**
     * The application cast is kept to read the account id at submit time; the base class's
     * jyApplication is used for toasts.
     */
    private JYapplication app;
    /**
     * A Back press on the progress dialog sets this, and the next feedback callback clears it and
     * skips its normal handling.
     */
    private boolean isCancel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.activity_contactservice);
        initView();
    }

    private void initView() {
        app = (JYapplication) getApplication();
        mActivityActionBar.getTitle().setText(getString(R.string.activity_aboutus_contact_text));
        mActivityActionBar.setImageButtonVisibility(1, 1);
        // The right button is registered with this activity directly, so its clicks reach onClick.
        mActivityActionBar.getRightButton().setOnClickListener(ContactServiceActivity.this);
        btCommit = (Button) findViewById(R.id.activity_contact_btn_commit);
        tvContent = (TextView) findViewById(R.id.activity_contact_et_opinion);
        tvPhone = (TextView) findViewById(R.id.tv_service_phone);
        tvEmail = (TextView) findViewById(R.id.tv_service_email);
        tvQQ = (TextView) findViewById(R.id.tv_service_qq);
        // Called before the click listeners are set. The request is asynchronous, so the contact
        // views fill in later.
        updateView();
        tvPhone.setOnClickListener(this);
        btCommit.setOnClickListener(this);
    }

    public void updateView() {
        XHttpsUtlis hcr = XHttpsUtlis.getinstance();

        // An empty string is sent as the body; this request has no progress dialog and no cancel
        // handling.
        hcr.callBack(this, "https://api.lending-app.example/contact/customer/service", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ContactServiceBean csb = GsonUtil.jsonToBean(
                        responseInfo.result, ContactServiceBean.class);
                System.out.println("result:" + responseInfo.result);
                if (null != csb && csb.isResult()) {
                    // append keeps any text the layout already shows in each view, so calling
                    // updateView again would add the values a second time.
                    tvPhone.append(csb.getServicePhone());
                    tvEmail.append(csb.getServiceMail());
                    tvQQ.append(csb.getServiceQQ());
                } else if (null != csb) {
                    Toast.makeText(jyApplication, csb.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        }, "");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_contact_btn_commit:
                // Sent exactly as typed, without trimming.
                String content = tvContent.getText().toString();
                String id = app.getUserInfo().getAccountId() + "";
                // 1. 提交建议 2. 刷新当前界面
                XHttpsUtlis hcr = XHttpsUtlis.getinstance();
                cp = CustomProgress.show(ContactServiceActivity.this, "正在提交，请稍后...", new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            isCancel = true;
                        }
                        return false;
                    }
                });
                hcr.callBack(this, "https://api.lending-app.example/account/feedback", new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A response arriving after Back is discarded, and the flag is reset for
                        // the next submission.
                        if (isCancel) {
                            isCancel = false;
                        } else {
                            cp.dismiss();
                            System.out.println("result:" + responseInfo.result);
                            ResultBean bean = GsonUtil.jsonToBean(responseInfo.result, ResultBean.class);
                            if (null != bean && bean.isResult()) {
                                ToastUtils.showToast(getApplicationContext(), "您的建议已提交成功，感谢您对青禾理财的支持哦，祝您生活愉快！", Toast.LENGTH_LONG);
                                // The text is cleared only on success, so a failed submission
                                // keeps it for another try.
                                tvContent.setText("");
                            } else {
                                // Any non-success, including a body that cannot be parsed, shows
                                // the same generic message rather than the server's text.
                                ToastUtils.showToast(getApplicationContext(), "提交失败", Toast.LENGTH_LONG);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (isCancel) {
                            isCancel = false;
                        } else
                            cp.dismiss();
                    }
                }, GsonUtil.objectToJson(new FeedBackBean(id, content)));
                break;
            case R.id.tv_service_phone:
                // The dialed number is the whole text of the view, so any label text it shows
                // becomes part of the tel: URI.
                String s = tvPhone.getText().toString().trim();
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + s));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            case R.id.to_right_tag_id:
                DialogUtil.intent2MsgCenter(ContactServiceActivity.this);
                break;
        }
    }

}
