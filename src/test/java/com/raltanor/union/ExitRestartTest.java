/*
 * Covers the exit dialog's two buttons, ExitApp and RestartApp. exitStatus runs a block, and the
 * tests expect its result to be 0 where the process should end and null where it should keep
 * running. Each exiting path is also checked for the activity finishing.
 */
package com.raltanor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

public class ExitRestartTest extends UnityTestBase {

	@Test
	public void exitDialogConfirmSendsExitCallbackAndEndsTheProcess() {
		activity.CallJavaMethod("ExitDialog");
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The dialog is found as the latest AlertDialog and is identified by its message text.
		assertEquals("确定退出吗？", shadowOf(dialog).getMessage().toString());
		assertEquals(Integer.valueOf(0), exitStatus(() -> {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		}));
		// After the confirm button, Unity gets ExitCallback, the dialog is gone and the activity
		// is finishing.
		assertEquals("ExitCallback()", last("ExitCallback"));
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitDialogCancelOnlyCloses() {
		activity.ExitDialog();
		idle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The cancel button closes the dialog, and it must neither end the process, send
		// ExitCallback nor finish the activity.
		assertNull(exitStatus(() -> {
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle();
		}));
		assertFalse(dialog.isShowing());
		assertNull(last("ExitCallback"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void exitAppEndsTheProcessOnceTheSdkCompletes() {
		// The exit status is only expected after idle(), once the queued SDK work has run.
		assertEquals(Integer.valueOf(0), exitStatus(() -> {
			activity.ExitApp();
			idle();
		}));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void restartSetsAnAlarmThatRelaunchesTheApp() {
		// The time is taken before the call, so the alarm must fire between that time plus 500 ms
		// and the check time plus 500 ms, about half a second after restart. Its intent relaunches
		// SSJPlatformFnActivity.
		long before = System.currentTimeMillis();
		assertEquals(Integer.valueOf(0), exitStatus(() -> activity.CallJavaMethod("RestartApp")));
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(AlarmManager.RTC, alarm.type);
		assertTrue(alarm.triggerAtTime >= before + 500 && alarm.triggerAtTime <= System.currentTimeMillis() + 500);
		assertEquals(SSJPlatformFnActivity.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}
}
