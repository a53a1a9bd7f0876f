package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Arrays;

/**
 * Plain stand-in for the channel SDK (sign-in, billing, version check, channel screens, location,
 * pictures and share data). Its answers are computed from each call's parameters; what only the
 * outside world could know comes from system properties: fnsdk.user, fnsdk.fail, fnsdk.update,
 * fnsdk.location, fnsdk.share.url. Billing always answers unpaid.
 */
public class SsjjFNSDK {
	private static final String TAG = "FNSDK";
	private static final SsjjFNSDK instance = new SsjjFNSDK();

	private SsjjFNUserListener userListener;
	private Object locationListener;

	public static SsjjFNSDK getInstance() {
		return instance;
	}

	/** True when fnsdk.fail names the call. */
	static boolean fails(String call) {
		return Arrays.asList(System.getProperty("fnsdk.fail", "").split(",")).contains(call);
	}

	private static String shareUrl() {
		return System.getProperty("fnsdk.share.url", "http://localhost:8080/share");
	}

	private static void log(String name, String... fields) {
		Log.i(TAG, name + " " + String.join(",", fields));
	}

	public void init(Activity activity, SsjjFNInitListener listener) {
		if (fails("init")) {
			listener.onFailed("init failed");
		} else {
			listener.onSucceed();
		}
	}

	public void setUserListener(SsjjFNUserListener listener) {
		userListener = listener;
	}

	private static SsjjFNUser user() {
		SsjjFNUser user = new SsjjFNUser();
		user.name = System.getProperty("fnsdk.user", "player");
		user.uid = String.valueOf(user.name.hashCode() & 0x7fffffff);
		user.ext = FNConfig.fn_platformTag;
		return user;
	}

	public void login(Activity activity) {
		if (fails("login")) {
			userListener.onLoginFailed("login failed");
		} else {
			userListener.onLoginSucceed(user());
		}
	}

	public void switchUser(Activity activity) {
		userListener.onSwitchUser(user());
	}

	public void logout(Activity activity) {
		userListener.onLogout();
	}

	public void logLoginFinish(String uid) {
		log("logLoginFinish", uid);
	}

	public void setOauthData(Activity activity, String oauthData) {
		log("setOauthData", oauthData);
	}

	public void logSelectServer(String a, String b, String c) {
		log("logSelectServer", a, b, c);
	}

	public void logCreateRole(String a, String b, String c, String d) {
		log("logCreateRole", a, b, c, d);
	}

	public void logRoleLevel(String a, String b) {
		log("logRoleLevel", a, b);
	}

	public void logEnterGame(String a, String b, String c, String d, String e) {
		log("logEnterGame", a, b, c, d, e);
	}

	public void pay(Activity activity, SsjjFNProduct p, SsjjFNPayListener listener) {
		log("pay", "uid=" + p.uid, "productName=" + p.productName, "productDesc=" + p.productDesc,
				"price=" + p.price, "productCount=" + p.productCount, "rate=" + p.rate, "productId=" + p.productId,
				"coinName=" + p.coinName, "callbackInfo=" + p.callbackInfo, "serverId=" + p.serverId,
				"roleName=" + p.roleName, "roleId=" + p.roleId, "level=" + p.level, "gameName=" + p.gameName);
		listener.onFailed("未支付");
	}

	/** Calls the listener's callback that fnsdk.update names. */
	public void checkAndUpdateVersion(Activity activity, SsjjFNUpdateListener listener) {
		String outcome = System.getProperty("fnsdk.update", "onNotNewVersion");
		try {
			for (Method method : SsjjFNUpdateListener.class.getMethods()) {
				if (method.getName().equals(outcome)) {
					method.invoke(listener, method.getParameterCount() == 0 ? new Object[0] : new Object[] {outcome});
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean isSurportFunc(String funcTag) {
		return !SsjjFNTag.FUNC_showPlatformExitDialog.equals(funcTag);
	}

	public void showUserCenter(Activity activity) {
		log("showUserCenter");
	}

	public void showGameCenter(Activity activity) {
		log("showGameCenter");
	}

	public void showFloatBar(Activity activity) {
		log("showFloatBar");
	}

	public void hideFloatBar(Activity activity) {
		log("hideFloatBar");
	}

	public void showBBS(Activity activity) {
		log("showBBS");
	}

	public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
		log("showPlatformExitDialog", "not supported");
	}

	/** Completes once the game's current work on the main thread is done. */
	public void exit(final SsjjFNExitListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onCompleted();
			}
		});
	}

	public void onNewIntent(Intent intent) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onStart() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onDestroy() {
	}

