package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

/**
 * Plain stand-in for the channel SDK: the answers to login, switch user and logout.
 */
public interface SsjjFNUserListener {
	void onSwitchUser(SsjjFNUser user);

	void onLoginSucceed(SsjjFNUser user);

	void onLoginFailed(String msg);

	void onLoginCancel();

	void onLogoutException(String msg);

	void onLogout();
}
