/*
 * Six independent purpose flags, all false until set. There are setters but no getters, and any
 * number of the flags may be true at once.
 */
package com.renrovik.p2p.ershixiong.vo;

/**
 * 
 * 类说明 借款用途的选中状态
 * 
 */
public class UseCheckInfo {
	private boolean mB_brith;
	private boolean mB_shop;
	private boolean mB_traval;
	private boolean mB_date;
	private boolean mB_tuition;
	private boolean mB_life;

	public void setmB_brith(boolean mB_brith) {
		this.mB_brith = mB_brith;
	}

	public void setmB_shop(boolean mB_shop) {
		this.mB_shop = mB_shop;
	}

	public void setmB_traval(boolean mB_traval) {
		this.mB_traval = mB_traval;
	}

	public void setmB_date(boolean mB_date) {
		this.mB_date = mB_date;
	}

	public void setmB_tuition(boolean mB_tuition) {
		this.mB_tuition = mB_tuition;
	}

	public void setmB_life(boolean mB_life) {
		this.mB_life = mB_life;
	}

}
