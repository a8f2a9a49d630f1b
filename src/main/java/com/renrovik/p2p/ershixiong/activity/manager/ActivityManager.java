/*
 * Keeps one shared manager, created lazily by getInstance, that owns an EnginStatic object.
 * Activities reach that object through addActivityToPull, and clearPullForExit passes the same
 * object to its clearAndExit method. getStack exposes it directly.
 */
package com.renrovik.p2p.ershixiong.activity.manager;

import android.app.Activity;

import com.renrovik.p2p.ershixiong.utils.EnginStatic;

public class ActivityManager<T extends Activity> extends Activity {
    private EnginStatic<T> stack;
    private static ActivityManager instance;


    private ActivityManager() {
        stack = new EnginStatic<T>();
    }

    /**
     * The second null check runs inside a lock on the class, so callers racing on the first call
     * do not each construct a manager. Once instance is set, calls return without taking the lock.
     */
    public static ActivityManager getInstance() {
        if (instance == null) {
            synchronized (ActivityManager.class) {
                if (instance == null) {
                    instance = new ActivityManager();
                }
            }
        }
        return instance;
    }

    public void addActivityToPull(T activity) {
        stack.pushTopool(activity);
    }

    public EnginStatic<T> getStack() {
        return stack;
    }

    public void clearPullForExit() {
        stack.clearAndExit(stack);
    }
}
