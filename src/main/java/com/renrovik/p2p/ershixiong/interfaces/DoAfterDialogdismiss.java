/*
 * Declares one callback, setViewText, that implementers use to refresh their views' text.
 */
package com.renrovik.p2p.ershixiong.interfaces;

public interface DoAfterDialogdismiss {
	
	/**
	 * 设置控件属性，用于更新UI
	 * */
	public void setViewText();
}