	public void invoke(Activity activity, String func, SsjjFNParams params, SsjjFNListener listener) {
		log("invoke", func, String.valueOf(params));
		if (fails(func)) {
			listener.onCallback(1, func + " failed", null);
			return;
		}
		switch (func) {
			case "tenloc_registerLocationListener":
				registerLocation(Long.parseLong(params.get("interval")), listener);
				break;
			case "tenloc_unregisterLocationListener":
				locationListener = null;
				listener.onCallback(0, "unregistered", params);
				break;
			case "pickImageFromCamera":
			case "pickImageFromLocal":
				Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
				picture.eraseColor(func.equals("pickImageFromCamera") ? Color.rgb(70, 130, 180) : Color.rgb(60, 160, 90));
				answerImage(picture, params.get("outputPath"), params, listener);
				break;
			case "pickImageFromCrop":
				answerImage(crop(params), params.get("outputPath"), params, listener);
				break;
			case "uploadImage":
				File image = new File(params.get("imagePath"));
				if (image.isFile()) {
					SsjjFNParams data = new SsjjFNParams();
					data.add("url", shareUrl() + "/upload/" + image.getName());
					listener.onCallback(0, "uploaded", data);
				} else {
					listener.onCallback(1, "no image at " + image, null);
				}
				break;
			case "loadShareConfig":
				listener.onCallback(0, "loaded", params);
				break;
			case "createShareImage":
				answerImage(textImage(null, String.valueOf(params), 40),
						params.get("savePath"), params, listener);
				break;
			case "mergeTextToImage":
				answerImage(textImage(BitmapFactory.decodeFile(params.get("shareBgPath")), params.get("text"),
						Integer.parseInt(params.get("maxTextCount"))), params.get("savePath"), params, listener);
				break;
			case "getInviteUrl":
			case "getPuzzleUrl":
			case "getShareData":
			case "getShareUrl":
				listener.onCallback(0, "ok", shareData(func, params));
				break;
			default:
				listener.onCallback(1, func + " not supported", null);
		}
	}

	/** Reports a fix (from fnsdk.location) or a failure every interval until unregistered, at most 4 times. */
	private void registerLocation(long interval, final SsjjFNListener listener) {
		final Object registration = new Object();
		locationListener = registration;
		Handler handler = new Handler(Looper.getMainLooper());
		for (int i = 0; i < 4; i++) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (locationListener != registration) {
						return;
					}
					String location = System.getProperty("fnsdk.location", "");
					String[] fix = location.split(",");
					if (fix.length < 4) {
						listener.onCallback(1, "no fix", null);
						return;
					}
					SsjjFNParams data = new SsjjFNParams();
					data.add("longitude", fix[0]);
					data.add("latitude", fix[1]);
					data.add("province", fix[2]);
					data.add("city", fix[3]);
					listener.onCallback(0, "fix", data);
				}
			}, i * interval);
		}
	}

	/** The input picture cropped about its centre to aspectW:aspectH, or null when there is none. */
	private static Bitmap crop(SsjjFNParams params) {
		Bitmap src = BitmapFactory.decodeFile(params.get("inputPath"));
		if (src == null) {
			return null;
		}
		int aspectW = Integer.parseInt(params.get("aspectW"));
		int aspectH = Integer.parseInt(params.get("aspectH"));
		int w = src.getWidth();
		int h = w * aspectH / aspectW;
		if (h > src.getHeight()) {
			h = src.getHeight();
			w = h * aspectW / aspectH;
		}
		return Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
	}

	/** The text, maxPerLine characters a line, drawn on bg or on a plain picture. */
	private static Bitmap textImage(Bitmap bg, String text, int maxPerLine) {
		Bitmap image = Bitmap.createBitmap(bg == null ? 640 : bg.getWidth(), bg == null ? 360 : bg.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);
		if (bg == null) {
			canvas.drawColor(Color.rgb(250, 240, 220));
		} else {
			canvas.drawBitmap(bg, 0, 0, null);
		}
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(32);
		text = text == null ? "" : text;
		for (int i = 0; i * maxPerLine < text.length(); i++) {
			canvas.drawText(text.substring(i * maxPerLine, Math.min(text.length(), (i + 1) * maxPerLine)), 24, 56 + i * 40, paint);
		}
		return image;
	}

	private static void answerImage(Bitmap image, String path, SsjjFNParams params, SsjjFNListener listener) {
		if (image == null) {
			listener.onCallback(1, "no picture to write at " + path, null);
			return;
		}
		try (FileOutputStream out = new FileOutputStream(path)) {
			image.compress(Bitmap.CompressFormat.JPEG, 90, out);
			listener.onCallback(0, "saved", params);
		} catch (Exception e) {
			listener.onCallback(1, "no image written at " + path + ": " + e, null);
		}
	}

	/** The share links of the role in params, with its QR code as a base64 PNG. */
	private static SsjjFNParams shareData(String func, SsjjFNParams params) {
		StringBuilder query = new StringBuilder();
		try {
			for (String key : new String[] {"uid", "roleId", "roleName", "roleLevel", "serverId", "serverName"}) {
				query.append(query.length() == 0 ? "" : "&").append(key).append('=')
						.append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
			}
			String url = shareUrl() + "/" + func + "?" + query;
			BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 256, 256);
			Bitmap qr = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
			for (int y = 0; y < matrix.getHeight(); y++) {
				for (int x = 0; x < matrix.getWidth(); x++) {
					qr.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			qr.compress(Bitmap.CompressFormat.PNG, 100, png);

			SsjjFNParams data = new SsjjFNParams();
			data.add("url", url);
			data.add("fullurl", url + "&callbackInfo=" + URLEncoder.encode(String.valueOf(params.get("callbackInfo")), "UTF-8"));
			data.add("qrdata", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
			data.add("qrcode", shareUrl() + "/qrcode.png?url=" + URLEncoder.encode(url, "UTF-8"));
			data.add("iconurl", shareUrl() + "/icon.png");
			data.add("title", params.get("roleName") + "@" + params.get("serverName"));
			data.add("desc", func);
			return data;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
