/*
 * Shows the signed-in account's loans: an outstanding total, a next payment date, and a paged
 * one-column grid of loan rows fetched from the server. onCreate binds the views and pull
 * listeners in initView, then calls initData. initData shows a progress dialog and posts a JSON
 * body holding the account id and the row offset count. The response callbacks fill the header
 * texts and grow or replace the shared row list. Pulling down resets count to 0 and fetches again,
 * while pulling up fetches from the current offset. The isCancel flag, set by the dialog's back
 * key, tells the next callback to skip its dialog and row updates.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.glzc.opentool.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.acllnet.XHttpsUtlis;
import com.renrovik.p2p.ershixiong.adapter.MyBorrowAdapter;
import com.renrovik.p2p.ershixiong.utils.DialogUtil;
import com.renrovik.p2p.ershixiong.utils.GsonUtil;
import com.renrovik.p2p.ershixiong.vo.LoansList;
import com.renrovik.p2p.ershixiong.vo.MyBorrowBean;
import com.renrovik.p2p.ershixiong.vo.MyBorrowResultBean;
import com.renrovik.p2p.ershixiong.widget.CustomProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyBorrowActivity extends BaseActivity{

    private PullToRefreshGridView msgListView;
    private TextView tvTotal,tvTime;
    /**
     * Offset of the next page: the number of rows received since the last reset, sent as a string
     * in each request. For example, after pages of 10 and 10 rows it is 20.
     */
    private int count=0;
    private MyBorrowAdapter adapter;
    /**
     * Set when the back key is pressed on the progress dialog. The next success or failure
     * callback clears it and only stops the pull indicator.
     */
    private boolean isCancel;
    /**
     * Rows shown in the grid. This one list is kept across requests and handed to each new
     * adapter.
     */
    private List<LoansList>list=new ArrayList<LoansList>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.activity_myborrow);
        initView();
        initData();
    }
    private void initData(){
        // Logs the same request body that is built again as the last argument of callBack below.
        System.out.println("myBorrow"+GsonUtil.objectToJson(new MyBorrowBean(jyApplication.getUserInfo().getAccountId()+"",String.valueOf(count))));
        XHttpsUtlis hr=XHttpsUtlis.getinstance();
        // cp is not declared in this class. It is assigned before the request so that both
        // callbacks can dismiss it.
        cp=CustomProgress.show(this, "正在获取，请稍后...", new DialogInterface.OnKeyListener()
        {
            // 对dialog的监听事件
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Returning false in both branches leaves the key to the dialog's default
                // handling. The flag only records that the user backed out.
                if (keyCode==KeyEvent.KEYCODE_BACK) {
                    isCancel=true;
                } else {
                    return false;
                }
                return false;
            }
        });//展示的正在请求界面
        hr.callBack(this,"https://api.lender.example/account/myLoansList", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (isCancel) {
                    isCancel = false;
                    msgListView.onRefreshComplete();
                }else {
                    cp.dismiss();
                    MyBorrowResultBean mrb=GsonUtil.jsonToBean(responseInfo.result,MyBorrowResultBean.class);
                    if (mrb!=null&&mrb.isResult()) {
                        String str=mrb.getPaymentDate();
                        // A paymentDate of "1" shows the overdue label. Any other non-empty value
                        // is read as epoch milliseconds, and an empty or null one leaves the date
                        // text as it was. A value that is not a number makes Long.parseLong throw.
                        if (!TextUtils.isEmpty(str)&&!str.equals("1")) {
                            tvTime.setText(changeDate(Long.parseLong(str)));
                        }else if (!TextUtils.isEmpty(str)&&str.equals("1")) {
                            tvTime.setText("已逾期");
                        }
                        // An empty or null total is shown as ￥0 rather than a bare currency sign.
                        if (TextUtils.isEmpty(mrb.getCurrentLoans())) {
                            tvTotal.setText("￥0");
                        }else {
                            tvTotal.setText("￥"+mrb.getCurrentLoans());
                        }
                        // A non-empty first page (offset 0) replaces the rows and a later page is
                        // added after them. An empty page keeps the old rows and count.
                        if (mrb.getLoansList()!=null&&mrb.getLoansList().size()>0) {
                            if (count==0) {
                                list.clear();
                            }
                            list.addAll(mrb.getLoansList());
                            System.out.println("size:"+list.size());
                            count+=mrb.getLoansList().size();
                            // A new adapter is built over the same list each time rows arrive, so
                            // the grid redraws from the merged list.
                            adapter=new MyBorrowAdapter(list,MyBorrowActivity.this);
                            msgListView.setAdapter(adapter);
                        }
                        msgListView.onRefreshComplete();
                    }else {
                        // When the server reports failure, its message is toasted. A body that
                        // parses to a null bean shows nothing, and in both cases the pull
                        // indicator is stopped.
                        if (mrb!=null) {
                            ToastUtils.showToast(jyApplication, mrb.getMessage(), Toast.LENGTH_SHORT);
                        }
                        msgListView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                System.out.println("msg:"+msg);
                // After a cancel, a failure clears the flag and stops the pull indicator; otherwise
                // the dialog is closed too.
                if (isCancel) {
                    isCancel = false;
                    msgListView.onRefreshComplete();
                }else {
                    cp.dismiss();
                    msgListView.onRefreshComplete();
                }
            }
        }, GsonUtil.objectToJson(new MyBorrowBean(jyApplication.getUserInfo().getAccountId()+"",String.valueOf(count))));
    }
    /**
     * Formats epoch milliseconds as a year-month-day date with Chinese unit characters, using the
     * device's default locale and time zone. For example, 0 gives 1970年01月01日 in UTC.
     */
    private String changeDate(long s) {
        Date date = new Date(s);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(date);
    }
    public void initView() {
        mActivityActionBar.getTitle().setText(getString(R.string.activity_borrow_info_text));
        mActivityActionBar.setImageButtonVisibility(1, 1);
        mActivityActionBar.getRightButton().setOnClickListener(this);
        tvTotal=(TextView) findViewById(R.id.activity_myborrow_tv_total);
        tvTime=(TextView) findViewById(R.id.activity_myborrow_tv_time);
        msgListView = (PullToRefreshGridView) findViewById(R.id.pull_refresh_list);
        GridView gv = msgListView.getRefreshableView();
        // One column makes the grid read as a single vertical list.
        gv.setNumColumns(1);
        // OnRefreshListener2 gives separate callbacks for the two pull directions, one per
        // pagination case.
        msgListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Resetting the offset first makes the request ask for the first page, and the
                // success path then clears the old rows.
                count=0;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Keeps count, so the request asks for the rows after those already shown.
                initData();
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click first reaches the base class above. Here only the right action-bar button is
        // handled, opening the message centre.
        switch (v.getId()) {
            case R.id.to_right_tag_id:
                DialogUtil.intent2MsgCenter(MyBorrowActivity.this);
                break;
            default:
                break;
        }
    }
}
