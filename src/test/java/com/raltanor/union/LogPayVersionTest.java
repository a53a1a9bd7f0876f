/*
 * Covers the role logs, the pay field mapping and the version update outcomes. debugStatus is set
 * to 2 in the tests that expect toasts.
 */
package com.raltanor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LogPayVersionTest extends UnityTestBase {

	@Test
	public void roleLogsReachTheSdkAndGameLogsToast() {
		SSJPlatformFnActivity.debugStatus = 2;
		// The comma-separated argument reaches the SDK unchanged, for example as "logCreateRole
		// u1,r1,勇者,1001".
		activity.CallJavaMethod("createRoleLog#u1,r1,勇者,1001");
		activity.CallJavaMethod("roleLevelLog#r1,10");
		activity.CallJavaMethod("enterGameLog#u1,r1,勇者,10,1001");
		activity.CallJavaMethod("platformLogOpenGame");
		idle();
		assertTrue(sdk().contains("logCreateRole u1,r1,勇者,1001"));
		assertTrue(sdk().contains("logRoleLevel r1,10"));
		assertTrue(sdk().contains("logEnterGame u1,r1,勇者,10,1001"));
		// The open-game log is only checked through its toast text.
		assertTrue(ShadowToast.showedToast("登录游戏日志记录"));
		activity.CallJavaMethod("platformLogBeforeLogin");
		idle();
		assertEquals("打开登录（或注册）界面前记录的日志", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payMapsFieldsOneToThirteenAndUnpaidToasts() {
		SSJPlatformFnActivity.debugStatus = 2;
		// The uid 42 given to LoginSucc is expected as uid=42 in the pay line.
		activity.LoginSucc("42");
		// Field 0 ("f0") does not appear in the output. Fields 1 to 13 map in order to productName
		// through gameName, so 6 becomes price, 10 becomes rate and 1001 becomes serverId.
		activity.CallJavaMethod("platformPay#f0,name,desc,6,1,10,pid,coin,cb,1001,role,r1,10,game");
		idle();
		assertTrue(sdk().contains("pay uid=42,productName=name,productDesc=desc,price=6,productCount=1,rate=10,productId=pid,"
				+ "coinName=coin,callbackInfo=cb,serverId=1001,roleName=role,roleId=r1,level=10,gameName=game"));
		// No payment is completed, so the last toast reports the order as unpaid.
		assertEquals("订单失败 未支付", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void versionCheckOutcomes() {
		// Each fnsdk.update value selects an outcome. No-new-version answers 1 and forced loading
		// answers 2. No SD card and network error answer the two-digit 03 and 04. Cancelling a
		// forced update answers ExitCallback.
		String[][] outcomes = {{"onNotNewVersion", "Andoid_platformVersionUpdateCallback(1)"},
				{"onForceUpdateLoading", "Andoid_platformVersionUpdateCallback(2)"},
				{"onCancelForceUpdate", "ExitCallback()"},
				{"onNotSDCard", "Andoid_platformVersionUpdateCallback(03)"},
				{"onNetWorkError", "Andoid_platformVersionUpdateCallback(04)"}};
		for (String[] outcome : outcomes) {
			System.setProperty("fnsdk.update", outcome[0]);
			activity.CallJavaMethod("platformVersionUpdate");
			idle();
			List<String> messages = unity();
			assertEquals(outcome[0], outcome[1], messages.get(messages.size() - 1));
		}
	}
}
