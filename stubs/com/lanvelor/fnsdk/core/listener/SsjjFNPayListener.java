package com.lanvelor.fnsdk.core.listener;

/**
 * Plain stand-in for the channel SDK: the answer to pay.
 */
public interface SsjjFNPayListener {
	void onSucceed();

	void onFailed(String errorMsg);

	void onCancel();
}
