/*
 * Lets a class hand over the activity whose views get injected.
 */
package com.renrovik.p2p.ershixiong.utils;

import android.app.Activity;

/**
 * 交给 RevorseAnno 注入控件的 activity
 */
public interface MyinJaxActivity {
	Activity addInJaxActivity();
}
