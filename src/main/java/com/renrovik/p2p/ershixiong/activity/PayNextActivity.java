/*
 * Takes a payment amount, prefilled as 0.01, and opens ShowDialogActivity when the next button is
 * tapped. On create it stores itself in GlobalDate_Share.DIALOG_INFO. Its DoAfterDialogShow
 * callback, doSomeThingLater, shows a message dialog. That dialog's confirm button opens
 * AddBankCardActivity, dismisses the dialog and finishes this screen. Clicks from the action bar,
 * the next button and the dialog's confirm button all go through onClick.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.date.GlobalDate_Share;
import com.renrovik.p2p.ershixiong.interfaces.DoAfterDialogShow;
import com.renrovik.p2p.ershixiong.utils.DialogUtil;

public class PayNextActivity extends BaseActivity implements DoAfterDialogShow {

    /**
     * Assigned only in showMessageDialog. The confirm-button case dismisses it, so that case
     * relies on the dialog having been shown first.
     */
    AlertDialog mAler_Dialog;
    private EditText payid;// 密码还是金额
    private Button next_pay_id;

    PopupWindow mPopupWindoww;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentViewWithActionBar(R.layout.activity_pay);
        super.onCreate(savedInstanceState);
        initview();
        // Stored in a static slot so that whatever later calls doSomeThingLater reaches this
        // instance.
        GlobalDate_Share.DIALOG_INFO = this;

    }

    public void initview() {
        mActivityActionBar.setImageButtonVisibility(1, 1);
        mActivityActionBar.setTitle(getString(R.string.bankcard));
        mActivityActionBar.getRightButton().setOnClickListener(this);
        payid = (EditText) findViewById(R.id.payid);
        next_pay_id = (Button) findViewById(R.id.next_pay_id);
        next_pay_id.setOnClickListener(this);
        payid.setText("0.01");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Read on every click, but only the next-button case uses it.
        String payvalue = payid.getText().toString();
        switch (v.getId()) {

            case R.id.next_pay_id:

                // An empty amount is refilled with 0.01 first. Both branches then open the same
                // ShowDialogActivity.
                if (TextUtils.isEmpty(payvalue)) {
                    payid.setText("0.01");//一分钱
                    Intent d = new Intent(PayNextActivity.this, ShowDialogActivity.class);
                    startActivity(d);

                } else {

                    Intent i = new Intent(PayNextActivity.this, ShowDialogActivity.class);
                    startActivity(i);
                }

                break;
            case R.id.to_right_tag_id:
                DialogUtil.intent2MsgCenter(PayNextActivity.this);
                break;
            case R.id.dialog_loan_btn_sure:
                // 直接跳到绑定银行卡界面

                Intent inte = new Intent(this, AddBankCardActivity.class);
                startActivity(inte);
                mAler_Dialog.dismiss();
                this.finish();


                break;

            default:
                break;
        }
    }

    @Override   //处理事件  回调
    public void doSomeThingLater(String pwd) {
        showMessageDialog("恭喜你绑定了尾号8888卡");
    }

    private void showMessageDialog(String msg) {
        mAler_Dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_loan, null);


        TextView tv = (TextView) view.findViewById(R.id.dialog_loan_tv_msg);


        tv.setText(msg);
        view.findViewById(R.id.dialog_loan_btn_sure).setOnClickListener(this);

        // The inflated layout is added to the dialog's window after show(), instead of being set
        // on the builder. Tapping outside the dialog cancels it.
        mAler_Dialog.show();
        Button dialog = (Button) view.findViewById(R.id.dialog_loan_btn_sure);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        mAler_Dialog.setCanceledOnTouchOutside(true);
        mAler_Dialog.getWindow().addContentView(view, params);
        dialog.setOnClickListener(this);
    }
}
