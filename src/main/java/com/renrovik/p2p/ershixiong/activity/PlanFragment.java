/*
 * Shows the progress of a three-step review as a row of four circles with status labels and three
 * time lines. onCreate binds the views in initview, then updateView posts the stored account id to
 * the schedule query endpoint while a progress dialog is shown. A successful result with a
 * non-empty status list goes to judgeStatus. judgeStatus works out which steps are present and
 * what their status codes are. It then calls changeColor to paint the reached steps blue and
 * changeStatus to fill the time lines with formatted audit times or state labels. The isCancel
 * flag is shared between the dialog's key listener and the request callbacks.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.acllnet.XHttpsUtlis;
import com.renrovik.p2p.ershixiong.utils.DialogUtil;
import com.renrovik.p2p.ershixiong.utils.GsonUtil;
import com.renrovik.p2p.ershixiong.utils.SharedPreferencesUtil;
import com.renrovik.p2p.ershixiong.vo.CheckPayPwd;
import com.renrovik.p2p.ershixiong.vo.ResultScheduleQueryBean;
import com.renrovik.p2p.ershixiong.vo.ResultScheduleStatus;
import com.renrovik.p2p.ershixiong.widget.CustomProgress;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 进度查询页面
 */
public class PlanFragment extends BaseActivity {

	// 审核结果
	public static final String CHECK_NOT = "未通过";
	/**
	 * Label put in the next step's time line while that step is still in progress.
	 */
	public static final String CHECK_ING = "正在进行";
	/**
	 * Label for a step not yet started; it only appears in the third time line, after the first
	 * step has passed.
	 */
	public static final String CHECK_WAITING = "待审核";

	// 底部线条以及时间
	public TextView tv_t_one;
	public TextView tv_t_two;
	public TextView tv_t_three;

	// 圆圈
	public TextView tv_c_one;
	public TextView tv_c_two;
	public TextView tv_c_three;
	public TextView tv_c_four;
	// 底部状态
	public TextView tv_one, tv_two, tv_three, tv_four;

	/**
	 * Set when the back key is pressed during the request; the next callback then only clears it
	 * and skips dismissing the dialog and updating the views.
	 */
	private boolean isCancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentViewWithActionBar(R.layout.info_progress);

