package com.lanvelor.fnsdk.core.share;

/**
 * Plain stand-in for the channel SDK: the answer to a share.
 */
public interface FNShareListener {
	void onSucceed(FNShareItem shareItem);

	void onFail(FNShareItem shareItem, String msg);

	void onCancel(FNShareItem shareItem);
}
