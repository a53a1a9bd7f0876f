package com.ssj.ssjsdklib;

import android.content.Context;
import android.os.SystemClock;

/**
 * Replacement of the studio's SDK library, voice part: a plain stand-in for the iFlytek speech
 * service and the microphone. A talk lasts from startTalk to stopTalk; its message and length in
 * seconds go back through the game's callback.
 */
public class IflytekManager {
	private static final IflytekManager instance = new IflytekManager();

	private String talkMsg;
	private long talkStart;
	private String lastTalk;

	public static IflytekManager getInstance() {
		return instance;
	}

	public void Init(Context context) {
		SDKDebug.Log("IflytekManager.Init()");
	}

	public void startTalk(String msg) {
		talkMsg = msg;
		talkStart = SystemClock.elapsedRealtime();
		SDKDebug.Log("startTalk() recording");
	}

	public void stopTalk() {
		if (talkMsg == null) {
			return;
		}
		long seconds = (SystemClock.elapsedRealtime() - talkStart) / 1000;
		lastTalk = talkMsg + "#" + seconds;
		talkMsg = null;
		SsjSDK.getInstance().callBack("IflytekTalkCallBack", lastTalk);
		SsjSDK.getInstance().callBack("IflytekEndTalk", "");
	}

	public void cancelTalk() {
		talkMsg = null;
		SsjSDK.getInstance().callBack("IflytekEndTalk", "");
	}

	public void playSound(String path) {
		SDKDebug.Log("playSound() " + path);
	}

	public void PlayLocalVoice() {
		SDKDebug.Log("PlayLocalVoice() " + lastTalk);
	}

	public void stopSound() {
		SDKDebug.Log("stopSound()");
	}
}
