package com.ssj.ssjsdklib;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Replacement of the studio's SDK library: keeps what the game hands it and tells where and how
 * much it may write.
 */
public class SsjSDK {
	private static final SsjSDK instance = new SsjSDK();

	Context context;
	int iconId;
	Class<?> activityClass;
	SDKCallBack callBack;

	public static SsjSDK getInstance() {
		return instance;
	}

	public void InitSDKLlib(Context context, int iconId, Class<?> activityClass, SDKCallBack callBack) {
		this.context = context;
		this.iconId = iconId;
		this.activityClass = activityClass;
		this.callBack = callBack;
		SDKDebug.Log("InitSDKLlib() " + activityClass.getName());
	}

	/** The app's external files directory, or "" when no external storage is mounted. */
	public String getDiskDir(Context context) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return "";
		}
		File dir = context.getExternalFilesDir(null);
		return dir == null ? "" : dir.getPath();
	}

	/** Free megabytes of the external storage. */
	public long getSDFreeSize() {
		return Environment.getExternalStorageDirectory().getUsableSpace() / (1024 * 1024);
	}

	void callBack(String fun, String param) {
		if (callBack != null) {
			callBack.CallBack(fun, param);
		}
	}
}
