package com.unity3d.player;

import android.util.Log;

/**
 * Plain stand-in for the Unity engine's player: a message to a game object is logged under the
 * tag "Unity" as object.method(param).
 */
public class UnityPlayer {

	public static void UnitySendMessage(String object, String method, String param) {
		Log.i("Unity", object + "." + method + "(" + param + ")");
	}
}