		initview();
		updateView();
	}

	// 初始化
	public void initview() {

		mActivityActionBar.setImageButtonVisibility(1, 1);
		mActivityActionBar.setTitle("进度查询");
		// Clicks on the right action bar button reach onClick below, which opens the message
		// center.
		mActivityActionBar.getRightButton().setOnClickListener(this);

		tv_one = (TextView) findViewById(R.id.tv_one);
		tv_two = (TextView) findViewById(R.id.tv_two);
		tv_three = (TextView) findViewById(R.id.tv_three);
		// The fourth status label uses the tv_end id; the last step has no time line of its own.
		tv_four = (TextView) findViewById(R.id.tv_end);

		tv_t_one = (TextView) findViewById(R.id.tv_one_time);
		tv_t_two = (TextView) findViewById(R.id.tv_two_time);
		tv_t_three = (TextView) findViewById(R.id.tv_three_time);

		tv_c_one = (TextView) findViewById(R.id.tv_circle_one);
		tv_c_two = (TextView) findViewById(R.id.tv_circle_two);
		tv_c_three = (TextView) findViewById(R.id.tv_circle_three);
		tv_c_four = (TextView) findViewById(R.id.tv_circle_four);

	}

	public void updateView() {

		XHttpsUtlis hcr = XHttpsUtlis.getinstance();
		// The key listener returns false, so after the flag is set the back key still goes on to
		// the dialog's own handling.
		cp = CustomProgress.show(PlanFragment.this, "正在提交，请稍后...",
				new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {// 按了返回键
							isCancel = true;
						}
						return false;
					}
				});
		// The request body is a CheckPayPwd built from the accountid saved in preferences (empty
		// string if absent) and a null second field, serialized to JSON.
		hcr.callBack(PlanFragment.this,
				"https://api.p2p.example/account/scheduleQuery", new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (isCancel) {
							isCancel = false;
						} else {
							cp.dismiss();
							System.out.println("ssssss:"+responseInfo.result);
							ResultScheduleQueryBean rsqb = GsonUtil
									.jsonToBean(responseInfo.result,
											ResultScheduleQueryBean.class);
							
							System.out.println("ResultScheduleQueryBean:"+responseInfo.result);
							// If parsing yields null or the result flag is false, the views keep
							// their layout defaults.
							if (rsqb != null)
								
								if (rsqb.isResult()){
									
									// A missing or empty status list also leaves the page
									// untouched; judgeStatus reads entry 0 without checking the
									// size.
									if (rsqb.getStatusList() != null
											&& rsqb.getStatusList().size() > 0) {
										judgeStatus(rsqb);
									}
								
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

				}, GsonUtil.objectToJson(
						new CheckPayPwd(SharedPreferencesUtil.getStringData(
								getApplicationContext(), "accountid", ""), null)));

	}

	// 修改时间状态
	public void changeStatus(String onetime, String twotime, String threetime) {
		// Each argument is a formatted audit time, a state label, or an empty string for a step
		// not reached.
		tv_t_one.setText(onetime);
		tv_t_two.setText(twotime);
		tv_t_three.setText(threetime);

	}

	/**
	 * 毫秒数转时间
	 * 
	 * @param format
	 *            时间转换格式
	 * @param milliseconds
	 *            时间，为0时返回空串
	 * @return
	 */
	public static String formatDateStr(String format, long milliseconds) {
		String s;
		// Zero counts as no time and gives an empty string rather than a formatted epoch date.
		if (0 == milliseconds) {
			s = "";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat(format,
					Locale.getDefault());
			Date d = new Date(milliseconds);

			s = sdf.format(d);
		}

		return s;
	}

	public String getTime(String ts) {
		// The timestamp arrives as a decimal string of epoch milliseconds; a non-numeric value
		// makes Long.valueOf throw NumberFormatException.
		long t = Long.valueOf(ts);
		Date d = new Date(t);
		Calendar calendar = Calendar.getInstance();
		final TimeZone tz = TimeZone.getTimeZone("GMT+08:00");
		calendar.setTimeZone(tz);
		calendar.setTime(d);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		// The result follows the pattern year年month月day日 hour:minute.
		return sf.format(d);
	}

	// 修改颜色
	@SuppressLint("ResourceAsColor")
	public void changeColor(int c) {

		// c is the number of steps reached, and each case repaints steps 1 to c. For example, 3
		// colors the first three circles, labels and time lines. Values outside 1 to 4 change
		// nothing.
		switch (c) {
		case 1:
			changeColorByView(tv_c_one, tv_one, tv_t_one);
			break;
		case 2:
			changeColorByView(tv_c_one, tv_one, tv_t_one);
			changeColorByView(tv_c_two, tv_two, tv_t_two);
			break;
		case 3:
			changeColorByView(tv_c_one, tv_one, tv_t_one);
			changeColorByView(tv_c_two, tv_two, tv_t_two);
			changeColorByView(tv_c_three, tv_three, tv_t_three);

			break;
		case 4:
			changeColorByView(tv_c_one, tv_one, tv_t_one);
			changeColorByView(tv_c_two, tv_two, tv_t_two);
			changeColorByView(tv_c_three, tv_three, tv_t_three);
			// Step four has no time line, so null is passed and changeColorByView skips it.
			changeColorByView(tv_c_four, tv_four, null);

		default:
			break;
		}

	}

	/**
	 * 
	 * @param tv1
	 *            圆点头
	 * @param tv2
	 *            进行中等状态
	 * @param time
	 *            时间
	 */
	public void changeColorByView(TextView tv1, TextView tv2, TextView time) {
		// Turns the circle blue with white text and the label blue; the time view is optional.
		tv1.setBackgroundResource(R.drawable.blue_circle_tab);
		tv1.setTextColor(this.getResources().getColor(R.color.white));
		tv2.setTextColor(this.getResources().getColor(R.color.text_blue));
		if (time != null) {
			time.setTextColor(this.getResources().getColor(R.color.text_blue));
		}

	}

	// 判断状态
	public void judgeStatus(ResultScheduleQueryBean rsqb) {
		// Entry i holds the result of step i+1, and a null entry marks the first step not yet
		// reached. Status 1 means passed and 2 means rejected.
		List<ResultScheduleStatus> rss = rsqb.getStatusList();

		if (rss.get(0) == null) {
			System.out.println("1--");
			changeStatus("", "", "");
		} else if (rss.get(1) == null) {
			System.out.println("2--");
			// Example: for a list of [status 1, null] this calls changeColor(2), then sets the
			// first time line to the formatted audit time, the second to CHECK_ING and the third
			// to CHECK_WAITING.
			if (rss.get(0).getStatus() == 1) {
				changeColor(2);
				String oneItem = getTime(rss.get(0).getAudittime());
				changeStatus(oneItem, CHECK_ING, CHECK_WAITING);
			} else if (rss.get(0).getStatus() == 2) {
				changeColor(1);
				changeStatus(CHECK_NOT, "", "");
				// Red is applied after changeColor and changeStatus so it overrides the blue just
				// set on step one.
				tv_t_one.setTextColor(Color.RED);
				tv_one.setTextColor(Color.RED);
			}
		} else if (rss.get(2) == null) {
			System.out.println("3--");
			// Entry 0 is not checked here, since its time is formatted whenever entry 1 exists.
			if (rss.get(1).getStatus() == 1) {
				changeColor(3);
				String oneItem = getTime(rss.get(0).getAudittime());
				String twoItem = getTime(rss.get(1).getAudittime());
				changeStatus(oneItem, twoItem, CHECK_ING);
			} else if (rss.get(1).getStatus() == 2) {
				String oneItem = getTime(rss.get(0).getAudittime());
				changeColor(2);
				changeStatus(oneItem, CHECK_NOT, "");
				tv_t_two.setTextColor(Color.RED);
				tv_two.setTextColor(Color.RED);
			}
		} else if (rss.get(2).getStatus() == 1) {
			System.out.println("4-1-");
			// All three entries present with the last passed completes the process and highlights
			// all four steps with three times.
			changeColor(4);
			String oneItem = getTime(rss.get(0).getAudittime());
			String twoItem = getTime(rss.get(1).getAudittime());
			String threeItem = getTime(rss.get(2).getAudittime());
			changeStatus(oneItem, twoItem, threeItem);
		} else if (rss.get(2).getStatus() == 2) {
			System.out.println("4-2-");
			changeColor(3);
			String oneItem = getTime(rss.get(0).getAudittime());
			String twoItem = getTime(rss.get(1).getAudittime());
			changeStatus(oneItem, twoItem, CHECK_NOT);
			// A rejected third step keeps two times and marks only the third label and time line
			// red.
			tv_t_three.setTextColor(Color.RED);
			tv_three.setTextColor(Color.RED);
		}

	}

	@Override
	public void onClick(View v) {
		// The base activity handles the click first; only the right action bar tag id is handled
		// here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.to_right_tag_id:
			DialogUtil.intent2MsgCenter(this);
			break;
		default:
			break;
		}
	}
}
