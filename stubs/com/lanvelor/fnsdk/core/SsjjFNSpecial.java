package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * Plain stand-in for the channel SDK's 4399 account functions. The bound phone comes from the
 * system property fnsdk.phone (unset: none is bound); fnsdk.fail makes a function fail.
 */
public class SsjjFNSpecial {
	private static final SsjjFNSpecial instance = new SsjjFNSpecial();

	public static SsjjFNSpecial getInstance() {
		return instance;
	}

	public void invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener) {
		SsjjFNParams data = new SsjjFNParams();
		String phone = System.getProperty("fnsdk.phone");
		if (func.equals("4399SenselessIsSupportPay")) {
			listener.onCallback(SsjjFNSDK.fails(func) ? 2 : 1, "", data);
		} else if (SsjjFNSDK.fails(func)) {
			listener.onCallback(0, func + " failed", data);
		} else if (phone == null) {
			listener.onCallback(4, "no phone bound", data);
		} else {
			data.add("4399_param_get_bindinfo", phone);
			listener.onCallback(5, "phone bound", data);
		}
	}
}
