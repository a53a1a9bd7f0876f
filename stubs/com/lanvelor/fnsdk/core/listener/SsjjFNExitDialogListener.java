package com.lanvelor.fnsdk.core.listener;

/**
 * Plain stand-in for the channel SDK: the answer of the channel's own exit dialog.
 */
public interface SsjjFNExitDialogListener {
	void onCancel();

	void onExit();
}
