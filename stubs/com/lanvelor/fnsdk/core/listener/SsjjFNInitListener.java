package com.lanvelor.fnsdk.core.listener;

/**
 * Plain stand-in for the channel SDK: the answer to init.
 */
public interface SsjjFNInitListener {
	void onSucceed();

	void onFailed(String msg);
}
