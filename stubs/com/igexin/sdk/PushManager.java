package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the Getui push service: it keeps and logs the push state.
 */
public class PushManager {
	private static final PushManager instance = new PushManager();
	private String state = "stopped";

	public static PushManager getInstance() {
		return instance;
	}

	public void turnOnPush(Context context) {
		setState("on");
	}

	public void turnOffPush(Context context) {
		setState("off");
	}

	public void stopService(Context context) {
		setState("stopped");
	}

	private void setState(String state) {
		this.state = state;
		Log.i("PushManager", "push " + state);
	}
}
