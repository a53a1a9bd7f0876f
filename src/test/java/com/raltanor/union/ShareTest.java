/*
 * Covers sharing: share info with its URL and QR code, clipboard and gallery saves, share images
 * written to the Share directory, reply codes on failure, the no-storage case and FNShare replies.
 * A local HttpServer serves the QR picture. joinThreads waits for background save threads before
 * their files are checked.
 */
package com.raltanor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;

import device.MediaStoreProvider;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

public class ShareTest extends UnityTestBase {
	/**
	 * Seven common fields with a trailing comma, so each call appends its own fields. For example,
	 * ROLE plus "team" gives eight fields.
	 */
	private static final String ROLE = "u1,r1,勇者,10,1001,一区,cb,";

	/** As Unity does, creates the share dir the activity names. */
	private File shareDir() {
		// The activity names this directory but does not create it, so the test makes it first.
		File dir = new File(activity.getExternalFilesDir(null), "Share");
		dir.mkdirs();
		return dir;
	}

	/**
	 * Unnamed Java threads are called "Thread-N" by default. Joining each of them for up to 10 s
	 * lets the saves started on new threads finish before their results are read.
	 */
	private static void joinThreads() throws InterruptedException {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread.getName().startsWith("Thread-")) {
				thread.join(10000);
			}
		}
	}

	@Test
	public void shareInfoUrlAndQrCodeGoToUnityClipboardAndGallery() throws Exception {
		File dir = shareDir();
		// Port 0 lets the system choose a free port, which is read back when the share URL is
		// built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The body sits in a one-element array because the lambda can only capture an effectively
		// final local. This lets the test change the response later.
		byte[][] png = {Files.readAllBytes(new File("src/main/res/drawable/app_icon.png").toPath())};
		server.createContext("/share/qrcode.png", exchange -> {
			exchange.sendResponseHeaders(200, png[0].length);
			exchange.getResponseBody().write(png[0]);
			exchange.close();
		});
		server.start();
		try {
			// Registers a media store provider so that gallery saves have somewhere to insert.
			Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
			String share = "http://127.0.0.1:" + server.getAddress().getPort() + "/share";
			// fnsdk.share.url points the share base at the local server.
			System.setProperty("fnsdk.share.url", share);
			activity.LoginSucc("42");
			activity.CallJavaMethod("GetShareInfo#r1,勇者,10,1001,yiqu,cb");
			idle();
			// uid 42 comes from LoginSucc, and the role fields follow in order. 勇者 is
			// percent-encoded as UTF-8, and the final field "cb" is left out of the URL.
			String url = share + "/getShareUrl?uid=42&roleId=r1&roleName=%E5%8B%87%E8%80%85&roleLevel=10&serverId=1001&serverName=yiqu";
			assertEquals("Android_ShareInfosBack(" + url + ")", last("Android_ShareInfosBack"));
			// The QR link lies under the served path, so downloading it reaches the handler above.
			assertTrue(last("Android_ShareInfosQrCodeBack").startsWith("Android_ShareInfosQrCodeBack(" + share + "/qrcode.png?"));
			assertEquals("Android_SharePlatformsBack(wechat;wechat_moments;qq;qzone;weibo)", last("Android_SharePlatformsBack"));
			// The saved qrImg.jpg must decode, through ZXing, to exactly the share URL.
			Bitmap qr = BitmapFactory.decodeFile(new File(dir, "qrImg.jpg").getPath());
			int[] pixels = new int[qr.getWidth() * qr.getHeight()];
			qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
			assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText());

			activity.CallJavaMethod("SaveShareUrl");
			idle();
			ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

			// The downloaded picture becomes gallery file 1.jpg, expected 48 px wide. The local
			// qrImg.jpg becomes 2.jpg, at the QR code's width.
			activity.SaveQrCodePicture();
			joinThreads();
			activity.CallJavaMethod("SaveQrCodeImg#" + dir + "/qrImg.jpg");
			joinThreads();
			File gallery = new File(activity.getCacheDir(), "gallery");
			assertEquals(48, BitmapFactory.decodeFile(new File(gallery, "1.jpg").getPath()).getWidth());
			assertEquals(qr.getWidth(), BitmapFactory.decodeFile(new File(gallery, "2.jpg").getPath()).getWidth());

			// A download that is no image saves nothing and leaves the app running.
			png[0] = "not found".getBytes();
			// Exceptions on background threads would not fail the test by themselves. The default
			// handler records them, and it is reset to null afterwards.
			Throwable[] crash = new Throwable[1];
			Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
			activity.SaveQrCodePicture();
			joinThreads();
			Thread.setDefaultUncaughtExceptionHandler(null);
			assertNull(crash[0]);
			// The non-image download adds no third file.
			assertEquals(2, gallery.list().length);
		} finally {
			// Stopping the server in finally frees its port even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void shareImagesAreWrittenInTheShareDir() throws Exception {
		File dir = shareDir();
		activity.CallJavaMethod("LoadShareConfig#u1,r1,勇者,10,1001,一区");
		activity.CallJavaMethod("CreatShareImg#text,hello");
		// The first two fields are empty.
		activity.CallJavaMethod("MergeTextToImage#,,text,你好世界");
		activity.CallJavaMethod("GetInviteUrl#" + ROLE + "team");
		activity.CallJavaMethod("GetPuzzleUrl#" + ROLE + "3");
		activity.CallJavaMethod("GetShareData#" + ROLE + "head.png,1,100");
		idle();
		// Each call answers 1. CreatShareImg and MergeTextToImage answer with the path of the file
		// they wrote.
		assertEquals("Android_LoadShareCallback(1)", last("Android_LoadShareCallback"));
		assertEquals("Android_CreatShareImgCallback(" + dir + "/toshare.jpg)", last("Android_CreatShareImgCallback"));
		assertEquals("Android_MergeTextToImageCallback(" + dir + "/mergeshare.jpg)", last("Android_MergeTextToImageCallback"));
		assertEquals("Android_InviteUrlToImageCallback(1)", last("Android_InviteUrlToImageCallback"));
		assertEquals("Android_GetPuzzleUrlCallback(1)", last("Android_GetPuzzleUrlCallback"));
		assertEquals("Android_GetShareDataCallback(1)", last("Android_GetShareDataCallback"));
		for (String name : new String[] {"toshare", "mergeshare", "InviteUrlImg", "PuzzleUrlImg", "ShareDataImg"}) {
			assertTrue(name, BitmapFactory.decodeFile(dir + "/" + name + ".jpg").getWidth() > 0);
		}
		activity.TestShareFun(dir.getPath());
		// The written text begins with a space.
		assertEquals(" test write", new String(Files.readAllBytes(new File(dir, "t.txt").toPath())));
	}

	@Test
	public void tooFewFieldsGetNoReplyAndFailuresAnswerTheirCodes() {
		shareDir();
		// Each call is one field short: 1 of 2 for CreatShareImg, 3 of 4 for MergeTextToImage, 7
		// of 8 for GetInviteUrl and 9 of 10 for GetShareData. None of them replies, not even with
		// LowSDMemory.
		activity.CallJavaMethod("CreatShareImg#text");
		activity.CallJavaMethod("MergeTextToImage#,,text");
		activity.CallJavaMethod("GetInviteUrl#u1,r1,勇者,10,1001,一区,cb");
		activity.CallJavaMethod("GetShareData#" + ROLE + "head.png,1");
		idle();
		for (String reply : new String[] {"Android_CreatShareImgCallback", "Android_MergeTextToImageCallback",
				"Android_InviteUrlToImageCallback", "Android_GetShareDataCallback", "Android_LowSDMemory"}) {
			assertNull(last(reply));
		}
		// Most failures answer 2. CreatShareImg and ShareInfosBack answer with an empty argument,
		// and no platform list is sent.
		System.setProperty("fnsdk.fail", "loadShareConfig,createShareImage,getInviteUrl,getPuzzleUrl,getShareData,getShareUrl");
		activity.CallJavaMethod("LoadShareConfig#u1,r1,勇者,10,1001,一区");
		activity.CallJavaMethod("CreatShareImg#text,hello");
		activity.CallJavaMethod("GetInviteUrl#" + ROLE + "team");
		activity.CallJavaMethod("GetPuzzleUrl#" + ROLE + "3");
		activity.CallJavaMethod("GetShareData#" + ROLE + "head.png,1,100");
		activity.CallJavaMethod("GetShareInfo#r1,勇者,10,1001,一区,cb");
		idle();
		assertEquals("Android_LoadShareCallback(2)", last("Android_LoadShareCallback"));
		assertEquals("Android_CreatShareImgCallback()", last("Android_CreatShareImgCallback"));
		assertEquals("Android_InviteUrlToImageCallback(2)", last("Android_InviteUrlToImageCallback"));
		assertEquals("Android_GetPuzzleUrlCallback(2)", last("Android_GetPuzzleUrlCallback"));
		assertEquals("Android_GetShareDataCallback(2)", last("Android_GetShareDataCallback"));
		assertEquals("Android_ShareInfosBack()", last("Android_ShareInfosBack"));
		assertNull(last("Android_SharePlatformsBack"));
	}

	@Test
	public void noShareDirAnswersLowSDMemory2() {
		// The new activity is built with storage removed, so it has no share directory, and it
		// answers Android_LowSDMemory(2).
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		SSJPlatformFnActivity noCard = Robolectric.buildActivity(SSJPlatformFnActivity.class).setup().get();
		noCard.CallJavaMethod("CreatShareImg#text,hello");
		idle();
		assertEquals("Android_LowSDMemory(2)", last("Android_LowSDMemory"));
	}

	@Test
	public void fnShareAnswersShareBackAndStatsOnlyANonZeroStatus() {
		// The arguments are type, platform, content and status. Type 2 shares the content as
		// imagePath, replies ShareBack(2) and then records the stat for status 5.
		activity.CallJavaMethod("FNShare#2,qq,/sdcard/a.jpg,5");
		idle();
		assertTrue(sdk().contains("share to qq: image{title=null, desc=null, link=null, imagePath=/sdcard/a.jpg, text=null}"));
		assertEquals("Android_ShareBack(2)", last("Android_ShareBack"));
		assertTrue(sdk().get(sdk().size() - 1).startsWith("shareStat status=5 image{"));
		activity.CallJavaMethod("FNShare#3,qq,hello,0");
		activity.CallJavaMethod("FNShare#9,qq,hello,1");
		idle();
		// Of the two later calls, only one more ShareBack(2) is expected. Neither adds a shareStat
		// line: one has status 0 and the other has type 9.
		assertEquals(2, unity().stream().filter(m -> m.equals("Android_ShareBack(2)")).count());
		assertEquals(1, sdk().stream().filter(line -> line.startsWith("shareStat")).count());
	}
}
