package com.lanvelor.fnsdk.core;

import com.lanvelor.fnsdk.platform.FNConfig;

/**
 * Plain stand-in for the channel SDK: the channel's ids, from the channel settings.
 */
public class FNInfo {

	public static String getFNPid() {
		return FNConfig.fn_platformId;
	}

	public static String getFNPTag() {
		return FNConfig.fn_platformTag;
	}

	public static String getRawFNPid() {
		return FNConfig.fn_platformId;
	}

	public static String getRawFNPTag() {
		return FNConfig.fn_platformTag;
	}

	public static String getSYChannel() {
		return FNConfig.fn_platformTag;
	}
}
