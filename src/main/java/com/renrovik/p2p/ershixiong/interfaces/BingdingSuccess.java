/*
 * Declares one callback, finishActivity, for an implementer to run once binding succeeds.
 */
package com.renrovik.p2p.ershixiong.interfaces;

/**
 * 绑定成功的接口
 * */
public interface BingdingSuccess {
	void finishActivity();
}
