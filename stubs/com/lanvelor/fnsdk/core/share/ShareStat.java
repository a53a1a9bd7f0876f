package com.lanvelor.fnsdk.core.share;

import android.app.Activity;
import android.util.Log;

/**
 * Plain stand-in for the channel SDK: the share statistics, which it logs.
 */
public class ShareStat {
	private static final ShareStat instance = new ShareStat();

	public static ShareStat getInstance() {
		return instance;
	}

	public void shareStat(Activity activity, FNShareItem item, int status) {
		Log.i("FNSDK", "shareStat status=" + status + " " + item);
	}
}
