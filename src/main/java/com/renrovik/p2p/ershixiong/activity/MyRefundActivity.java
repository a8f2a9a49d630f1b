/*
 * Shows the account's repayment history: amounts paid and owed in two header texts, and a paged
 * one-column grid of repayment rows. onCreate first binds the views and pull listeners in
 * initDate, then calls initRefreshData, whose callbacks use those views. Each request shows a
 * progress dialog and posts the account id with the offset count, reusing the MyBorrowBean body
 * type. A successful response is parsed into a MyLoansResultBean and its rows are merged into
 * listData. Pulling down resets count to 0, and pulling up continues from it. A back key on the
 * dialog sets isCancel, so the next callback only clears the flag.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.acllnet.XHttpsUtlis;
import com.renrovik.p2p.ershixiong.adapter.MyLoansAdapter;
import com.renrovik.p2p.ershixiong.utils.DialogUtil;
import com.renrovik.p2p.ershixiong.utils.GsonUtil;
import com.renrovik.p2p.ershixiong.utils.MyinJaxActivity;
import com.renrovik.p2p.ershixiong.vo.MyBorrowBean;
import com.renrovik.p2p.ershixiong.vo.MyLoansResultBean;
import com.renrovik.p2p.ershixiong.vo.RepaymentListBean;
import com.renrovik.p2p.ershixiong.widget.CustomProgress;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyRefundActivity extends BaseActivity implements MyinJaxActivity{
    public PullToRefreshGridView msgListView;
    public TextView money_num_id,money_debt_num_id;
    /**
     * Offset sent with each request: the rows received since the last pull-down. For example,
     * pages of 8 and then 0 rows leave it at 8, so another pull-up asks from 8 again.
     */
    private int count=0;
    private MyLoansAdapter adapter;
    private boolean isCancel;
    private List<String> list=new ArrayList<String>();
    /**
     * Repayment rows backing the grid, kept across pages and passed to each new adapter.
     */
    private List<RepaymentListBean> listData=new ArrayList<RepaymentListBean>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithActionBar(R.layout.activity_myrefund);
        // initDate must run first, because the request callbacks write to msgListView and to the
        // two text views it looks up.
        initDate();
        initRefreshData();
    }
    private void initRefreshData() {
        XHttpsUtlis hr=XHttpsUtlis.getinstance();
        // cp is not declared here. It is assigned before the request so that both callbacks can
        // dismiss it.
        cp=CustomProgress.show(this, "正在获取，请稍后...", new DialogInterface.OnKeyListener()
        {
            // 对dialog的监听事件
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Both branches return false, so the dialog still handles the key itself. The flag
                // only marks the back press.
                if (keyCode==KeyEvent.KEYCODE_BACK) {
                    isCancel=true;
                } else {
                    return false;
                }
                return false;
            }
        });
        hr.callBack(this,"https://api.lender.example/account/myrepaymentList", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // After a back press, the response is dropped and only the flag is reset.
                if (isCancel) {
                    isCancel=false;
                }else {
                    cp.dismiss();
                    System.out.println("suc:"+responseInfo.result);
                    MyLoansResultBean mrb=GsonUtil.jsonToBean(responseInfo.result,MyLoansResultBean.class);
                    // A null bean or a false result skips the texts and rows, and the pull
                    // indicator is still stopped below.
                    if (mrb!=null&&mrb.isResult()) {
                        // The paid amount goes to the view found under the total id, and the owed
                        // amount to the one under the time id.
                        money_num_id.setText("￥"+mrb.getPayedAmount());
                        money_debt_num_id.setText("￥"+mrb.getLoansAmount());
                        // Any non-null list, even an empty one, is taken: the first page (offset 0)
                        // replaces the rows and a later page is added after them. The offset
                        // advances by its size.
                        if (mrb.getRepaymentList()!=null) {
                            // Because an empty list is taken too, a pull-down that returns no rows
                            // empties the grid.
                            if (count==0) {
                                listData.clear();
                            }
                            listData.addAll(mrb.getRepaymentList());
                            System.out.println("size:"+listData.size());
                            adapter=new MyLoansAdapter(listData,MyRefundActivity.this);
                            count+=mrb.getRepaymentList().size();
                            msgListView.setAdapter(adapter);
                        }
                    }
                    msgListView.onRefreshComplete();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure after a cancel, only the flag is cleared. Otherwise the dialog is
                // closed and the pull indicator stopped.
                if (isCancel) {
                    isCancel=false;
                }else {
                    cp.dismiss();
                    msgListView.onRefreshComplete();
                    System.out.println("msg:"+msg);
                }
            }
        }, GsonUtil.objectToJson(new MyBorrowBean(jyApplication.getUserInfo().getAccountId()+"",String.valueOf(count))));

    }
    private String changeDate(long s) {
        Date date = new Date(s);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }

    @Override
    public Activity addInJaxActivity() {
        return MyRefundActivity.this;
    }

    public void initDate() {
        mActivityActionBar.setImageButtonVisibility(1, 1);
        mActivityActionBar.setTitle("我的还款");
        mActivityActionBar.getRightButton().setOnClickListener(this);
        list.add("money_num_id");
        list.add("money_debt_num_id");
        list.add("msgListView");
        msgListView=  (PullToRefreshGridView) findViewById(R.id.pull_refresh_list);
        money_num_id=(TextView) findViewById(R.id.activity_myborrow_tv_total);
        money_debt_num_id=(TextView) findViewById(R.id.activity_myborrow_tv_time);
        GridView gv = msgListView.getRefreshableView();
        // One column makes the grid read as a single vertical list.
        gv.setNumColumns(1);
        msgListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Reset before the request, so the body asks for offset 0 and the success path
                // replaces listData.
                count=0;
                initRefreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Keeps count, so the next page follows the rows already shown.
                initRefreshData();
            }
        });
    }
    
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click first reaches the base class. Here only the right action-bar button is
        // handled, opening the message centre.
        switch (v.getId()) {
        case R.id.to_right_tag_id:
            DialogUtil.intent2MsgCenter(MyRefundActivity.this);
            break;
        default:
            break;
        }
    }

}
