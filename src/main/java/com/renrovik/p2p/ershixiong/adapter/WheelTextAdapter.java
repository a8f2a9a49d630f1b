/*
 * Supplies the wheel's rows from a list of TextInfo, one centered TextView per row. Recycled views
 * are reused, so only the text changes per position.
 */
package com.renrovik.p2p.ershixiong.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrovik.p2p.ershixiong.vo.TextInfo;
import com.renrovik.p2p.ershixiong.widget.TosGallery;

import java.util.ArrayList;

/**
 * 滚轮选择框的适配器，每一项是一个居中的文字
 */
public class WheelTextAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<TextInfo> mData = new ArrayList<TextInfo>();
	private int mHeight;

	public WheelTextAdapter(Context context) {
		mContext = context;
		// Row height is 50dp in pixels, truncated: at density 1.5 this is 75, at 2.0 it is 100.
		mHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
	}

	public void setData(ArrayList<TextInfo> data) {
		// Keeps the caller's list itself, so later edits to it show up after the next notify.
		mData = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is taken to be a TextView made by this method; its size and style are kept
		// and only the text is reset.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(mContext);
			tv.setLayoutParams(new TosGallery.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(20);
		}
		tv.setText(mData.get(position).mText);
		return tv;
	}

}
