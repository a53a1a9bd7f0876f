package com.lanvelor.fnsdk.core.listener;

/**
 * Plain stand-in for the channel SDK: the outcomes of the version check.
 */
public interface SsjjFNUpdateListener {
	void onNotSDCard();

	void onNotNewVersion();

	void onNormalUpdateLoading();

	void onForceUpdateLoading();

	void onCancelForceUpdate();

	void onCancelNormalUpdate();

	void onNetWorkError();

	void onException(String exception);

	void onCheckVersionFailure();
}
