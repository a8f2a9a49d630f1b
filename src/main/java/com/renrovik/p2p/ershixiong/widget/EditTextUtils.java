/*
 * Limits an EditText to whole numbers: it switches to a number keyboard and adds a digits-only
 * filter that allows no sign and no decimal point.
 */
package com.renrovik.p2p.ershixiong.widget;

import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

/**
 * 输入框的限制
 */
public class EditTextUtils {

	/**
	 * 只能输入整数，不能有小数点
	 */
	public static void setEditNo001(EditText editText) {
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The existing filters, such as a length limit, are copied into a longer array so they
		// stay in force. Each call appends one more filter.
		InputFilter[] old = editText.getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = DigitsKeyListener.getInstance(false, false);
		editText.setFilters(filters);
	}
}
