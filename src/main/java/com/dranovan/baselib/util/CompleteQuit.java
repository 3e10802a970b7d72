/*
 * Process-wide registry of open activities. Screens add themselves when created and remove
 * themselves when destroyed, so the list holds those still alive.
 */
package com.dranovan.baselib.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 保存打开的界面
 */
public class CompleteQuit {
	/**
	 * Created lazily by the synchronized getInstance, so only one instance ever exists.
	 */
	private static CompleteQuit instance;
	/**
	 * Holds strong references, so every addActivity needs a matching removeActivity, as done in
	 * onDestroy.
	 */
	private final List<Activity> activities = new LinkedList<Activity>();

	private CompleteQuit() {
	}

	public static synchronized CompleteQuit getInstance() {
		if (instance == null) {
			instance = new CompleteQuit();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activities.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		activities.remove(activity);
	}
}
