/*
 * Adds nothing to TosGallery; it only passes the two constructor arguments that layout inflation
 * supplies.
 */
package com.renrovik.p2p.ershixiong.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 年月滚轮（pop_date_wheel）
 */
public class YearWheelView extends TosGallery {

	public YearWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
