/*
 * Tests startup, login, switching user, logout and how CallJavaMethod parses its argument. The
 * shared activity is already set up, so the startup messages are already in unity(). The platform
 * id 274 and tag 4399jm expected here are the FNConfig values.
 */
package com.raltanor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartLoginTest extends UnityTestBase {

	@Test
	public void startInitsTheChannelSdkAndTellsUnity() {
		List<String> messages = unity();
		// The init callback carries the platform id, and it is immediately followed by the
		// switch-user and logout callbacks, each with 1.
		int init = messages.indexOf("Android_initFNSdkCallback(274)");
		assertEquals("Android_FNSwitchUserCallback(1)", messages.get(init + 1));
		assertEquals("Android_FNLogout(1)", messages.get(init + 2));
	}

	@Test
	public void failedInitAnswersAnEmptyId() {
		System.setProperty("fnsdk.fail", "init");
		// A new activity is built while init is set to fail, so its callback has an empty
		// argument.
		Robolectric.buildActivity(SSJPlatformFnActivity.class).setup();
		assertEquals("Android_initFNSdkCallback()", last("Android_initFNSdkCallback"));
	}

	@Test
	public void loginSendsPlatformInfoUserAndShareDir() {
		activity.CallJavaMethod("platformLogin#2");
		idle();
		List<String> messages = unity();
		int login = messages.indexOf(last("Android_LoginPlatformCallback"));
		// The message just before the login callback is the platform info. The login callback has
		// the form player#digits#anything#274, and the share directory path comes right after it.
		assertTrue(messages.get(login - 1).startsWith("Android_PlatformInfoCallback({fnpid='274',fnptag='4399jm',"));
		assertTrue(messages.get(login).matches("Android_LoginPlatformCallback\\(player#\\d+#.*#274\\)"));
		assertEquals("Android_ShareDirPath(" + new File(activity.getExternalFilesDir(null), "Share") + ")", messages.get(login + 1));
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("name=player"));

		activity.CallJavaMethod("LoginSucc#42");
		idle();
		assertTrue(sdk().contains("logLoginFinish 42"));
		assertNull(last("Android_JudgeReturnRoom"));
		// After LoginSucc, Android_JudgeReturnRoom is only sent once the activity is paused and
		// then resumed.
		controller.pause().resume();
		assertEquals("Android_JudgeReturnRoom()", last("Android_JudgeReturnRoom"));
	}

	@Test
	public void failedLoginRemovesTheCover() {
		System.setProperty("fnsdk.fail", "login");
		activity.CallJavaMethod("platformLogin");
		idle();
		// A failed login only removes the cover and sends no login callback.
		assertEquals("Android_RemoveLoginCover()", last("Android_RemoveLoginCover"));
		assertNull(last("Android_LoginPlatformCallback"));
	}

	@Test
	public void switchUserAndLogout() {
		activity.CallJavaMethod("switchUser");
		idle();
		assertEquals("Andoid_onFNSwitchUser()", last("Andoid_onFNSwitchUser"));
		activity.CallJavaMethod("platformLogout");
		idle();
		assertEquals("Andoid_logOut()", last("Andoid_logOut"));
	}

	@Test
	public void callJavaMethodSplitsOnTheFirstHashOnly() {
		// The call is split at the first '#' only, so the argument keeps "s#1".
		activity.CallJavaMethod("platformLogChooseServer#1001,s#1,一区");
		activity.CallJavaMethod("showFloatBar");
		int before = unity().size();
		// The lowercase "platformlogin" matches no method, so no Unity message is added.
		activity.CallJavaMethod("platformlogin#1");
		idle();
		assertTrue(sdk().contains("logSelectServer 1001,s#1,一区"));
		assertTrue(sdk().contains("showFloatBar "));
		assertEquals(before, unity().size());
	}
}
