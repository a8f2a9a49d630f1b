/*
 * Title bar built in code. The constructor inflates its layout into itself and keeps the title,
 * the two image buttons and the unread dot. Callers then set the title, choose which buttons show,
 * and register one click listener that both buttons share.
 */
package com.renrovik.p2p.ershixiong.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrovik.p2p.ershixiong.R;

/**
 * 页面标题栏：左边返回，中间标题，右边消息中心
 */
public class ActivityActionBar extends RelativeLayout {

	private TextView mTitle;
	private ImageButton mLeftButton;
	private ImageButton mRightButton;
	private View mNews;

	public ActivityActionBar(Context context) {
		super(context);
		// attachToRoot is true, so the layout's views become children of this bar and the
		// findViewById calls below can reach them.
		LayoutInflater.from(context).inflate(R.layout.widget_action_bar, this, true);
		mTitle = (TextView) findViewById(R.id.widget_action_bar_title);
		mLeftButton = (ImageButton) findViewById(R.id.to_left_tag_id);
		mRightButton = (ImageButton) findViewById(R.id.to_right_tag_id);
		mNews = findViewById(R.id.widget_action_bar_news);
	}

	public TextView getTitle() {
		return mTitle;
	}

	public ImageButton getLeftButton() {
		return mLeftButton;
	}

	public ImageButton getRightButton() {
		return mRightButton;
	}

	/** 未读消息的小红点 */
	public View getNews() {
		return mNews;
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	/**
	 * 1显示，0隐藏
	 */
	public void setImageButtonVisibility(int left, int right) {
		// Any value other than 1 hides the button with GONE, so it also gives up its space. For
		// example, (1, 0) keeps only the left button.
		mLeftButton.setVisibility(left == 1 ? View.VISIBLE : View.GONE);
		mRightButton.setVisibility(right == 1 ? View.VISIBLE : View.GONE);
	}

	/**
	 * 左右两个按钮的点击
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		// The bar itself gets no listener. Both buttons share l, so it must tell them apart by the
		// id of the clicked view.
		mLeftButton.setOnClickListener(l);
		mRightButton.setOnClickListener(l);
	}
}
