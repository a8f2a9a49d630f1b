/*
 * Builds the result dialog for a win or a loss. Both go through show, whose one button closes the
 * dialog, opens PlanFragment and finishes the host activity.
 */
package com.renrovik.p2p.ershixiong.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.renrovik.p2p.ershixiong.activity.PlanFragment;

/**
 * 首次信用审核后的抽奖结果对话框. Its button closes it, opens PlanFragment and finishes the
 * activity.
 */
public class LGUtil {

	private Activity activity;
	private String mobile;
	private String now;

	public LGUtil(Activity activity, String mobile, String now) {
		this.activity = activity;
		this.mobile = mobile;
		this.now = now;
	}

	/**
	 * 中奖
	 */
	public void showOneDialog() {
		// Masks the middle four digits, so "13800001111" becomes "138****1111". mobile must have
		// at least 7 characters or substring throws.
		String phone = mobile.substring(0, 3) + "****" + mobile.substring(7);
		String message = "恭喜您中奖了！\n中奖手机号：" + phone;
		// now is optional; null leaves out the time line.
		if (now != null) {
			message += "\n中奖时间：" + ChangeTime.getTime(now);
		}
		// Not cancelable, so the button is the only way out.
		show("恭喜中奖", message, false);
	}

	/**
	 * 未中奖
	 */
	public void showTwoDialog(boolean cancelable) {
		show("很遗憾", "本次未中奖，感谢您的参与！", cancelable);
	}

	private void show(String title, String message, boolean cancelable) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setCancelable(cancelable)
				.setPositiveButton("查看审核进度", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.startActivity(new Intent(activity, PlanFragment.class));
						activity.finish();
					}
				}).show();
	}
}
