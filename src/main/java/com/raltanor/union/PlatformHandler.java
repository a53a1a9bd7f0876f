/*
 * Routes SDK callbacks by function name after logging each call. "PlatFormNotic" goes to
 * SSJPlatformFnActivity, and three other names are forwarded to the Unity object "MainController".
 * Any other name does nothing beyond the log.
 */
package com.raltanor.union;

import com.ssj.ssjsdklib.SDKCallBack;
import com.unity3d.player.UnityPlayer;

public class PlatformHandler extends SDKCallBack {

	PlatformHandler()
	{

	}
	
	public void CallBack( String fun,String param )
	{
		SSJPlatformFnActivity.ShowLog("CallBack:"+fun);
		// The match is exact and case-sensitive, and fun must be non-null.
		if (fun.equals("PlatFormNotic")) {
			SSJPlatformFnActivity.PlatFormNotic(param);
		}else if (fun.equals("IflytekTalkCallBack")) {
			UnityPlayer.UnitySendMessage("MainController", "IflytekTalkCallBack", param);
		}else if (fun.equals("IflytekEndTalk")) {
			// param is ignored here, and an empty message is sent.
			UnityPlayer.UnitySendMessage("MainController", "IflytekEndTalk", "");
		}else if (fun.equals("Android_ShowLog")) {
			UnityPlayer.UnitySendMessage("MainController", "Android_ShowLog", param);
		}
	}
	
	
}
