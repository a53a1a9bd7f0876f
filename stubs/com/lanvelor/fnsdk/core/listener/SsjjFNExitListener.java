package com.lanvelor.fnsdk.core.listener;

/**
 * Plain stand-in for the channel SDK: called when the SDK has finished its exit.
 */
public interface SsjjFNExitListener {
	void onCompleted();
}
