/*
 * One wheel-picker item: its index and its display text, both set by the constructor.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 滚轮选择框的一项
 * 
 */
public class TextInfo {
	public int mIndex;
	public String mText;

	public TextInfo(int index, String text) {
		mIndex = index;
		mText = text;
	}

}
