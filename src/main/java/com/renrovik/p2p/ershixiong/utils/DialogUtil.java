/*
 * Collects small UI helpers: a dialog wrapping a given view, a one-wheel popup that copies the
 * chosen item's text into a TextView, a jump to the message center, and a resource-string
 * formatter. The wheel popup keeps its items in a local list indexed by wheel position. Unlike the
 * date picker, it shares no state between popups.
 */
package com.renrovik.p2p.ershixiong.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.activity.MessageCenterActivity;
import com.renrovik.p2p.ershixiong.adapter.WheelTextAdapter;
import com.renrovik.p2p.ershixiong.vo.TextInfo;
import com.renrovik.p2p.ershixiong.widget.TosGallery;
import com.renrovik.p2p.ershixiong.widget.WheelView;

import java.util.ArrayList;

public class DialogUtil {

	/**
	 * Showing before setContentView lets the given view replace the AlertDialog's own layout.
	 */
	public static Dialog createDialog(Context context, View view) {
		Dialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(view);
		return dialog;
	}

	/**
	 * 我的消息 弹出框
	 * */
	public static PopupWindow showWheelView(Context context, String[] MONTH_NAME,
			final TextView tvExtension) {
		final ArrayList<TextInfo> mMonths = new ArrayList<TextInfo>();// 月份绑定
		View wheelView = LayoutInflater.from(context).inflate(
				R.layout.pop_wheel, null);

		final WheelView mTimeWheel = (WheelView) wheelView
				.findViewById(R.id.pop_wheelview);

		for (int i = 0; i < MONTH_NAME.length; i++) {
			mMonths.add(new TextInfo(i, MONTH_NAME[i]));
		}
		// Each fling end copies the selected item's text straight into tvExtension; the first item
		// is not written until the user flings.
		TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {
			@Override
			public void onEndFling(TosGallery v) {
				int pos = v.getSelectedItemPosition();
				if (v == mTimeWheel) {
					TextInfo info = mMonths.get(pos);
					tvExtension.setText(info.mText);
				}
			}
		};
		
		mTimeWheel.setSelection(0);
		mTimeWheel.setOnEndFlingListener(mListener);
		mTimeWheel.setSoundEffectsEnabled(true);
		mTimeWheel.setAdapter(new WheelTextAdapter(context));
		((WheelTextAdapter) mTimeWheel.getAdapter()).setData(mMonths);
		// Fixed at 300 pixels high, 50 less than the date picker, with the same almost-opaque
		// black background.
		PopupWindow mPopupWindow = new PopupWindow(wheelView,
				ViewGroup.LayoutParams.MATCH_PARENT, 300);
		mPopupWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.black));
		dw.setAlpha(249);
		mPopupWindow.setBackgroundDrawable(dw);
		return mPopupWindow;
	}

	/**
	 * 跳转到消息中心
	 * */
	public static void intent2MsgCenter(Activity context) {
		// Starts the message center from the given activity, with no extras.
		Intent intent = new Intent(context, MessageCenterActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 将字符串资源中的NUM替换为des后以HTML显示到TextView
	 * */
	public static void html2TextView(Context context,TextView tv,int res,Object des){
		// Every NUM is replaced, then the text is parsed as HTML. Example: resource text "You have
		// <b>NUM</b> new" with des 5 shows "You have 5 new" with 5 in bold; a null des inserts the
		// text "null".
		String str = context.getResources().getString(res).replace("NUM", des+"");
		tv.setText(Html.fromHtml(str));
		
	}

}
