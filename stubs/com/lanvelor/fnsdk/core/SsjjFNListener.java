package com.lanvelor.fnsdk.core;

/**
 * Plain stand-in for the channel SDK: the answer to an invoke call; code 0 is success unless the function says otherwise.
 */
public interface SsjjFNListener {
	void onCallback(int code, String msg, SsjjFNParams data);
}
