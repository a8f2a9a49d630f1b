/*
 * Base of the app's pages. onCreate stores the application object and registers the page with
 * ActivityManager, setContentViewWithActionBar stacks the title bar over the page layout, and
 * onClick finishes the page on the back button. Subclasses that override onClick call super first
 * so back still works, then switch on their own ids.
 */
package com.renrovik.p2p.ershixiong.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renrovik.p2p.ershixiong.R;
import com.renrovik.p2p.ershixiong.activity.manager.ActivityManager;
import com.renrovik.p2p.ershixiong.application.JYapplication;
import com.renrovik.p2p.ershixiong.widget.ActivityActionBar;
import com.renrovik.p2p.ershixiong.widget.CustomProgress;

/**
 * 所有页面的基类：标题栏、进度框，并把页面登记到ActivityManager
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {

	protected JYapplication jyApplication;
	/** 标题栏，setContentViewWithActionBar之后才有 */
	protected ActivityActionBar mActivityActionBar;
	/** 正在显示的进度框 */
	protected CustomProgress cp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast holds only when the manifest's application class is JYapplication; otherwise
		// every page throws here.
		jyApplication = (JYapplication) getApplication();
		ActivityManager.getInstance().addActivityToPull(this);
	}

	/**
	 * 标题栏在上，页面布局在下。可以在super.onCreate之前调用。
	 * 标题栏两个按钮的点击都回到onClick。
	 */
	public void setContentViewWithActionBar(int layoutResID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		mActivityActionBar = new ActivityActionBar(this);
		root.addView(mActivityActionBar, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// attachToRoot true adds the page layout to root below the bar, since the bar was added
		// first.
		LayoutInflater.from(this).inflate(layoutResID, root, true);
		setContentView(root);
		mActivityActionBar.setOnClickListener(this);
	}

	/**
	 * 这些控件的点击都回到本页面的onClick
	 */
	protected void setOnClick(View... views) {
		for (View view : views) {
			view.setOnClickListener(this);
		}
	}

	/**
	 * 返回View而不是泛型，showAtLocation(findViewById(...), ...)才不会有两个方法都匹配
	 */
	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.to_left_tag_id: // 返回
			finish();
			break;
		// Other ids do nothing here; the subclass handles them.
		default:
			break;
		}
	}
}
