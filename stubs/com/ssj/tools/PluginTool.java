package com.ssj.tools;

import com.ssj.ssjsdklib.SDKDebug;
import com.unity3d.player.UnityPlayer;

/**
 * Replacement of the studio's plugin tool: answers Unity when the channel SDK's init or version
 * check fails.
 */
public class PluginTool {

	public void Init() {
		SDKDebug.Log("PluginTool.Init()");
	}

	public void OnVersionFalse(String code) {
		UnityPlayer.UnitySendMessage("MainController", "Andoid_platformVersionUpdateCallback", code);
	}

	public void OnSDKFalse() {
		UnityPlayer.UnitySendMessage("MainController", "Android_initFNSdkCallback", "");
	}
}
