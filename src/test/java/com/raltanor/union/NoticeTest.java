/*
 * Tests local notices. StartNotice reads a notices file and sets alarms whose pending intents
 * carry the notice type as their request code. EventReceiver then decides whether a fired notice
 * becomes a notification, based on time window, weekday, type and whether the game is on top.
 * alarm(type) looks alarms up by that request code, and notice() builds receiver intents.
 */
package com.raltanor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class NoticeTest extends UnityTestBase {
	/**
	 * StartNotice is given a file path, so the asset is passed by its absolute path on disk.
	 */
	private static final String NOTICES = new File("src/main/assets/notices.json").getAbsolutePath();

	private AlarmManager alarms() {
		return (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * Returns the first scheduled alarm whose request code equals type, or null if there is none.
	 */
	private ShadowAlarmManager.ScheduledAlarm alarm(int type) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms()).getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getRequestCode() == type) {
				return alarm;
			}
		}
		return null;
	}

	private List<Notification> notifications() {
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getAllNotifications();
	}

	private int lastId;

	/**
	 * lastId is increased on each call, so every intent gets a new id. Title and content are
	 * always "t" and "c".
	 */
	private Intent notice(int type, int hour, int min, int day) {
		return new Intent("game.JPFR_ACTION_EVENT_ALARM").putExtra("id", ++lastId).putExtra("type", type).putExtra("hour", hour)
				.putExtra("min", min).putExtra("day", day).putExtra("title", "t").putExtra("content", "c");
	}

	@Test
	public void startNoticeSetsOneAlarmPerTypeAndTheFiredAlarmPostsTheNotice() throws Exception {
		activity.StartNotice(NOTICES);
		// The ids 101 to 104 come from notices.json.
		assertEquals("Android_InitEventCallback(101,102,103,104)", last("Android_InitEventCallback"));
		ShadowAlarmManager.ScheduledAlarm daily = alarm(1);
		// The type 1 alarm repeats daily at hour 12, and the type 2 alarm falls on a Saturday.
		// Type 3 has no alarm until SetDelayNotice(60) sets one for about 60000 ms from now,
		// within 5000 ms.
		assertEquals(AlarmManager.INTERVAL_DAY, daily.interval);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(daily.triggerAtTime);
		assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
		at.setTimeInMillis(alarm(2).triggerAtTime);
		assertEquals(Calendar.SATURDAY, at.get(Calendar.DAY_OF_WEEK));
		assertNull(alarm(3));
		activity.SetDelayNotice(60);
		assertTrue(Math.abs(alarm(3).triggerAtTime - System.currentTimeMillis() - 60000) < 5000);

		// TestDelayNotice schedules a type 0 alarm. Sending its pending intent posts one
		// notification that uses app_icon.
		activity.TestDelayNotice("5");
		alarm(0).operation.send();
		idle();
		assertEquals(1, notifications().size());
		assertEquals(R.drawable.app_icon, notifications().get(0).icon);
	}

	@Test
	public void receiverChecksTimeWindowAndWeekday() {
		EventReceiver receiver = new EventReceiver();
		Calendar now = Calendar.getInstance();
		int hour = now.get(Calendar.HOUR_OF_DAY);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives the 0 to 6 scale used for
		// the day extra. For example, Saturday 7 becomes 6.
		int today = now.get(Calendar.DAY_OF_WEEK) - 1;
		// Hour plus 12, mod 24, puts the daily notice twelve hours away (hour 15 gives 3), and
		// (today+1) mod 7 is tomorrow, so neither posts. The current hour and minute with today
		// post both.
		receiver.onReceive(activity, notice(1, (hour + 12) % 24, 0, 0));
		receiver.onReceive(activity, notice(2, 0, 0, (today + 1) % 7));
		assertEquals(0, notifications().size());
		receiver.onReceive(activity, notice(1, hour, now.get(Calendar.MINUTE), 0));
		receiver.onReceive(activity, notice(2, 0, 0, today));
		assertEquals(2, notifications().size());
	}

	@Test
	public void typeFourCancelsTheDailyAlarms() {
		activity.StartNotice(NOTICES);
		activity.SetDelayNotice(60);
		// Type 4 clears the alarms for types 1 to 3, but an alarm for type 4 itself remains
		// scheduled.
		new EventReceiver().onReceive(activity, notice(4, 0, 0, 0));
		assertNull(alarm(1));
		assertNull(alarm(2));
		assertNull(alarm(3));
		assertNotNull(alarm(4));
	}

	@Test
	public void noNotificationWhileTheAppIsOnTop() {
		// A running task whose top activity is the game makes the receiver post nothing.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(activity, SSJPlatformFnActivity.class);
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		new EventReceiver().onReceive(activity, notice(0, 0, 0, 0));
		assertEquals(0, notifications().size());
	}
}
