/*
 * Progress dialog with no title bar and one message line. It can only be created through the
 * static show, which returns it already showing so the caller can dismiss it when the request
 * ends.
 */
package com.renrovik.p2p.ershixiong.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.renrovik.p2p.ershixiong.R;

/**
 * 请求网络时的进度框
 */
public class CustomProgress extends Dialog {

	private CustomProgress(Context context) {
		super(context);
	}

	/**
	 * 显示进度框。返回键关闭进度框，keyListener先收到按键。
	 */
	public static CustomProgress show(Context context, String message,
			DialogInterface.OnKeyListener keyListener) {
		CustomProgress dialog = new CustomProgress(context);
		// This must come before setContentView, because window features cannot be requested once
		// content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.widget_progress);
		TextView tvMessage = (TextView) dialog.findViewById(R.id.widget_progress_message);
		tvMessage.setText(message);
		dialog.setCanceledOnTouchOutside(false);
		// If keyListener returns true for the back key, the key is consumed and the dialog stays
		// open. A null listener keeps the default back behaviour.
		dialog.setOnKeyListener(keyListener);
		dialog.show();
		return dialog;
	}
}
