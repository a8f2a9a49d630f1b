/*
 * Title-less prompt dialog holding a title, content text, an image and two buttons. It sets no
 * text or listeners itself. Callers fill the views through the getters and must attach click
 * listeners that also dismiss it, because the buttons do nothing otherwise.
 */
package com.renrovik.p2p.ershixiong.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrovik.p2p.ershixiong.R;

/**
 * 提示框：标题、内容、确定和取消按钮
 */
public class CustomerDialog extends Dialog {

	private TextView tvTitle;
	private TextView tvContent;
	private ImageView ivSure;
	private Button btnSure;
	private Button btnCancel;

	public CustomerDialog(Context context) {
		super(context);
		// Called before setContentView, which is the order Dialog requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.widget_customer_dialog);
		tvTitle = (TextView) findViewById(R.id.widget_customer_tv_title);
		tvContent = (TextView) findViewById(R.id.widget_customer_tv_content);
		ivSure = (ImageView) findViewById(R.id.widget_customer_iv_sure);
		btnSure = (Button) findViewById(R.id.widget_customer_btn_sure);
		btnCancel = (Button) findViewById(R.id.widget_customer_btn_cancel);
	}

	public TextView getTvTitle() {
		return tvTitle;
	}

	public TextView getTvContent() {
		return tvContent;
	}

	public ImageView getIvSure() {
		return ivSure;
	}

	public Button getBtnSure() {
		return btnSure;
	}

	public Button getBtnCancel() {
		return btnCancel;
	}
}
