/*
 * Builds popup pickers: a two-wheel year and month selector that writes its choice into a
 * TextView, a bare dialog helper, and a popup for the camera/gallery layout. Both wheels share one
 * fling listener, which stores the picked text in static fields and then rewrites the TextView as
 * year followed by month. Those fields are shared by every popup this class makes and keep their
 * values between popups.
 */
package com.renrovik.p2p.ershixiong.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.adapter.WheelTextAdapter;
import com.renrovik.p2p.ershixiong.vo.TextInfo;
import com.renrovik.p2p.ershixiong.widget.TosGallery;
import com.renrovik.p2p.ershixiong.widget.YearWheelView;

import java.util.ArrayList;

/**
 * 创建Dialog工具栏
 * */
public class DateDialogUtils {
	/**
	 * Starts empty, so until a wheel is flung its part adds nothing to the label.
	 */
	static String mCurMonth = "";// 当前月份
	static String mCurYear = "";// 当前年份

	public static Dialog createDialog(Context context, View view) {
		// show runs first, so the view set afterwards replaces the layout the AlertDialog builds
		// for itself.
		Dialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(view);
		return dialog;
	}

	/**
	 * pop_date_wheel
	 * */
	public static PopupWindow showWheelView(Context context, String[] MONTH_NAME,String [] YEAR_NAME,
			final TextView tvExtension) {
		final ArrayList<TextInfo> mMonths = new ArrayList<TextInfo>();// 月份绑定
		final ArrayList<TextInfo> mYear=new ArrayList<TextInfo>();//年份绑定
		View wheelView = LayoutInflater.from(context).inflate(
				R.layout.pop_date_wheel, null);

		final YearWheelView mTimeWheel = (YearWheelView) wheelView
				.findViewById(R.id.wheel_month);
		final YearWheelView mTimeYear=(YearWheelView)wheelView.findViewById(R.id.wheel_year);
		int i;
		// Each TextInfo keeps its array index, and list order matches adapter order, so a wheel
		// position indexes straight into these lists.
		for (i = 0; i < MONTH_NAME.length; i++) {
			mMonths.add(new TextInfo(i, MONTH_NAME[i]));
		}
		for(i=0;i<YEAR_NAME.length;i++){
			mYear.add(new TextInfo(i, YEAR_NAME[i]));
		}
		
		TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {
			@Override
			public void onEndFling(TosGallery v) {
				// pos comes from whichever wheel stopped; the identity tests below pick the
				// matching list.
				int pos = v.getSelectedItemPosition();
				if (v == mTimeWheel) {
					TextInfo info = mMonths.get(pos);
					setMonth(info.mText);
				}else if(v==mTimeYear){
					TextInfo info = mYear.get(pos);
					setYear(info.mText);
				}
				// Runs after either wheel stops. Example: with the year wheel stopped on "A" and
				// the month wheel never flung, the label shows "A"; a later month fling on "B"
				// makes it "AB".
				tvExtension.setText(formatDate());
			}
		};
		
		// Both wheels start at their first item, but nothing is written to the label until a fling
		// ends.
		mTimeWheel.setSelection(0);
		mTimeYear.setSelection(0);
		
		mTimeWheel.setOnEndFlingListener(mListener);
		mTimeYear.setOnEndFlingListener(mListener);
		mTimeWheel.setSoundEffectsEnabled(true);
		mTimeYear.setSoundEffectsEnabled(true);
		mTimeWheel.setAdapter(new WheelTextAdapter(context));
		mTimeYear.setAdapter(new WheelTextAdapter(context));
		((WheelTextAdapter) mTimeWheel.getAdapter()).setData(mMonths);
		((WheelTextAdapter) mTimeYear.getAdapter()).setData(mYear);
		
		// Width fills the parent and height is a fixed 350 pixels; the caller still has to show
		// the popup.
		PopupWindow mPopupWindow = new PopupWindow(wheelView,
				ViewGroup.LayoutParams.MATCH_PARENT, 350);
		mPopupWindow.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.black));
		// An alpha of 249 out of 255 keeps the black background almost opaque.
		dw.setAlpha(249);
		mPopupWindow.setBackgroundDrawable(dw);
		return mPopupWindow;
	}
	/**
	 * 设置年份
	 * */
	private static void setYear(String str){
		if (str != mCurYear) {
			mCurYear = str;
		}
	}
	/**
	 * 设置月份
	 * */
	private static void setMonth(String str) {
		if (str != mCurMonth) {
			mCurMonth = str;
		}
	}

	private static String formatDate() {
		// Year comes first with no separator, so any spacing must already be in the wheel texts.
		return mCurYear + mCurMonth;
	}
	/**
	 * 拍照/图库选择弹出框
	 * */
	public static PopupWindow phone(final Context context,final ImageView image){
		// Inflates the phtone layout into a full-width popup 300 pixels high, with the same
		// almost-opaque black background; the caller shows it.
		final View	phtone = LayoutInflater.from(context).inflate(
				R.layout.phtone, null);
		PopupWindow mPopupWindoww = new PopupWindow(phtone,
				ViewGroup.LayoutParams.MATCH_PARENT, 300);
		Button button=(Button)phtone.findViewById(R.id.right_camera);
		Button button1=(Button)phtone.findViewById(R.id.tuku);
		
		mPopupWindoww.setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.black));
		dw.setAlpha(249);
		mPopupWindoww.setBackgroundDrawable(dw);
		return mPopupWindoww;
	}
	
	
}
