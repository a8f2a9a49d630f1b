/*
 * Generic stack of activities: pushTopool adds on top, and clearAndExit finishes everything in the
 * given stack, oldest first, then empties it.
 */
package com.renrovik.p2p.ershixiong.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * ActivityManager 持有的 activity 栈
 */
public class EnginStatic<T extends Activity> {

	private Stack<T> pool = new Stack<T>();

	public void pushTopool(T activity) {
		pool.push(activity);
	}

	/**
	 * Finishes every activity the given stack holds and empties it.
	 */
	public void clearAndExit(EnginStatic<T> stack) {
		for (T activity : stack.pool) {
			activity.finish();
		}
		stack.pool.clear();
	}
}
