/*
 * Tests the activity's voice-talk commands, PlatformHandler's routing of callbacks by name, and
 * the GPS command driven by the SDK's scheduled location reports. The tests check the Unity
 * messages through the base helpers and the lines logged under the tag ##Log.
 */
package com.raltanor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

public class VoiceGpsTest extends UnityTestBase {

	/**
	 * Counts exact whole-line matches; lines that only contain the text are not counted.
	 */
	private static int count(List<String> lines, String line) {
		int count = 0;
		for (String each : lines) {
			count += each.equals(line) ? 1 : 0;
		}
		return count;
	}

	/**
	 * Lines under ##Log carry a "##" prefix, so logged("StopGPS()") matches the message
	 * "##StopGPS()".
	 */
	private static int logged(String line) {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("##Log")) {
			count += item.msg.equals("##" + line) ? 1 : 0;
		}
		return count;
	}

	@Test
	public void talkAnswersMessageAndSecondsThenEnds() {
		activity.CallJavaMethod("StartTalk#hi");
		idle();
		// Moves the clock three seconds between start and stop, which is why the talk callback
		// below reports "hi#3".
		ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
		activity.CallJavaMethod("StopTalk");
		List<String> messages = unity();
		// The talk callback must come right before the end message, as the last two Unity
		// messages.
		assertEquals("IflytekTalkCallBack(hi#3)", messages.get(messages.size() - 2));
		assertEquals("IflytekEndTalk()", messages.get(messages.size() - 1));
		activity.CallJavaMethod("StartTalk#again");
		idle();
		// Cancelling sends a second IflytekEndTalk(), but the earlier talk callback is not
		// repeated.
		activity.CallJavaMethod("CancelTalk");
		assertEquals(2, count(unity(), "IflytekEndTalk()"));
		assertEquals(1, count(unity(), "IflytekTalkCallBack(hi#3)"));
		activity.CallJavaMethod("PlaySound#/voice/a.amr");
		assertEquals("Android_ShowLog(playSound() /voice/a.amr)", last("Android_ShowLog"));
	}

	@Test
	public void platformHandlerRoutesByName() {
		PlatformHandler handler = new PlatformHandler();
		// The name PlatFormNotic is routed to Android_InitEventCallback with the same parameter,
		// as checked below.
		handler.CallBack("PlatFormNotic", "7,8");
		handler.CallBack("IflytekTalkCallBack", "x#1");
		int before = unity().size();
		// An unknown name sends nothing to Unity.
		handler.CallBack("Unknown", "x");
		assertEquals(before, unity().size());
		assertEquals("Android_InitEventCallback(7,8)", last("Android_InitEventCallback"));
		assertEquals("IflytekTalkCallBack(x#1)", last("IflytekTalkCallBack"));
		assertThrows(NullPointerException.class, () -> handler.CallBack(null, ""));
	}

	@Test
	public void gpsSendsOnePositionThenStops() {
		// The SDK splits this on commas into longitude, latitude, province and city; the activity
		// sends them on as longitude+latitude-province*city.
		System.setProperty("fnsdk.location", "116.4,39.9,北京,海淀");
		activity.CallJavaMethod("GetGPS");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		// The SDK schedules up to four reports, but only one position arrives because the activity
		// stops GPS after the first fix.
		assertEquals(1, count(unity(), "Android_GetPositionSuccess(116.4+39.9-北京*海淀)"));
		assertEquals(1, logged("StopGPS()"));
		assertEquals(0, logged("定位失败"));
	}

	@Test
	public void gpsStopsOnTheFourthFailureCountedSinceStart() {
		// fnsdk.location is unset here, so every report is a failure.
		activity.CallJavaMethod("GetGPS");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(4, logged("定位失败"));
		assertEquals(1, logged("StopGPS()"));
		// A second start logs only one more failure before stopping again, so the failure count
		// from the first run carries over instead of restarting at zero.
		activity.CallJavaMethod("GetGPS");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(5, logged("定位失败"));
		assertEquals(2, logged("StopGPS()"));
		assertEquals(null, last("Android_GetPositionSuccess"));
	}
}
