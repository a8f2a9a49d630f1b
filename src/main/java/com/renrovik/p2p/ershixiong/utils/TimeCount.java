/*
 * Runs a countdown on a Button. While it runs, the button is not clickable and shows the remaining
 * whole seconds; when it finishes, the button becomes clickable again and shows a retry label.
 */
package com.renrovik.p2p.ershixiong.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/***
 * 倒计时
 */
public class TimeCount extends CountDownTimer {

	private Button btnTime;

	public TimeCount(long millisInFuture, long countDownInterval, Button btnTime) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		this.btnTime = btnTime;
	}

	@Override
	public void onFinish() {
		// 计时完毕时触发
		btnTime.setText("重新验证");
		btnTime.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// 计时过程显示
		btnTime.setClickable(false);
		// Integer division truncates, so 4,500 ms remaining shows as 4秒.
		btnTime.setText(millisUntilFinished / 1000 + "秒");
	}

}
