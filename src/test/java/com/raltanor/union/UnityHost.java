package com.raltanor.union;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import device.MediaStoreProvider;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Unity's part. Robolectric builds the activity, then each line "Method argument"
 * of the file named by -Dunity.calls calls the activity's public method of that name, as Unity
 * does, and runs the main looper. The log goes to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	private static final Pattern SHARE_DIR = Pattern.compile("MainController\\.Android_ShareDirPath\\((.+)\\)");

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		// A phone has its storage mounted and a gallery; Robolectric's device starts with neither.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
		Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
		SSJPlatformFnActivity activity = Robolectric.buildActivity(SSJPlatformFnActivity.class).setup().get();
		for (String line : Files.readAllLines(new File(System.getProperty("unity.calls")).toPath())) {
			if (line.trim().isEmpty()) {
				continue;
			}
			String[] call = line.trim().split(" ", 2);
			for (Method method : SSJPlatformFnActivity.class.getMethods()) {
				if (method.getName().equals(call[0]) && method.getParameterCount() == call.length - 1) {
					if (call.length == 1) {
						method.invoke(activity);
					} else if (method.getParameterTypes()[0] == int.class) {
						method.invoke(activity, Integer.parseInt(call[1]));
					} else {
						method.invoke(activity, call[1]);
					}
				}
			}
			shadowOf(Looper.getMainLooper()).runToEndOfTasks();
			// As Unity does, create the share directory the activity names.
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
				Matcher dir = SHARE_DIR.matcher(item.msg);
				if (dir.matches()) {
					new File(dir.group(1)).mkdirs();
				}
			}
		}
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(thread) && thread.getName().startsWith("Thread-")) {
				thread.join(10000);
			}
		}
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		// Let a minute pass: the alarms due fire, and the notices they post are printed.
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			if (alarm.triggerAtTime <= System.currentTimeMillis() + 60000) {
				alarm.operation.send();
			}
		}
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		NotificationManager notices = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notice : shadowOf(notices).getAllNotifications()) {
			System.out.println("Notification: " + shadowOf(notice).getContentTitle() + " / " + shadowOf(notice).getContentText());
		}
	}
}
