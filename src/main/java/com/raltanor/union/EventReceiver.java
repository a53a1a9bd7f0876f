/*
 * Handles alarm broadcasts whose integer extra "type" picks the path. Type 4 first cancels the
 * broadcast alarms with request codes 1 to 3. Type 1 is dropped when the scheduled time is more
 * than ten minutes from now, and type 2 when today is not the requested weekday. Every call that
 * is not dropped, type 4 included, then tries to post a notification built from the "id", "title"
 * and "content" extras. The notification is shown only when the app's package is not the top
 * running task, and tapping it opens SSJPlatformFnActivity.
 */
package com.raltanor.union;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ssj.ssjsdklib.SDKDebug;

import java.util.Calendar;
import java.util.List;

/**
 * 处理闹钟事件的消息接收器
 */
public class EventReceiver extends BroadcastReceiver {
	 /**
	  * 接收处理闹钟事件消息
	  */
	 public void onReceive(Context context, Intent intent) {
		 SDKDebug.Log("EventReceiver.onReceive(XXXXXXXX)"+intent.getAction());
		
		 // A missing extra gives 0, which passes no check and goes straight to the notification.
		 int eventtype = intent.getIntExtra("type",0);
		 
		//4取消每日提示
		if (eventtype==4) {
			CancelDayNotice(context);
		}else {
			

			Calendar mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(System.currentTimeMillis());

			//误差超过10分钟不通知
			if (eventtype == 1) {
				// Minutes since midnight, e.g. 20:00 gives 1200 and a current 20:15 gives 1215, a
				// gap of 15, so nothing is shown. Times on either side of midnight count as far
				// apart.
				int time1 = intent.getIntExtra("hour", 0) * 60 + intent.getIntExtra("min", 0);
				int time2 = (mCalendar.get(Calendar.HOUR_OF_DAY)) * 60+mCalendar.get(Calendar.MINUTE);
				if (Math.abs(time1 - time2) > 10) {
					SDKDebug.Log("误差超过10分钟不弹提示 time1=" + time1 + " time2=" + time2);
					return;
				}
			}
		
			if (eventtype == 3) {

			}else if (eventtype == 2) {
				// DAY_OF_WEEK runs from 1 (Sunday) to 7, so the "day" extra is zero-based: 0
				// matches Sunday.
				int day = intent.getIntExtra("day", 0) + 1;
				
				// 不是指定的星期几则不通知
				if (day != mCalendar.get(Calendar.DAY_OF_WEEK)) {
					return;
				}

			}
		}
		// Types 3 and 4 and any unknown type also reach this call.
		notification(intent.getIntExtra("id", 0), context, intent.getStringExtra("title"),
				intent.getStringExtra("content"));
	 }
	 
	 protected boolean isTopActivity(Context ct){
			
			String packageName=ct.getPackageName();
			ActivityManager activityManager = (ActivityManager) ct.getSystemService(Context.ACTIVITY_SERVICE);
			// Only the most recent task is fetched, since only its top activity is compared.
			List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
			
			if(tasksInfo.size() > 0){
			//应用程序位于堆栈的顶层
			if(packageName.equals(tasksInfo.get(0).topActivity.getPackageName())){
				return true;
			}
			}
			return false; 
		}

	 
	 
	 private void notification(int id , Context ct , String title , String context){
			//判断是否在前台，不在前台才提示
			if (!isTopActivity(ct)) {
				NotificationManager manager = (NotificationManager) ct.getSystemService(Context.NOTIFICATION_SERVICE);
				// The content string is also used as the ticker text.
				Notification notification = new Notification(com.raltanor.union.R.drawable.app_icon,
						context, System.currentTimeMillis());// 第一个参数是通知中显示的应用图标
				notification.defaults = Notification.DEFAULT_ALL;
				notification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动消失

				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.setClass(ct, SSJPlatformFnActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				// Request code 0 and flags 0 give the same PendingIntent for every notification.
				PendingIntent pi = PendingIntent.getActivity(ct.getApplicationContext(), 0, intent, 0);
				notification.setLatestEventInfo(ct.getApplicationContext(), title, context, pi);
				manager.notify(id, notification);
			}
	}
	 
	 public void OnTestNotice(Context ct){
	 }
	
	 /**
	  * 取消每日的提示
	  */
	 private void CancelDayNotice(Context ct)
		{
			// The action and request codes must match those used when the alarms were set, because
			// cancel matches on the intent's action and the request code, not its extras.
			final String ACTION_EVENT_ALARM = "game.JPFR_ACTION_EVENT_ALARM";

			 AlarmManager alarm = (AlarmManager) ct.getSystemService(Context.ALARM_SERVICE);
		
		     Intent alarmIntent = new Intent(ACTION_EVENT_ALARM);
		     PendingIntent pIntentlarm=null;
		     
		     pIntentlarm = PendingIntent.getBroadcast(ct, 1,
		    			alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		     alarm.cancel(pIntentlarm);
		     
		     pIntentlarm = PendingIntent.getBroadcast(ct, 2,
					alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		     alarm.cancel(pIntentlarm);
		     pIntentlarm = PendingIntent.getBroadcast(ct, 3,
					alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		     alarm.cancel(pIntentlarm);
		     
		 
		     SDKDebug.Log("CancelDayNotice() 取消每日提示");
		 }
		 
}
