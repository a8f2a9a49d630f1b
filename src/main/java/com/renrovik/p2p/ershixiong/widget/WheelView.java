/*
 * Adds nothing to TosGallery; the two-argument constructor is the one layout inflation calls.
 */
package com.renrovik.p2p.ershixiong.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 单列滚轮（pop_wheel）
 */
public class WheelView extends TosGallery {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
