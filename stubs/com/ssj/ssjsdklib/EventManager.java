package com.ssj.ssjsdklib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

/**
 * Replacement of the studio's SDK library, notice part. It reads the notices file, a JSON array of
 * {id, type, hour, min, day, title, content}, and sets one alarm per type with the type as the
 * request code: 1 daily at hour:min, 2 weekly on weekday day (0 = Sunday), 3 when
 * SetConditionNotice arms it, 4 once at hour:min, when EventReceiver cancels the daily ones.
 */
public class EventManager {
	public static final String ACTION_EVENT_ALARM = "game.JPFR_ACTION_EVENT_ALARM";
	private static final EventManager instance = new EventManager();

	private Context context;
	private JSONObject delayNotice;

	public static EventManager getInstance() {
		return instance;
	}

	public void InitEvent(Context context, String path) {
		this.context = context;
		StringBuilder ids = new StringBuilder();
		try {
			JSONArray notices = new JSONArray(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
			for (int i = 0; i < notices.length(); i++) {
				JSONObject notice = notices.getJSONObject(i);
				int type = notice.getInt("type");
				Calendar at = nextTime(notice.optInt("hour"), notice.optInt("min"));
				if (type == 1) {
					alarm().setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY, intent(notice));
				} else if (type == 2) {
					while (at.get(Calendar.DAY_OF_WEEK) != notice.optInt("day") + 1) {
						at.add(Calendar.DAY_OF_YEAR, 1);
					}
					alarm().setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, intent(notice));
				} else if (type == 3) {
					delayNotice = notice;
				} else if (type == 4) {
					alarm().set(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), intent(notice));
				}
				ids.append(ids.length() == 0 ? "" : ",").append(notice.optInt("id"));
			}
		} catch (Exception e) {
			SDKDebug.Log("InitEvent() " + e);
		}
		SsjSDK.getInstance().callBack("PlatFormNotic", ids.toString());
	}

	/** Arms the type-3 notice the given seconds from now. */
	public void SetConditionNotice(int second) {
		if (delayNotice != null) {
			alarm().set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + second * 1000L, intent(delayNotice));
		}
	}

	/** Fires a type-0 notice the given seconds from now. */
	public void OnTestNotice(Context context, int second) {
		this.context = context;
		try {
			JSONObject notice = new JSONObject().put("id", 0).put("type", 0)
					.put("title", "测试通知").put("content", second + "秒后的测试通知");
			alarm().set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + second * 1000L, intent(notice));
		} catch (Exception e) {
			SDKDebug.Log("OnTestNotice() " + e);
		}
	}

	private AlarmManager alarm() {
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	private PendingIntent intent(JSONObject notice) {
		Intent intent = new Intent(ACTION_EVENT_ALARM);
		intent.putExtra("id", notice.optInt("id"));
		intent.putExtra("type", notice.optInt("type"));
		intent.putExtra("hour", notice.optInt("hour"));
		intent.putExtra("min", notice.optInt("min"));
		intent.putExtra("day", notice.optInt("day"));
		intent.putExtra("title", notice.optString("title"));
		intent.putExtra("content", notice.optString("content"));
		return PendingIntent.getBroadcast(context, notice.optInt("type"), intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private static Calendar nextTime(int hour, int min) {
		Calendar at = Calendar.getInstance();
		at.set(Calendar.HOUR_OF_DAY, hour);
		at.set(Calendar.MINUTE, min);
		at.set(Calendar.SECOND, 0);
		at.set(Calendar.MILLISECOND, 0);
		if (at.getTimeInMillis() <= System.currentTimeMillis()) {
			at.add(Calendar.DAY_OF_YEAR, 1);
		}
		return at;
	}
}
