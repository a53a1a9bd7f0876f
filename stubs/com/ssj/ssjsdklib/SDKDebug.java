package com.ssj.ssjsdklib;

import android.util.Log;

/**
 * Replacement of the studio's SDK library: its debug log, which also hands each line to the
 * game's callback as Android_ShowLog.
 */
public class SDKDebug {

	public static void Log(String str) {
		Log.d("SDKDebug", str);
		SsjSDK.getInstance().callBack("Android_ShowLog", str);
	}
}
