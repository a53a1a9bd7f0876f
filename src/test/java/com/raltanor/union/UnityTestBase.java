/*
 * Shared Robolectric setup for the tests: before each test it marks external storage as mounted,
 * sets SSJPlatformFnActivity.debugStatus to 1 and builds the activity through setup(), so each
 * test starts with an activity already driven through its start-up lifecycle. The static helpers
 * read back what the code under test did: lines logged under the tag Unity, lines logged under the
 * tag FNSDK, and the status of any exit request. After each test, five fnsdk.* system properties
 * are cleared so one test's settings do not carry into the next.
 */
package com.raltanor.union;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Builds the activity as Robolectric starts it, with the phone's storage mounted. */
@RunWith(RobolectricTestRunner.class)
public abstract class UnityTestBase {
	protected ActivityController<SSJPlatformFnActivity> controller;
	protected SSJPlatformFnActivity activity;

	@Before
	public void startActivity() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SSJPlatformFnActivity.debugStatus = 1;
		controller = Robolectric.buildActivity(SSJPlatformFnActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void clearSettings() {
		for (String name : new String[] {"fail", "update", "location", "phone", "share.url"}) {
			System.clearProperty("fnsdk." + name);
		}
	}

	/**
	 * Runs the main-looper tasks that are already due without moving the clock, so work the
	 * activity posts to the main thread has happened before the test asserts.
	 */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Unity's messages so far, as method(param). */
	protected static List<String> unity() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			// replace drops every occurrence of the prefix, not only a leading one; for example,
			// "MainController.IflytekEndTalk()" becomes "IflytekEndTalk()".
			messages.add(item.msg.replace("MainController.", ""));
		}
		return messages;
	}

	/**
	 * Returns the latest matching message, or null if none matches. The "(" keeps a name from
	 * matching longer names that begin with it: last("Android_ShowLog") matches
	 * "Android_ShowLog(x)" but not "Android_ShowLogs(x)".
	 */
	protected static String last(String method) {
		String found = null;
		for (String message : unity()) {
			if (message.startsWith(method + "(")) {
				found = message;
			}
		}
		return found;
	}

	/** What the channel SDK stand-in logged. */
	protected static List<String> sdk() {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FNSDK")) {
			lines.add(item.msg);
		}
		return lines;
	}

	/** Runs the call and returns the status it ended the process with, or null when it did not. */
	protected static Integer exitStatus(Runnable call) {
		// A one-element array, because the anonymous manager can only capture an effectively final
		// local and still has to write the status back.
		final Integer[] status = {null};
		System.setSecurityManager(new SecurityManager() {
			// Leaving this empty lets every other permission check pass while the manager is
			// installed.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				// Throwing stops System.exit from ending the test JVM; the exception unwinds out
				// of call.run() and is swallowed below.
				throw new SecurityException("exit " + code);
			}
		});
		// A SecurityException thrown for any reason other than an exit is also swallowed, and in
		// that case null is returned.
		try {
			call.run();
		} catch (SecurityException expected) {
		} finally {
			// Removed in finally so that later tests run with no security manager, even if the
			// call fails.
			System.setSecurityManager(null);
		}
		return status[0];
	}
}
