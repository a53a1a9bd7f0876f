package com.lanvelor.fnsdk.core.share;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

/**
 * Plain stand-in for the channel SDK: sharing to the social platforms; every share succeeds.
 */
public class FNShare {
	private static final FNShare instance = new FNShare();

	public static FNShare getInstance() {
		return instance;
	}

	public void init(Activity activity) {
		Log.i("FNSDK", "FNShare.init()");
	}

	public List<String> getSurportList() {
		return Arrays.asList("wechat", "wechat_moments", "qq", "qzone", "weibo");
	}

	public void share(Activity activity, String platform, FNShareItem item, FNShareListener listener) {
		Log.i("FNSDK", "share to " + platform + ": " + item);
		listener.onSucceed(item);
	}

	public void release(Activity activity) {
		Log.i("FNSDK", "FNShare.release()");
	}
}
