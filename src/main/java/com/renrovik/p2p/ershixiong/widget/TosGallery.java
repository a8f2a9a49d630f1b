/*
 * Gallery that reports a settled selection through OnEndFlingListener. Its own item-selected
 * listener forwards each selection once mMoved is set. Touch, key presses and setSelection with an
 * adapter all set mMoved. It is never cleared, so after the first interaction every later
 * selection is reported.
 */
package com.renrovik.p2p.ershixiong.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * 滚轮：停在某一项上时回调OnEndFlingListener
 */
@SuppressWarnings("deprecation")
public class TosGallery extends Gallery {

	public interface OnEndFlingListener {
		void onEndFling(TosGallery v);
	}

	private OnEndFlingListener mOnEndFlingListener;
	/** 用户动过滚轮之后才回调，刚显示时选中第一项不回调 */
	private boolean mMoved;

	public TosGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 滑动结束时才通知选中项
		setCallbackDuringFling(false);
		// Registered here inside the class. A caller that calls setOnItemSelectedListener replaces
		// it, and the OnEndFlingListener callbacks stop.
		setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				if (mMoved && mOnEndFlingListener != null) {
					mOnEndFlingListener.onEndFling(TosGallery.this);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	public void setOnEndFlingListener(OnEndFlingListener listener) {
		mOnEndFlingListener = listener;
	}

	@Override
	public void setSelection(int position) {
		// Without an adapter this call leaves mMoved false, so a selection made before setAdapter
		// stays silent.
		if (getAdapter() != null) {
			mMoved = true;
		}
		super.setSelection(position);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mMoved = true;
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		mMoved = true;
		return super.onKeyDown(keyCode, event);
	}
}
