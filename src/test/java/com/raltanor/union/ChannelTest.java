/*
 * Checks that channel calls, made directly or through CallJavaMethod, either reach the SDK record
 * returned by sdk() or come back to Unity as messages. Some tests set system properties first:
 * fnsdk.phone chooses the phone number the Jm queries answer with, and fnsdk.fail names the SDK
 * calls that should fail. last() is used to read the newest reply of a given name.
 */
package com.raltanor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ChannelTest extends UnityTestBase {

	@Test
	public void channelScreensAndPhotoDataReachTheSdk() {
		activity.showUserCenter();
		activity.showGameCenter();
		activity.hideFloatBar();
		activity.showBBS();
		// The text after '#' is the argument, and it is expected back as "setOauthData
		// oauth-data".
		activity.CallJavaMethod("UploadPhoto#oauth-data");
		idle();
		// The screen calls take no argument, so they are matched with a trailing space and nothing
		// after it.
		for (String line : new String[] {"showUserCenter ", "showGameCenter ", "hideFloatBar ", "showBBS ", "setOauthData oauth-data"}) {
			assertTrue(line, sdk().contains(line));
		}
	}

	@Test
	public void jmAccountAnswers() {
		System.setProperty("fnsdk.phone", "13800000000");
		activity.CallJavaMethod("OpenJmAccountSetting");
		activity.CallJavaMethod("IsJmBandingInfo");
		activity.CallJavaMethod("IsJmSupportPay");
		idle();
		// The account setting and binding queries both answer with the phone number taken from
		// fnsdk.phone. Pay support answers 1.
		assertEquals("Android_JmAccountSettingCallback(13800000000)", last("Android_JmAccountSettingCallback"));
		assertEquals("Android_JmBandingIndoCallback(13800000000)", last("Android_JmBandingIndoCallback"));
		assertEquals("Android_JmSupportPayCallback(1)", last("Android_JmSupportPayCallback"));
		System.clearProperty("fnsdk.phone");
		activity.IsJmBandingInfo();
		idle();
		// Once fnsdk.phone is cleared, the binding query answers null.
		assertEquals("Android_JmBandingIndoCallback(null)", last("Android_JmBandingIndoCallback"));
		System.setProperty("fnsdk.fail", "4399SenselessGetBindInfo,4399SenselessIsSupportPay");
		activity.IsJmBandingInfo();
		activity.IsJmSupportPay();
		idle();
		// A failed binding query answers "failed", and a failed pay-support query answers 0
		// instead of 1.
		assertEquals("Android_JmBandingIndoCallback(failed)", last("Android_JmBandingIndoCallback"));
		assertEquals("Android_JmSupportPayCallback(0)", last("Android_JmSupportPayCallback"));
	}

	@Test
	public void pushStatesAndClientId() {
		for (String state : new String[] {"on", "off", "stop", "pause"}) {
			activity.SetPushEnable(state);
		}
		// Four states produce only three PushManager log lines, and the third is "push stopped",
		// so one of the four states logs nothing.
		assertEquals(3, ShadowLog.getLogsForTag("PushManager").size());
		assertEquals("push stopped", ShadowLog.getLogsForTag("PushManager").get(2).msg);
		activity.ShowPushClientID("cid-1");
		assertEquals("Android_PushClientID(cid-1)", last("Android_PushClientID"));
	}

	@Test
	public void crashTestsThrow() {
		// Both crash hooks throw their exception straight through CallJavaMethod to the caller.
		assertThrows(RuntimeException.class, () -> activity.CallJavaMethod("testJavaCrash"));
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> activity.CallJavaMethod("javaError"));
	}

	@Test
	public void debugLogReachesUnity() {
		// A type 3 intent makes the receiver send Android_ShowLog, and the expected text, action
		// included, is compared as a whole.
		new EventReceiver().onReceive(activity, new Intent("game.JPFR_ACTION_EVENT_ALARM").putExtra("type", 3));
		assertEquals("Android_ShowLog(EventReceiver.onReceive(XXXXXXXX)game.JPFR_ACTION_EVENT_ALARM)", last("Android_ShowLog"));
	}
}
