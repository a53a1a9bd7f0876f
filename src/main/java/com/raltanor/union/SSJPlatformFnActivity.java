/*
 * Bridges a Unity game to a channel SDK, a voice SDK, push, crash reporting and Android services
 * from one activity. Unity calls in through CallJavaMethod with a "name#params" string, and most
 * commands are split on commas and posted to the main looper before the SDK is called. Results go
 * back through UnityPlayer.UnitySendMessage to the receiver object named by UnityMsgReceiver.
 * Login fills mUid and pid, and GetShareInfo fills shareUrl and qrCodeUrl, so later pay, share,
 * clipboard and QR-save calls depend on those having run first. onCreate must run PluginToolsInit
 * before InitFnSDK, because SDK failure callbacks use m_pluginTool.
 */
package com.raltanor.union;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.ssj.ssjsdklib.EventManager;
import com.ssj.ssjsdklib.IflytekManager;
import com.ssj.ssjsdklib.SsjSDK;
import com.ssj.tools.PluginTool;
import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.lanvelor.fnsdk.core.SsjjFNSpecial;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNSubmitData;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.share.FNShare;
import com.lanvelor.fnsdk.core.share.FNShareFactory;
import com.lanvelor.fnsdk.core.share.FNShareItem;
import com.lanvelor.fnsdk.core.share.FNShareListener;
import com.lanvelor.fnsdk.core.share.ShareStat;
import com.lanvelor.fnsdk.platform.FNConfig;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SSJPlatformFnActivity extends UnityPlayerActivity {
	private static final String TAG = SSJPlatformFnActivity.class.getSimpleName();
	/**
	 * Static handle to the most recently created activity, assigned in onCreate, so code without a
	 * reference to this object can reach it.
	 */
	public static UnityPlayerActivity instance = null;
	/**
	 * Every UnitySendMessage in this class targets the GameObject with this exact name, so the
	 * Unity scene object must keep it.
	 */
	public static final String UnityMsgReceiver = "MainController";	// unity接收消息对象
	Context mContext = null;

	/**
	 * Log level shared by all instances: 0 disables ShowLog, 1 or more writes logs, and above 1
	 * ToastMessage also shows a toast. platformLogin can overwrite it from Unity.
	 */
	static int debugStatus = 1;							// 是否启动打印日志

	private PluginTool m_pluginTool = null;			// 插件工具类
	/**
	 * Channel user id, set by onLoginSucceed or LoginSucc. platformPay and GetShareInfo read it,
	 * so both need a prior login.
	 */
	private String mUid;
	/**
	 * Failed location callbacks add up across every GetGPS call on this activity, and listening
	 * stops once the count passes 3.
	 */
	private int gpsFailNum = 0;

	/**
	 * Becomes true after the first platformLogin. From then on, onResume sends
	 * Android_JudgeReturnRoom to Unity.
	 */
	private boolean isInitPlatform = false;
	/**
	 * Platform id copied from FNConfig on successful SDK init. It stays null until then and is
	 * appended as the last field of the login string.
	 */
	private String pid ;
	/**
	 * Channel description built on init success as {fnpid='…',fnptag='…',…}. It is forwarded to
	 * Unity on each login success.
	 */
	private String platformInfo;
	
	/**
	 * Share statistics code parsed from the last FNShare request. It is read only when the share
	 * succeeds, so a newer FNShare call made before that callback replaces it.
	 */
	private int FNShareStatus = 0;
	
	/**
	 * Storage directory reported by SsjSDK in onCreate, or "" when none is found.
	 */
	private String apkSDPath = "";
	/**
	 * Directory for generated share images: apkSDPath plus "/Share". It stays "" when apkSDPath is
	 * empty, and the share-image methods then report Android_LowSDMemory "2" instead of calling
	 * the SDK.
	 */
	private String ShareImagPath="";			
	
	/**
	 * Version-update callbacks. Unity gets Andoid_platformVersionUpdateCallback "1" for no update,
	 * a cancelled normal update, an exception or a failed check, and "2" while a forced update
	 * loads. A cancelled forced update sends ExitCallback. Missing storage and network errors go
	 * to m_pluginTool.OnVersionFalse with "03" and "04".
	 */
	private SsjjFNUpdateListener mSsjjFNUpdateListener = new SsjjFNUpdateListener() {

		// Holds only the last status text and is shared by every callback below. It is used only
		// for logging.
		String msg = "";
		
		@Override
		public void onNotSDCard() {
			msg = "未发现SD卡";
			ShowLog(msg);
                        // m_pluginTool is created in onCreate before the update check can run, so
                        // it is non-null here.
                        m_pluginTool.OnVersionFalse("03");
		}
		
		@Override
		public void onNotNewVersion() {
			ShowLog("onNotNewVersion() 未发现新版本");
			UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Andoid_platformVersionUpdateCallback", "1");
		}
		
		@Override
		public void onNormalUpdateLoading() {

			msg = "普通更新加载中...";
			ShowLog(msg);
		}
		
		@Override
		public void onForceUpdateLoading() {

			msg = "强制更新加载中...";
			ShowLog(msg);
			UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Andoid_platformVersionUpdateCallback", "2");
		}
		
		@Override
		public void onCancelForceUpdate() {
			msg = "取消强制更新";
			ShowLog(msg);
			// Unity is told to exit rather than continue, because the player refused a mandatory
			// update.
			UnityPlayer.UnitySendMessage(UnityMsgReceiver, "ExitCallback", "");
		}
		
		@Override
		public void onCancelNormalUpdate() {

			msg = "取消普通更新";
			ShowLog(msg);
			UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Andoid_platformVersionUpdateCallback", "1");
		}
		
		@Override
		public void onNetWorkError() {
			msg = "网络错误";
			ShowLog(msg);
                        m_pluginTool.OnVersionFalse("04");
                        
		}
		
		@Override
		public void onException(String exception) {

			msg = "更新异常";
			ShowLog(msg);
			UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Andoid_platformVersionUpdateCallback", "1");
		}
		
		@Override
		public void onCheckVersionFailure() {

			msg = "检测版本失败";
			ShowLog(msg);
			UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Andoid_platformVersionUpdateCallback", "1");
		}
		
	};
	
	// 分享链接与二维码地址
	private String qrCodeUrl = "";	
	/**
	 * Share link from the last successful GetShareInfo; qrCodeUrl above holds that call's QR code
	 * URL. Both stay "" until then. SaveShareUrl copies shareUrl and SaveQrCodePicture downloads
	 * qrCodeUrl.
	 */
	private String shareUrl = "";					
	
	// 测试显示消息
	public Handler handler = new Handler()
	{
		// Runs on the thread that created the activity, because the no-argument Handler binds to
		// that thread's looper. Background callers can therefore post toast text through it.
		// msg.obj must be non-null.
		public void handleMessage(Message msg)
		{
			Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {				// 初始化调用
		super.onCreate(savedInstanceState);
		this.mContext = this;
		instance = this;

		ShowLog("PlatformActivity/onCreate() Start");

		// 初始化Sdk库
		PlatformHandler platformHandler = new PlatformHandler();
		// Must come first: getDiskDir below and the SDK init rely on this library being set up
		// with the activity class and handler.
		SsjSDK.getInstance().InitSDKLlib(mContext, R.drawable.app_icon, SSJPlatformFnActivity.class, platformHandler);
		apkSDPath = SsjSDK.getInstance().getDiskDir(mContext);
		// An empty disk dir leaves ShareImagPath as "", which later turns share-image requests
		// into Android_LowSDMemory "2" replies.
		if(!apkSDPath.equals("")){
			ShareImagPath = apkSDPath+"/Share";
		}

		// Runs before InitFnSDK because the SDK's init-failure and update callbacks call into
		// m_pluginTool.
		PluginToolsInit();				// 初始化插件接口
		InitFnSDK();					// 初始化渠道SDK

		// 科大讯飞初始化
		IflytekManager.getInstance().Init(mContext);
		
		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

		ShowLog("End onCreate()");
	}

	// 初始化渠道SDK
	public void InitFnSDK()
	{
		ShowLog("InitFnSDK()");
		// The init callback and the user listener are registered back to back, so login events
		// have a listener before Unity can request a login.
		initFNSdk();
		initUserListener();
	}

	// 初始化插件服务
	public void PluginToolsInit()
	{
		// The guard makes repeat calls harmless: only the first creates and initialises the tool.
		if(m_pluginTool == null)
		{
			ShowLog("PluginToolsInit()");
			m_pluginTool = new PluginTool();
			m_pluginTool.Init();				// 初始化平台接口
		}
	}


/**************************************************************************** 渠道接口 **************************************************************************************/
	
	//初始化渠道SDK
	private void initFNSdk(){
		// The init result arrives asynchronously. pid and platformInfo are filled only in
		// onSucceed, and the switch-user and logout capabilities are announced to Unity there with
		// "1".
		SsjjFNSDK.getInstance().init(this, new SsjjFNInitListener() {
			
			@Override
			public void onSucceed() {
				ShowLog("初始化成功");
				pid =FNConfig.fn_platformId;
				UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_initFNSdkCallback", pid);
				if(isSurportFunc(SsjjFNTag.FUNC_switchUser)){
					UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_FNSwitchUserCallback", "1");
				}
				
				if(isSurportFunc(SsjjFNTag.FUNC_logout)){
					UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_FNLogout", "1");
				}
				
				String fnpid = FNInfo.getFNPid();
                String fnptag = FNInfo.getFNPTag();
                String fnpidraw = FNInfo.getRawFNPid();
                String fnptagraw = FNInfo.getRawFNPTag();
                String syChannel = FNInfo.getSYChannel();
                
                platformInfo = String.format("{fnpid='%s',fnptag='%s',fnpidraw='%s',fnptagraw='%s',syChannel='%s'}", fnpid ,fnptag ,fnpidraw , fnptagraw , syChannel);
			}
			
			@Override
			public void onFailed(String msg) {
				ShowLog("初始化失败");
                               // Init failure is reported only to the plugin tool; Unity gets no
                               // init callback in this case.
                               m_pluginTool.OnSDKFalse();
			}
		});
	}
	
	//获取当前进程名称
	private static String getProcessName(int pid) {
		// Reads the process name from /proc/<pid>/cmdline. The file pads the name with NUL bytes,
		// and trim() strips them because it removes every char at or below U+0020. Any read error
		// yields null, and the reader is closed in finally either way.
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
			String processName = reader.readLine();
			if (!TextUtils.isEmpty(processName)) {
				processName = processName.trim();
			}
			return processName;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		return null;
	}
	
	// 统一UNITY 函数接口  FunName 函数名称 Params 参数  以#分割
	public void CallJavaMethod(String AllParams) {
		String FunName = "";
		String Params = "";
		int Index = AllParams.indexOf("#");
		if (Index == -1) {
			FunName = AllParams;
		} else {
			FunName = AllParams.substring(0, Index);
			Params = AllParams.substring(Index + 1, AllParams.length());
		}
		ShowLog("CallJavaMethod() FunName=" + FunName + " Params=" + Params);

		if (FunName.equals("platformLogin")) {  		// 初始登陆接口
			platformLogin(Params);  // 帐号登陆验证
		} else if (FunName.equals("platformLogChooseServer")) { // 帐号选服日志
			platformLogChooseServer(Params);
		} else if (FunName.equals("LoginSucc")) { // 登陆成功回复Java处理
			LoginSucc(Params);
		} else if (FunName.equals("platformLogOpenGame")) { // 打开游戏主界面打印日志
			platformLogOpenGame(Params);
		} else if (FunName.equals("platformLogBeforeLogin")) { // 登录前所需要记录的日志
			platformLogBeforeLogin(Params);
		} else if (FunName.equals("showFloatBar")) { // 悬浮渠道
			showFloatBar();
		} else if (FunName.equals("createRoleLog")) { // 创建角色日志
			createRoleLog(Params);
		} else if (FunName.equals("roleLevelLog")) { // 升级上传日志
			roleLevelLog(Params);
		} else if (FunName.equals("enterGameLog")) { 	// 进入游戏日志
			enterGameLog(Params);
		} else if(FunName.equals("queryAntiAddiction")) {
			queryAntiAddiction();
		} else if (FunName.equals("switchUser")) { // 切换用户
			switchUser();
		} else if (FunName.equals("platformLogout")) { 	// 登出帐号
			platformLogout();
		} else if(FunName.equals("platformClean")) {
			platformClean(Params);
		} else if (FunName.equals("ExitDialog")) {  		// 退出面板
			ExitDialog();
		} else if (FunName.equals("platformVersionUpdate")) { // 版本检测
			platformVersionUpdate("");
		} else if (FunName.equals("RestartApp")) { // 重新启动APP
			RestartApp();
		}
		else if (FunName.equals("StartTalk")) { // 开始录音
			startTalk(Params);
		}else if (FunName.equals("StopTalk")) { // 停止录音
			stopTalk();
		}else if (FunName.equals("CancelTalk")) { // 取消录音
			cancelTalk();
		}else if (FunName.equals("PlaySound")) { // 开始播放语音
			playSound(Params);
		}else if (FunName.equals("StopSound")) { // 停止播放语音
			stopSound();
		} else if(FunName.equals("UploadPhoto")) {
			UploadPhoto(Params);
		} else if(FunName.equals("GetGPS")) {
			GetGPS();
		} else if(FunName.equals("FNGetPhotoFromCamera")) {
			/**调用相机**/
			FNGetPhotoFromCamera();
		} else if(FunName.equals("FNGetPhotoFromLibrary")) {
			/**调用相册**/
			FNGetPhotoFromLibrary();
		} else if(FunName.equals("platformPay")) {
			/** 计费**/
			platformPay(Params);
		} else if(FunName.equals("OpenHalfKeyboard")){
			/**打开半屏键盘**/
			OpenHalfKeyboard(Params);
		} else if(FunName.equals("OpenJmAccountSetting")){
			/**金盟账号设置自动打开设置界面**/
			OpenJmAccountSetting();
		} else if(FunName.equals("IsJmBandingInfo")){
			/**查询金盟账号是否绑定手机**/
			IsJmBandingInfo();
		} else if(FunName.equals("IsJmSupportPay")){
			/**查询当前官包是否支持充值**/
			IsJmSupportPay();
		} 
		else if(FunName.equals("InitYayaRTV")|| FunName.equals("LoginRoom")|| FunName.equals("LogoutRoom")|| FunName.equals("MicUp")|| FunName.equals("MicDown")){
		
		}else if(FunName.equals("LoadShareConfig")){
			LoadShareConfig(Params);
		}else if(FunName.equals("CreatShareImg")){
			CreatShareImg(Params);
		}else if (FunName.equals("MergeTextToImage")) {
			MergeTextToImage(Params);
		}else if(FunName.equals("GetInviteUrl")){
			GetInviteUrl(Params);
		}else if(FunName.equals("GetPuzzleUrl")){
			GetPuzzleUrl(Params);
		}else if(FunName.equals("GetShareData")){
			GetShareData(Params);
		}else if(FunName.equals("GetShareInfo")){
			GetShareInfo(Params);
		}else if(FunName.equals("FNShare")){
			FNShare(Params);
		}
		else if(FunName.equals("SaveShareUrl")){
			SaveShareUrl();
		}
		else if(FunName.equals("SaveQrCodeImg")){
			SaveQrCodeImg(Params);
		}
		else if(FunName.equals("TestShareFun")){
			TestShareFun(Params);
		}else if(FunName.equals("testJavaCrash")) {
			CrashReport.testJavaCrash();
		} else if(FunName.equals("javaError")) {
			// 故意越界访问，用于测试Java异常
			int[] values = new int[]{1};
			for(int i = 0 ;i < 2 ;i ++) {
				int value = values[i];
			}
		}
			
	}

	// 推送Push
	public void InitPushSDK(String appID) {	}

	/**
	 * Only the exact strings "on", "off" and "stop" act; anything else, including null, is ignored
	 * because the literal is the receiver of equals.
	 */
	public void SetPushEnable(String SetType) {
		if("on".equals(SetType))
		{
			PushManager.getInstance().turnOnPush(getApplicationContext());
		}
		else if("off".equals(SetType))
		{
			PushManager.getInstance().turnOffPush(getApplicationContext());
		}
		else if("stop".equals(SetType))
		{
			PushManager.getInstance().stopService(getApplicationContext());
		}
	}


	public  void InintLang(String ChannelID)
	{

	}

	//平台登录
	public void platformLogin(final String param) {
		// The SDK login UI is posted to the main thread, while the debug level and flag below are
		// set at once on the calling thread.
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {

			@Override
			public void run() {
				ShowLog("platformLogin()");
				SsjjFNSDK.getInstance().login(SSJPlatformFnActivity.this);
			}
		});

		// A non-numeric param throws NumberFormatException here, after the login is already
		// queued, so login still runs but isInitPlatform stays false.
		if (param != null && !param.equals(""))
			debugStatus = Integer.parseInt(param);

		isInitPlatform = true;
	}
	
	private void initUserListener(){
		// Each outcome except a normal login success first tells Unity to drop its login cover.
		// Login success instead sends the platform info, login data and share directory.
		SsjjFNSDK.getInstance().setUserListener(new SsjjFNUserListener() {
			
			@Override
			public void onSwitchUser(SsjjFNUser user) {
				RemoveLoginCover();
				ShowLog("蜂鸟SDK--切换账号成功");
				UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Andoid_onFNSwitchUser", "");
			}
			
			@Override
			public void onLoginSucceed(SsjjFNUser user) {
				StringBuffer sBuffer = new StringBuffer();
				ShowLog("蜂鸟SDK--登录成功");
				// Builds the login reply as name#uid#ext#pid. For example, name "a", uid "7", ext
				// "x" and pid "1" give "a#7#x#1". Fields containing '#' would shift Unity's split,
				// and a null pid before init success appears as "null".
				String msg = String.format("name=%s #uid=%s #ext=%s", user.name, user.uid, user.ext);
				mUid = user.uid;
				
				sBuffer.append(user.name);
				sBuffer.append("#");
				sBuffer.append(user.uid);
				sBuffer.append("#");
				sBuffer.append(user.ext);
				sBuffer.append("#");
				sBuffer.append(pid);
				ToastMessage(msg);
				// Order matters to Unity: platform info arrives before the login data, followed by
				// the share image directory, which may be "".
				UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_PlatformInfoCallback", platformInfo);
				UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_LoginPlatformCallback", sBuffer.toString());
				UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_ShareDirPath", ShareImagPath);
			}
			
			@Override
			public void onLoginFailed(String msg) {
				RemoveLoginCover();
				ShowLog("蜂鸟SDK--登录失败");
			}
			
			@Override
			public void onLoginCancel() {
				RemoveLoginCover();
				ShowLog("蜂鸟SDK--登录取消");
			}
			
			@Override
			public void onLogoutException(String msg) {
				RemoveLoginCover();
				ShowLog("蜂鸟SDK--注销异常");
				RemoveLoginCover();
			}
			
			@Override
			public void onLogout() {
				RemoveLoginCover();
				ShowLog("蜂鸟SDK--注销成功");
				UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Andoid_logOut", "");
			}
			
			private void RemoveLoginCover() {
				UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_RemoveLoginCover", "");
			}
		});
	}
	
	
	/**
	 * mUid is replaced at once on the calling thread, while the SDK's login-finished log is posted
	 * to the main thread with the same uid.
	 */
	public void LoginSucc(String uid) {
		mUid = uid;
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			
			@Override
			public void run() {
				ShowLog("LoginSucc() uid=" + uid);
				SsjjFNSDK.getInstance().logLoginFinish(uid);
			}
		});
	}
	
	public void UploadPhoto(String oauthData){
		ShowLog("UploadPhoto()");
		// Passes the Unity string unchanged to the SDK as oauth data; no parsing happens here.
		SsjjFNSDK.getInstance().setOauthData(this, oauthData);
	}
	
	/**登出**/
	public void platformLogout(){
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {

			@Override
			public void run() {
				ShowLog("platformLogout() ");
				logout();

			}
		});
	
	}
	/**平台计费**/
	public void platformPay(final String param){
		// Expects at least 14 comma-separated fields: index 0 is not read, and 1 to 13 fill the
		// product in order. Fewer fields, or a non-integer rate at index 5, throw inside the
		// main-thread runnable rather than here. Pay results are only toasted or logged and are
		// never sent to Unity.
		ShowLog("platformPay() param="+param);
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			
			@Override
			public void run() {
				SsjjFNProduct info = new SsjjFNProduct();
				
				// split drops trailing empty fields, so "a,b,,," yields only two elements; an
				// empty last value such as gameName therefore needs a placeholder.
				String[] strParam = param.split(",");
				
				// mUid comes from the last login; it is null if no login happened.
				info.uid = mUid;
				info.productName =  strParam[1];			//u3d 商品名称
				info.productDesc = strParam[2];      			//u3d 商品描述
				info.price = strParam[3];						//u3d 商品价格
				info.productCount = strParam[4];				//u3d 商品数量
				info.rate = Integer.parseInt(strParam[5]);										//游戏币比例
				info.productId = strParam[6];					//商品id
				info.coinName = strParam[7];                                           //游戏币名称
				info.callbackInfo = strParam[8];                                       //CP透传参数
				info.serverId = strParam[9];                                                 //服务器id
				info.roleName = strParam[10];                                                //角色名称
				info.roleId = strParam[11];                                                    //角色id
				info.level = strParam[12];                                                         //角色等级
				info.gameName = strParam[13];                                             //游戏名称
				
				SsjjFNSDK.getInstance().pay(SSJPlatformFnActivity.this, info, new SsjjFNPayListener() {
					@Override
                    public void onSucceed() {
                        ToastMessage("订单成功");
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        ToastMessage("订单失败 " + errorMsg);
                    }

                    @Override
                    public void onCancel() {
                        ToastMessage("订单取消 ");
                    }
				});
				
			}
		});
		
	
	}
	
	/**版本检测**/
	public void platformVersionUpdate(String param) {
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {

			@Override
			public void run() {
				ShowLog("platformVersionUpdate()");
				SsjjFNSDK.getInstance().checkAndUpdateVersion(SSJPlatformFnActivity.this,mSsjjFNUpdateListener);

			}
		});
	}
	

	
	/**选服日志**/
	public void platformLogChooseServer(final String strParam) {
		// Expects three comma-separated fields, passed in order to the SDK's server-select log.
		ShowLog("platformLogChooseServer() param="+strParam);
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {

			@Override
			public void run() {
				String[] param = strParam.split(",");
				SsjjFNSDK.getInstance().logSelectServer(param[0],param[1],param[2]);
			}
		});
	
	}
	
	public void platformClean(String param){
		
	}
	
	// 打开游戏日志
	public void platformLogOpenGame(String param){
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			
			@Override
			public void run() {
				// Only shows a debug toast or log; param is not used and nothing reaches the SDK.
				ToastMessage("登录游戏日志记录");
			}
		});
	}
	
	// 登录前日志
	public void platformLogBeforeLogin(String param) {
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {

			@Override
			public void run() {
				ToastMessage("打开登录（或注册）界面前记录的日志");
			}
		});
	}

	public void platformStartAssistant(String param) {

	}
	
	
	/*平台日志*/
	public void createRoleLog(String param) {		//创建角色日志
		// The toast runs on the calling thread before the post; the four fields are split later on
		// the main thread.
		ToastMessage("createRoleLog() " + param);
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			
			@Override
			public void run() {
				String[] strParam = param.split(",");
				// Needs four comma-separated fields; fewer throw on the main thread.
				SsjjFNSDK.getInstance().logCreateRole(strParam[0], strParam[1], strParam[2], strParam[3]);
			}
		});
	}
	
	public void roleLevelLog(final String param) {		//角色等级日志
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			
			@Override
			public void run() {
				ShowLog("roleLevelLog()" + param);
				String[] strParam = param.split(",");
				// Needs two comma-separated fields.
				SsjjFNSDK.getInstance().logRoleLevel(strParam[0], strParam[1]);
			}
		});
	}

	public void enterGameLog(final String param){
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			
			@Override
			public void run() {
				ShowLog("enterGameLog()" + param);
				String[] strParam = param.split(",");
				// Needs five comma-separated fields.
				SsjjFNSDK.getInstance().logEnterGame(strParam[0], strParam[1], strParam[2], strParam[3], strParam[4]);
			}
		});
	}
	
/*====================================================================================================*/
	
	/**重新启动APP**/
	
	public void RestartApp() {
		try {
			Log.d(TAG, "RestartApp22");
			// Schedules the launch intent 500 ms ahead with AlarmManager, then kills the process
			// with System.exit so the alarm starts a fresh one. FLAG_CANCEL_CURRENT replaces any
			// earlier pending restart with the same request code.
			AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
			Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent restartIntent = PendingIntent.getActivity(mContext,334411, intent, PendingIntent.FLAG_CANCEL_CURRENT);
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartIntent);
			Log.d(TAG, "RestartAppEnd");
			// Reached only after the alarm is set; the catch below exits as well, so a failed
			// schedule still ends the app, just without a restart.
			System.exit(0);
		} catch(Exception ex){
			Log.d(TAG, "RestartApp Exception:"+ex.getMessage());
			System.exit(0);
		}
    }

	/*通知*/
	public void StartNotice(String ResPath)
	{
		ShowLog("StartNotice()");
		// Passes the resource path to EventManager, which registers the notices; PlatFormNotic is
		// the static route back to Unity.
		EventManager.getInstance().InitEvent(mContext,ResPath);
	}

	public void SetDelayNotice(int second)
	{
		ShowLog("SetDelayNotice()="+second);
		EventManager.getInstance().SetConditionNotice(second);
	}

	public void TestDelayNotice(String second)
	{
		ShowLog("TestDelayNotice()="+second);
		// The string must be an integer; non-numeric input throws NumberFormatException on the
		// caller.
		EventManager.getInstance().OnTestNotice(mContext,Integer.parseInt(second));
	}

	/**
	 * Static so it can be called without an activity reference; it depends only on the Unity
	 * receiver name.
	 */
	public static void PlatFormNotic(String NoticeID)		// 事件注册回调
	{
		ShowLog("调用事件注册回调");
		UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_InitEventCallback", NoticeID);
	}
	
	public boolean isSurportFunc(String funcTag){
		// The capability query behind all the optional features below; unsupported features are
		// skipped without any reply to Unity.
		return SsjjFNSDK.getInstance().isSurportFunc(funcTag);
	}
	
	public void showUserCenter(){
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			
			@Override
			public void run() {
				ShowLog("showUserCenter()");
	
				// When the channel lacks the feature, nothing is shown and Unity gets no callback.
				if(isSurportFunc(SsjjFNTag.FUNC_showUserCenter)){
					SsjjFNSDK.getInstance().showUserCenter(SSJPlatformFnActivity.this);
				}
			}
		});
	}
	
	public void showGameCenter(){
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			
			@Override
			public void run() {
				ShowLog("showGameCenter()");
	
				if(isSurportFunc(SsjjFNTag.FUNC_showGameCenter)){
					SsjjFNSDK.getInstance().showGameCenter(SSJPlatformFnActivity.this);
				}
			}
		});
	}
	
	public void showFloatBar(){
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			
			@Override
			public void run() {
				ShowLog("showFloatBar()");
				// Unity's showFloatBar command lands here; an unsupported channel makes it a
				// no-op.
				if(isSurportFunc(SsjjFNTag.FUNC_showFloatBar)){
					SsjjFNSDK.getInstance().showFloatBar(SSJPlatformFnActivity.this);
				}
				
			}
		});
	}
	
	public void hideFloatBar(){
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			
			@Override
			public void run() {
				ShowLog("hideFloatBar()");
				if(isSurportFunc(SsjjFNTag.FUNC_hideFloatBar)){
					SsjjFNSDK.getInstance().hideFloatBar(SSJPlatformFnActivity.this);
				}
				
			}
		});
	}
	
	public void logout(){ 
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				ShowLog("logout()");
				// Logout runs only when the channel supports it, matching the capability Unity was
				// told about in the init callback.
				if(isSurportFunc(SsjjFNTag.FUNC_logout)){
					SsjjFNSDK.getInstance().logout(SSJPlatformFnActivity.this);
				}

			}
		});
	
	}
	//切换账号
	public void switchUser(){
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			
			@Override
			public void run() {
				ShowLog("switchUser()");
				
				if(isSurportFunc(SsjjFNTag.FUNC_switchUser)){
					SsjjFNSDK.getInstance().switchUser(SSJPlatformFnActivity.this);
				}
				
			}
		});
	}
	
	private void exit(){
		
		// The SDK completes its own exit work first; the process is torn down only in onCompleted,
		// so if the SDK never calls back the app stays alive.
		SsjjFNSDK.getInstance().exit(new SsjjFNExitListener() {
			@Override
			public void onCompleted() {
				ShowLog("SDK完成退出");
				finish();
				// 杀死自身进程
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
			}
		});
	}
	//退出
	public void ExitApp(){
		exit();
	
	}
	//退出面板
	public void ExitDialog(){
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {

			@Override
			public void run() {
				showPlatformExitDialog();
				ShowLog("Activity ExitDialog()");
			}
		});
	}
	
	private void showPlatformExitDialog() {
		// Uses the channel's exit dialog when it has one, otherwise a plain confirm dialog. Both
		// exit paths send ExitCallback to Unity right after exit(), which only registers the
		// listener, so Unity hears it before the process dies.
		if (isSurportFunc(SsjjFNTag.FUNC_showPlatformExitDialog)) {

			SsjjFNSDK.getInstance().showPlatformExitDialog(new SsjjFNExitDialogListener() {
				@Override
				public void onCancel() {

				}

				@Override
				public void onExit() {
					exit();
					UnityPlayer.UnitySendMessage(UnityMsgReceiver, "ExitCallback", "");
				}
			});
		} else {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("确定退出吗？");
			builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					exit();
					UnityPlayer.UnitySendMessage(UnityMsgReceiver, "ExitCallback", "");
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();

				}
			});
			builder.show();
		}
	}
	
	// 组装角色数据
	
	 public void submitData(int roleLevel, String roleName, int serverId, String timeStamp){
		 SsjjFNSubmitData d = new SsjjFNSubmitData();
		 d.roleLevel = roleLevel;
		 d.roleName = roleName;
		 d.serverId = serverId;
		 d.timeStamp = timeStamp;
	 }
	 
	 public void showBBS(){
		 Handler mainThread = new Handler(Looper.getMainLooper());
			mainThread.post(new Runnable() {

				@Override
				public void run() {
					
					if (isSurportFunc(SsjjFNTag.FUNC_showBBS)) {
						SsjjFNSDK.getInstance().showBBS(SSJPlatformFnActivity.this);
					}
					
				}
			});
	 }
	 
	 public void queryAntiAddiction(){
		 ShowLog("queryAntiAddiction()");
		 Handler mainThread = new Handler(Looper.getMainLooper());
			mainThread.post(new Runnable() {

				@Override
				public void run() {
					
				}
			});
	 }
	 
	 public void regRealName(){
		 ShowLog("regRealName()");
		 Handler mainThread = new Handler(Looper.getMainLooper());
			mainThread.post(new Runnable() {

				@Override
				public void run() {
					
				}
			});
	 }
	 
	 /*参数：(clientid )
	  * 回调：Android_PushClientID*/
	 public void ShowPushClientID(String getui_clientId) {		// 推送ID回调给Unity
		 // Any exception from the Unity bridge is swallowed, so a failed delivery of the push id
		 // is silent.
		 try {
			 UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_PushClientID", getui_clientId);
		 }catch (Exception e) {

		 }
	}
	 
		public void startTalk(String playmsg)		// 开始录音
		{
			ShowLog("startTalk()");
			// Only recording start is posted to the main thread; the stop, cancel and play calls
			// below run on the calling thread.
			Handler mainThread = new Handler(Looper.getMainLooper());
			mainThread.post(new Runnable() {
				@Override
				public void run() {
					IflytekManager.getInstance().startTalk(playmsg);
				}
			});
		}

		public void stopTalk()		// 停止录音
		{
			ShowLog("stopTalk()");
			IflytekManager.getInstance().stopTalk();
		}

		public void cancelTalk()	// 取消录音
		{
			ShowLog("cancelTalk()");

			IflytekManager.getInstance().cancelTalk();
		}

		public void playSound(String strMusic)		// 播放音频
		{
			ShowLog("playSound()");
			IflytekManager.getInstance().playSound(strMusic);
		}

		public void playLocalVoice() // 播放本地语音
		{
			IflytekManager.getInstance().PlayLocalVoice();
		}
		
		public void stopSound()		// 停止音频播放
		{
			ShowLog("stopSound()");
			IflytekManager.getInstance().stopSound();
		}
		
		
		
	
/**************************************************************************** 渠道接口 **************************************************************************************/
	
	
	/**生命周期方法**/
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Forwards the new intent so the SDK can handle relaunches that reuse this activity.
		SsjjFNSDK.getInstance().onNewIntent(intent);
	}

	// Activity结果回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ShowLog("onActivityResult() requestCode="+requestCode+" resultCode="+resultCode);

		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the SDK first. The toast below then fires for any cancelled result,
		// including requests the SDK started.
		SsjjFNSDK.getInstance().onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_CANCELED) {
			Toast.makeText(getApplicationContext(), "取消", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		SsjjFNSDK.getInstance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SsjjFNSDK.getInstance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		SsjjFNSDK.getInstance().onResume();

		// Skipped until platformLogin has run once, so the first resume during startup does not
		// ask Unity about rejoining a room.
		if (isInitPlatform)
			UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_JudgeReturnRoom", "");
	}

	@Override
	protected void onPause() {
		super.onPause();
		SsjjFNSDK.getInstance().onPause();

		// Closes an open edit-box dialog when the activity pauses. Clearing the static reference
		// keeps the next pause from closing the same dialog again.
		if(Cocos2dxEditBoxDialog.instance != null)
		{
			Cocos2dxEditBoxDialog.instance.CloseDialog();
			Cocos2dxEditBoxDialog.instance = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		SsjjFNSDK.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		ShowLog("onDestroy()");

		super.onDestroy();
		
		SsjjFNSDK.getInstance().onDestroy();
		// Releases share resources that InitFNShare set up.
		FNShare.getInstance().release(this);
	}

	/*******************************************************************调试用函数***********************************************************************************/

	public void ToastMessage(String str) {
		// Level 2 and above posts a toast through handler, which makes it callable from any
		// thread; level 1 only logs, and level 0 is silent.
		if(debugStatus > 1)
		{
			Message msg = new Message();
			msg.obj = str;
			handler.sendMessage(msg);
		}

		if(debugStatus > 0)
			ShowLog(str);
	}
	
	/**
	 * Unlike ToastMessage, this toasts whatever the debug level is.
	 */
	public void ShowTipMessage(String str){
		Message msg = new Message();
		msg.obj = str;
		handler.sendMessage(msg);

	}
	
	// 日志接口
	public static void ShowLog(String str)
	{
		// Static so static callers such as PlatFormNotic can log; it honours the same debug level.
		if(debugStatus > 0)
			Log.d("##Log", "##" + str);
	}

	//错误提示
	public static void ShowErroe(String str)
	{
		// Logs whatever the debug level is.
		Log.d("##Log", "##" + str);
	}
	
	/*** GPS定位接口调用***/
	protected void GetGPS() {
		ShowLog("GetGPS()");
		
		SsjjFNParams params = new SsjjFNParams();
		// Values are passed as strings because SsjjFNParams carries strings to the SDK's generic
		// invoke.
		params.add("interval", "5000");
		params.add("level", "3");
		params.add("allowCache", "true");
	
		SsjjFNSDK.getInstance().invoke(this, "tenloc_registerLocationListener", params ,new SsjjFNListener() {
			
			// Counts successful fixes, starting at 1. The first success raises it to 2 and sends
			// the position. The second raises it to 3 and stops listening without sending, so
			// Unity receives exactly one position per GetGPS call.
			int cnt = 1;
			@Override
			public void onCallback(int code, String msg, SsjjFNParams data) {
				ShowLog("code:" + code);
				if(code == 0){
					cnt ++ ;
					if(cnt == 3){
						StopGPS();
					} else {
						ShowLog("成功 " + data);
				      String longitude = data.get("longitude");
				      String latitude = data.get("latitude");
				      String province = data.get("province");
				      String city = data.get("city");
				      // Joins the fields as longitude+latitude-province*city. For example, "1",
				      // "2", "A" and "B" become "1+2-A*B".
				      String result = longitude + "+" + latitude + "-" + province + "*" + city;
				      UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_GetPositionSuccess", result);
					}
					
				}else{
					ShowLog("定位失败");
					// Counts across calls because it is a field: the fourth failure makes it 4,
					// which exceeds 3 and stops listening.
					gpsFailNum++;
					if(gpsFailNum > 3)
					StopGPS();
				}
			}
		});
		
	}

	protected void StopGPS() {
		ShowLog("StopGPS()");
		SsjjFNParams params = new SsjjFNParams();
		// Empty params: unregistering needs no options, and only success is logged.
		SsjjFNSDK.getInstance().invoke(this, "tenloc_unregisterLocationListener", params ,new SsjjFNListener() {
			
			@Override
			public void onCallback(int code, String msg, SsjjFNParams data) {
				if(code == 0){
					ShowLog("停止获取");
				}
			}
		});
	}
	
	/*** 我的拍照接口调用***/
	protected void FNGetPhotoFromCamera(){
		ShowLog("拍照上传");
		// Creates DCIM/Camera if missing. The file name uses the current time to the second, so
		// two requests in the same second get the same path.
		File outputFile =  new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)+"/Camera");
		if(!outputFile.exists()){
		    outputFile.mkdirs();
		}
		String outputPath = outputFile+"/"+new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
		SsjjFNParams params = new SsjjFNParams();
		params.add("outputPath", outputPath);
		
		SsjjFNSDK.getInstance().invoke(this, "pickImageFromCamera", params, new SsjjFNListener() {
			
			@Override
			public void onCallback(int code, String msg, SsjjFNParams data) {
				// Only a successful capture continues to cropping and upload; failure and cancel
				// send Unity nothing.
				if(code == 0){
					String path = data.get("outputPath");
					CropImage(path);
				}
				
				
			}
		});
		
	}
	/*** 我的相册接口调用***/
	protected void FNGetPhotoFromLibrary (){
		ShowLog("相册上传");
		// Same output naming as the camera path, in the same folder.
		File outputFile =  new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)+"/Camera");
		if(!outputFile.exists()){
		    outputFile.mkdirs();
		}
		String outputPath = outputFile+"/"+new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
		SsjjFNParams params = new SsjjFNParams();
		params.add("outputPath", outputPath);
		
		SsjjFNSDK.getInstance().invoke(this, "pickImageFromLocal", params, new SsjjFNListener() {
			
			@Override
			public void onCallback(int code, String msg, SsjjFNParams data) {
				if(code == 0){
					String path = data.get("outputPath");
					CropImage(path);
				}
			}
		});
	}
	
	/**照片裁剪**/
	protected void CropImage(String inputPath){
		// Appends to the full input name, so ".../a.jpg" crops to ".../a.jpg_crop.jpg"; aspectW
		// and aspectH of 1 ask for a square crop.
		String outputPath = inputPath + "_crop.jpg";
		SsjjFNParams params = new SsjjFNParams();
		params.add("inputPath", inputPath);
		params.add("outputPath", outputPath);
		params.add("aspectW", "1");
		params.add("aspectH", "1");
		params.add("outputW", "output_X");
		params.add("outputH", "output_Y");
		
		SsjjFNSDK.getInstance().invoke(this, "pickImageFromCrop", params, new SsjjFNListener() {
			
			@Override
			public void onCallback(int code, String msg, SsjjFNParams data) {
				if (code == 0) {
					String path = data.get("outputPath");
					// A cropped image goes straight to upload, which completes the chain from
					// camera or album through crop to upload.
					OnHandlerUpLoadPic(path);
				}
			}
		});
	}
	
	protected void OnHandlerUpLoadPic(String imgPath){
		SsjjFNParams params = new SsjjFNParams();
		params.add("imagePath", imgPath);
		
		// Unity is told the upload started before the SDK call, and then gets either the image URL
		// or a failure message.
		UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_UpdatingPhoto", "");
		SsjjFNSDK.getInstance().invoke(this, "uploadImage", params, new SsjjFNListener() {
			
			@Override
			public void onCallback(int code, String msg, SsjjFNParams data) {
				if (code == 0) {
					String url = data.get("url");
					UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_UpdatePhotoSuccess", url);
				}else{
					UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_UpdatePhotoFaild", "");
				}
				
			}
		});
	}
	
	/**半屏键盘接口调用**/
	public void OpenHalfKeyboard(String curText){
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				// Built and shown on the main thread, with no title bar requested before show().
				// onPause closes it through the static instance.
				Dialog dlg = new Cocos2dxEditBoxDialog(mContext, "", curText, 0, 4, 0, 0);
				dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dlg.show();
			}
		});
		
	}
	
	/**金盟帐号设置自动打开设置界面**/
	public void OpenJmAccountSetting(){
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				
				SsjjFNSpecial.getInstance().invoke(SSJPlatformFnActivity.this,"4399SenselessAccountSetFunc",null,new SsjjFNListener() {
					
					@Override
					public void onCallback(int code, String msg, SsjjFNParams data) {
						// Only code 5 reaches Unity, with the bound phone number; other codes are
						// ignored.
						if (code == 5) {
							String phoneNumber=(String) data.getObj("4399_param_get_bindinfo");
							ShowLog("帐号成功绑定手机： "+phoneNumber);
							UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_JmAccountSettingCallback", phoneNumber);
						}
					}
				});
			}
		});
	}
	
	/**查询金盟账号是否绑定手机**/
	public void IsJmBandingInfo(){
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				SsjjFNSpecial.getInstance().invoke(SSJPlatformFnActivity.this, "4399SenselessGetBindInfo", null, new SsjjFNListener() {
					
					@Override
					public void onCallback(int code, String msg, SsjjFNParams data) {
						// Replies are the phone number for code 5, the literal text "null" for
						// code 4 and "failed" for code 0; any other code sends nothing.
						if (code == 5) {
							//code:5  帐号已绑定手机
							String phoneNumber=(String) data.getObj("4399_param_get_bindinfo");
							ShowLog("帐号已绑定手机： "+phoneNumber);
							UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_JmBandingIndoCallback", phoneNumber);
						}else if(code == 4){
							ShowLog("帐号没有绑定手机");
							UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_JmBandingIndoCallback", "null");
						}else if(code==0){
							ShowLog("帐号绑定手机信息获取失败： "+msg);
							UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_JmBandingIndoCallback", "failed");
						}
					}
				});
			}
		});
	}
	
	/**查询当前官包是否支持充值**/
	public void IsJmSupportPay(){
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				SsjjFNSpecial.getInstance().invoke(SSJPlatformFnActivity.this, "4399SenselessIsSupportPay", null, new SsjjFNListener() {
					
					@Override
					public void onCallback(int code, String msg, SsjjFNParams data) {
						
						// Code 1 maps to "1" and code 2 to "0" for Unity; other codes send
						// nothing.
						if(code == 1){
							ShowLog("支持充值");
							UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_JmSupportPayCallback", "1");
						}else if(code == 2){
							ShowLog("当前APK包不支持充值");
							UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_JmSupportPayCallback", "0");
						}
					}
				});
			}
		});
	}
	
	/**
	 * 将assets文件夹下的文件复制到指定路径
	 */
	public static void copyFileFromAssets(Context context, String oldPath, String newPath) {

		// Copies in 1 KB chunks until read returns -1; try-with-resources closes both streams. The
		// parent folder of newPath must already exist. IO errors are printed and swallowed, and a
		// partly written file may remain.
		AssetManager assetManager = context.getAssets();

		try (InputStream in = assetManager.open(oldPath);
				OutputStream myOutput = new FileOutputStream( new File(newPath))) {
			byte[] buff = new byte[1024];
			int len = 0;
			while ((len = in.read(buff)) != -1) {
				myOutput.write(buff, 0, len);
			}
			myOutput.flush();
		} catch (IOException e){
			e.printStackTrace();
		}

	}
	
	public void LoadShareConfig(String param){
		ShowLog("LoadShareConfig() param="+param);
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				
				// Needs six comma-separated fields: uid, roleId, roleName, roleLevel, serverId and
				// serverName. Unity gets "1" on success and "2" otherwise.
				String[] strParam = param.split(",");
				
				SsjjFNParams params = new SsjjFNParams();
				params.add("uid", strParam[0]);					//uid		
				params.add("roleId", strParam[1]);				//roleId
				params.add("roleName", strParam[2]);			//roleName
				params.add("roleLevel", strParam[3]);			//roleLevel
				params.add("serverId", strParam[4]);			//serverId
				params.add("serverName",strParam[5]);			//serverName
				
				SsjjFNSDK.getInstance().invoke(SSJPlatformFnActivity.this,"loadShareConfig", params, new SsjjFNListener() {
					
					@Override
					public void onCallback(int code, String msg, SsjjFNParams data) {
						
						if(code == 0){
							UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_LoadShareCallback", "1");							// 返回正确
						}else{
							UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_LoadShareCallback", "2");
						}
						
					}
				});
				
			}
		});
		
	}
	
	public void CreatShareImg(String param){
		ShowLog("CreatShareImg() param="+param);
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			
			@Override
			public void run() {
				
				String[] funParams = param.split(",");
				// Fewer than two fields returns silently with no reply to Unity.
				if(funParams.length>=2){
					
					//剩余sd卡大小
					long SDSize = SsjSDK.getInstance().getSDFreeSize();
					// Storage checks run before the SDK call, and each reports through
					// Android_LowSDMemory: "1" for no free space and "2" for no share directory.
					if(SDSize < 1){
						UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_LowSDMemory", "1");	//存储空间不足
					}
					else {
						if (ShareImagPath.equals("")) {
							UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_LowSDMemory", "2");	//未发现有效存储路径
						}
						else{
							
							// A fixed file name, so each call overwrites the previous share image.
							String savePath = ShareImagPath+"/toshare.jpg";
							SsjjFNParams params = new SsjjFNParams();
							// The first field is used as a parameter name and the second as its
							// value; for example "bg,x" adds bg=x.
							params.add(funParams[0], funParams[1]);
							params.add("savePath", savePath);
							
							SsjjFNSDK.getInstance().invoke(SSJPlatformFnActivity.this, "createShareImage", params, new SsjjFNListener() {
								
								@Override
								public void onCallback(int code, String msg, SsjjFNParams data) {
									if (code == 0) {
										String path = data.get("savePath");
										UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_CreatShareImgCallback", path);
									}else{
										UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_CreatShareImgCallback", "");
									}
									
								}
							});
							
						}
					}
				}
				
			}
		});
		
	}
	
	public void MergeTextToImage(String param){
		ShowLog("MergeTextToImage() param="+param);
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			
			@Override
			public void run() {

				final String[] funParams = param.split(",");
				// At least four fields are required, but only index 2 (parameter name) and index 3
				// (value) are used.
				if(funParams.length>=4){
					
					//剩余sd卡大小
					long SDSize = SsjSDK.getInstance().getSDFreeSize();
					if(SDSize < 1){
						UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_LowSDMemory", "1");	//存储空间不足
					}
					else {
						if (ShareImagPath.equals("")) {
							UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_LowSDMemory", "2");	//未发现有效存储路径
						}
						else{
							SsjjFNParams params = new SsjjFNParams();

							// Output, share image and background use fixed names inside
							// ShareImagPath, so calls share the same files.
							String savePath = ShareImagPath+"/mergeshare.jpg";
							String shareImage = ShareImagPath+"/merge_share.jpg";
							String shareBg= ShareImagPath+"/merge_bg.jpg";
							params.add("savePath", savePath);
							params.add("shareBgPath", shareBg);
							params.add("shareImagePath", shareImage);
							params.add("maxTextCount", "6");
							params.add("type", "0");
							
							params.add(funParams[2], funParams[3]);
							
							SsjjFNSDK.getInstance().invoke(SSJPlatformFnActivity.this, "mergeTextToImage", params, new SsjjFNListener() {
								
								@Override
								public void onCallback(int code, String msg, SsjjFNParams data) {
									
									if (code == 0) {
										String savePath = data.get("savePath");
										UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_MergeTextToImageCallback", savePath);
									}else{
										UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_MergeTextToImageCallback", "");
									}
									
								}
							});
							
						}
						

					}
				
				}
			
			}
		});
		
		
	}
	
	public void GetInviteUrl(String param){
		ShowLog("GetInviteUrl() param="+param);
		Handler mainThread = new Handler(Looper.getMainLooper());
		
		mainThread.post(new Runnable() {
			
			@Override
			public void run() {
				final String[] strParam = param.split(",");
				// Needs eight fields. Fewer return silently without any reply to Unity.
				if(strParam.length>=8){
			
					//剩余sd卡大小
					long SDSize = SsjSDK.getInstance().getSDFreeSize();
					if(SDSize < 1){
						UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_LowSDMemory", "1");	//存储空间不足
					}
					else {
						if (ShareImagPath.equals("")) {
							UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_LowSDMemory", "2");	//未发现有效存储路径
						}
						else{
	
							SsjjFNParams params = new SsjjFNParams();
							
							params.add("uid", strParam[0]);					//uid		
							params.add("roleId", strParam[1]);				//roleId
							params.add("roleName", strParam[2]);			//roleName
							params.add("roleLevel", strParam[3]);			//roleLevel
							params.add("serverId", strParam[4]);			//serverId
							params.add("serverName",strParam[5]);			//serverName
							params.add("callbackInfo", strParam[6]);		//callbackInfo
							
							// Only the exact value "team" adds inviteType; any other eighth field
							// sends no type at all.
							if (strParam[7].equals("team")) {
								params.add("inviteType", "team");
							}
														
							SsjjFNSDK.getInstance().invoke(SSJPlatformFnActivity.this, "getInviteUrl", params, new SsjjFNListener() {
								
								@Override
								public void onCallback(int code, String msg, SsjjFNParams data) {
									
									if (code == 0) {
										// The SDK returns the QR image as base64; it is decoded
										// and written as InviteUrlImg in the share directory, and
										// Unity then reads the file rather than receiving the
										// image.
										String qrdata = data.get("qrdata");
										Bitmap mbp = BitmapManager.base64ToBitmap(qrdata);
										BitmapManager.SaveMyBitmap(ShareImagPath, mbp, "InviteUrlImg");
									
										UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_InviteUrlToImageCallback","1");
										
									}else{
										UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_InviteUrlToImageCallback", "2");
									}
									
								}
							});
							
						}
						
		
					}
				}
					
			}
		});
		
	}
	
	public void GetPuzzleUrl(String param){
		ShowLog("GetPuzzleUrl() param="+param);
		Handler mainThread = new Handler(Looper.getMainLooper());
		
		mainThread.post(new Runnable() {
			
			@Override
			public void run() {
				final String[] strParam = param.split(",");
				// Same layout as GetInviteUrl, except the eighth field goes through unchanged as
				// puzzleType.
				if(strParam.length>=8){
			
					//剩余sd卡大小
					long SDSize = SsjSDK.getInstance().getSDFreeSize();
					if(SDSize < 1){
						UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_LowSDMemory", "1");	//存储空间不足
					}
					else {
						if (ShareImagPath.equals("")) {
							UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_LowSDMemory", "2");	//未发现有效存储路径
						}
						else{
	
							SsjjFNParams params = new SsjjFNParams();
							
							params.add("uid", strParam[0]);					//uid		
							params.add("roleId", strParam[1]);				//roleId
							params.add("roleName", strParam[2]);			//roleName
							params.add("roleLevel", strParam[3]);			//roleLevel
							params.add("serverId", strParam[4]);			//serverId
							params.add("serverName",strParam[5]);			//serverName
							params.add("callbackInfo", strParam[6]);		//callbackInfo
							params.add("puzzleType", strParam[7]);			//拼图类型
														
							SsjjFNSDK.getInstance().invoke(SSJPlatformFnActivity.this, "getPuzzleUrl", params, new SsjjFNListener() {
								
								@Override
								public void onCallback(int code, String msg, SsjjFNParams data) {
									
									if (code == 0) {
										String qrdata = data.get("qrdata");
										Bitmap mbp = BitmapManager.base64ToBitmap(qrdata);
										BitmapManager.SaveMyBitmap(ShareImagPath, mbp, "PuzzleUrlImg");
										UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_GetPuzzleUrlCallback", "1");
										
									}else{
										UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_GetPuzzleUrlCallback", "2");
									}
									
								}
							});
							
						}
						
		
					}
				}
					
			}
		});	
	}
	
	public void GetShareData(String param){
		ShowLog("GetShareData() param="+param);
		Handler mainThread = new Handler(Looper.getMainLooper());
		
		mainThread.post(new Runnable() {
			
			@Override
			public void run() {
				final String[] strParam = param.split(",");
				// Needs ten fields; the share type is fixed to "season", and fields 7 to 9 carry
				// head image, season type and season data.
				if(strParam.length>=10){
			
					//剩余sd卡大小
					long SDSize = SsjSDK.getInstance().getSDFreeSize();
					if(SDSize < 1){
						UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_LowSDMemory", "1");	//存储空间不足
					}
					else {
						if (ShareImagPath.equals("")) {
							UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_LowSDMemory", "2");	//未发现有效存储路径
						}
						else{
	
							SsjjFNParams params = new SsjjFNParams();
							
							params.add("uid", strParam[0]);					//uid		
							params.add("roleId", strParam[1]);				//roleId
							params.add("roleName", strParam[2]);			//roleName
							params.add("roleLevel", strParam[3]);			//roleLevel
							params.add("serverId", strParam[4]);			//serverId
							params.add("serverName",strParam[5]);			//serverName
							params.add("type", "season");
							params.add("callbackInfo", strParam[6]);
							params.add("headImage", strParam[7]);
							params.add("seasonType", strParam[8]);
							params.add("seasonData", strParam[9]);
														
							SsjjFNSDK.getInstance().invoke(SSJPlatformFnActivity.this, "getShareData", params, new SsjjFNListener() {
								
								@Override
								public void onCallback(int code, String msg, SsjjFNParams data) {
									
									// Also checks data for null before reading qrdata, and treats
									// a missing payload as failure "2".
									if (code == 0  && data!=null) {
										String qrdata = data.get("qrdata");
										Bitmap mbp = BitmapManager.base64ToBitmap(qrdata);
										BitmapManager.SaveMyBitmap(ShareImagPath, mbp, "ShareDataImg");
										
										UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_GetShareDataCallback", "1");
										
									}else{
										UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_GetShareDataCallback", "2");
									}
									
								}
							});
							
						}
						
		
					}
				}
					
			}
		});
		
	}
	/*****************/
	public void InitFNShare(){
		ShowLog("InitFNShare()");
		// Sets up the share module; onDestroy releases it.
		FNShare.getInstance().init(this);
	}
/****************
 * 参数以逗号分割：
 * 				roleId,		//角色Id
 * 				roleName,	//角色名
 * 				roleLevel,	//角色等级
 * 				serverId,	//服务器Id
 * 				serverName,	//服务器名称
 * 				callbackInfo//  回调参数
 * ****************/
	
	public void GetShareInfo(String strParam){
		ShowLog("GetShareInfo() info="+strParam);
		// Split on the calling thread, unlike most commands, so malformed input fails on Unity's
		// call. Six fields are needed, and uid comes from mUid rather than from the input.
		final String[] infoArry = strParam.split(",");
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			
			@Override
			public void run() {
				final  SsjjFNParams params = new SsjjFNParams();
				params.add("uid", mUid);
				params.add("roleId", infoArry[0]);
				params.add("roleName", infoArry[1]);
				params.add("roleLevel",infoArry[2]);
				params.add("serverId", infoArry[3]);
				params.add("serverName", infoArry[4]);
				params.add("callbackInfo", infoArry[5]);
				
				SsjjFNSDK.getInstance().invoke(SSJPlatformFnActivity.this, "getShareUrl", params, new SsjjFNListener() {
						
						@Override
						public void onCallback(int code, String msg, SsjjFNParams data) {
							
							ShowLog("code=" +code + " msg="+msg);
							if (code == 0) {
								// Stored in fields so SaveShareUrl and SaveQrCodePicture can use
								// them after this callback.
								shareUrl = data.get("url");
								qrCodeUrl = data.get("qrcode");
								
								ShowLog("shareUrl=" + shareUrl + "\r\n qrCodeUrl=" + qrCodeUrl);
								
								String qrdata = data.get("qrdata");
								Bitmap mbp = BitmapManager.base64ToBitmap(qrdata);
								BitmapManager.SaveMyBitmap(ShareImagPath, mbp, "qrImg");
								
								// 支持的分享平台，以分号连接
								List<String> surportList = FNShare.getInstance().getSurportList();
								int count = surportList.size();
								
								String platforms = "";
								
								// Joins supported platforms with ';' and no trailing separator:
								// [a, b, c] gives "a;b;c", and an empty list gives "".
								for(int i  = 0  ; i < count ; i ++ ){
									if(i == (count - 1)){
										platforms = platforms + surportList.get(i);
									} else {
										platforms = platforms + surportList.get(i)+";";
									}
								}
								
								ShowLog("platforms=" + platforms);
								// Unity receives link, QR URL and platform list in that order; on
								// failure only an empty link is sent.
								UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_ShareInfosBack", shareUrl);
								UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_ShareInfosQrCodeBack", qrCodeUrl);
								UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_SharePlatformsBack", platforms);
								
							}else{
								ShowLog("getShareUrl() = False");
								UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_ShareInfosBack", "");
							}
						}
				});
			}
		});
		
	}
	
	/**保存图片**/
	public void SaveQrCodeImg(String imgPath) {
		ShowLog("SaveQrCodeImg() qrImgPath=" + imgPath);
		// Runs on a new thread because inserting into MediaStore and the rescan in RefreshPhotos
		// block. Errors are logged and not reported to Unity.
		Thread thread = new Thread() {
			
			@Override
			public void run() {
				try {
					ContentResolver cr = getContentResolver();
					// Copies the file at imgPath into the media store and returns a content URI
					// string, or null when the insert fails.
					String imgUrl = MediaStore.Images.Media.insertImage(cr, imgPath, "myPhoto", "QR Img");
					ShowLog("imgUrl=" + imgUrl);
					String imgRealPath = getFilePathByContentResolver(mContext, Uri.parse(imgUrl));
					ShowLog("imgRealPath=" + imgRealPath);
					if (imgUrl != null) {
						RefreshPhotos(imgRealPath);
					}
					
				} catch (Exception e) {
					
					ShowLog("platforms=" + e.toString());
				    e.printStackTrace();
				}
			}
		};
		
		thread.start();
		
		
	}
	
	public void SaveQrCodePicture(){
		ShowLog("SaveQrCodePicture()");
		// With no QR URL from GetShareInfo, nothing is downloaded and only a log line is written.
		if(qrCodeUrl.equals("")){
			ShowLog("qrCodeUrl = null ");
		}else {
			
			Thread thread = new Thread() {
				
				@Override
				public void run() {				
			        	
			        	// Downloads on a worker thread. Only an HTTP 200 response is decoded, and
			        	// other statuses end silently. The connection manager is shut down in
			        	// finally on every path.
			        	HttpGet httpRequest = new HttpGet(qrCodeUrl);
			        	HttpClient httpclient = new DefaultHttpClient();
			        	try{
			        		        HttpResponse httpResponse = httpclient.execute(httpRequest);
			        		        if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK){
			        		        	HttpEntity httpEntity = httpResponse.getEntity();
			        		        	InputStream is = httpEntity.getContent();
			        		        	Bitmap bitmap = BitmapFactory.decodeStream(is);
			        		        	is.close();
			        		        	// Data that is not an image decodes to null: nothing to save.
			        		        	if (bitmap == null) {
			        		        		return;
			        		        	}
			        		        	
			        		        	String imgUrl = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "myPhoto", "QR Img");
			        		        	// The bitmap is recycled once the media store has its
			        		        	// copy, because it is not used again.
			        		        	bitmap.recycle();
			        		        	
			        					ShowLog("imgUrl=" + imgUrl);
			        					if (imgUrl != null) {
			        						String imgRealPath = getFilePathByContentResolver(mContext, Uri.parse(imgUrl));
			        						ShowLog("imgRealPath=" + imgRealPath);
			        						RefreshPhotos(imgRealPath);
			        					}
			        		        }
			        		        
			        	        }catch (ClientProtocolException e) {
								Log.i("##Log", "ClientProtocolException=" + e);
								e.printStackTrace();
			        	        }catch (IOException e) {
								Log.i("##Log", "IOException=" + e);
			        		        e.printStackTrace();
			        	        }finally {
			        	        	httpclient.getConnectionManager().shutdown();
			        	        }
				        
				}
			};
			
			thread.start();
		}
		
		
	}

	/**
	 * Looks up the file path behind a content URI. A null URI returns null, and a null cursor
	 * throws IllegalArgumentException. Only a result of exactly one row yields a path, otherwise
	 * null, and the cursor is always closed.
	 */
	private String getFilePathByContentResolver(Context context, Uri uri) {
	    if (null == uri) {
	        return null;
	    }
	    Cursor c = context.getContentResolver().query(uri, null, null, null, null);
	    String filePath = null;
	    if (null == c) {
	        throw new IllegalArgumentException(
	                "Query on " + uri + " returns null result.");
	    }
	    try {
	        if ((c.getCount() == 1) && c.moveToFirst()) {
	            filePath = c.getString(
	                    c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
	        }
	    } finally {
	        c.close();
	    }
	    return filePath;
	}
	
	private void RefreshPhotos(String imgUrl){
		// Both client callbacks are empty; the code does not wait for onMediaScannerConnected and
		// instead sleeps.
		MediaScannerConnection msc = new MediaScannerConnection(mContext, new MediaScannerConnection.MediaScannerConnectionClient() {
			
			@Override
			public void onScanCompleted(String path, Uri uri) {
				
			}
			
			@Override
			public void onMediaScannerConnected() {
				
			}
		});
		msc.connect();
		try {
			// connect() is asynchronous, so this one-second sleep gives the service time to bind
			// before scanFile. It blocks the caller, so only background threads should call this.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	    msc.scanFile(imgUrl, null);
	    msc.disconnect();
		
		
	}
	
	/**参数:无 回调:无**/
	public void SaveShareUrl(){
		ShowLog("SaveShareUrl()");
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				
				ClipboardManager clipboard =  (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the link stored by the last successful GetShareInfo; before that the
				// clipboard receives "".
				clipboard.setPrimaryClip(ClipData.newPlainText("data", shareUrl));
				
			}
		});

		
	}
	
	public void FNShare(String Info){
		ShowLog("FNShare() Info="+Info);
		final String[] shareinfos = Info.split(",");
		// Index 1 must exist for every type, so input with fewer than two fields throws before the
		// type check.
		final String sharePlatform  = shareinfos[1];							//需要分享的平台
		FNShareItem shareItem = null;
		// Reset first so a share type without a status never keeps a stale value.
		FNShareStatus = 0;
		
		// Info is comma separated with the type code and the platform first, then: 1 =
		// title,desc,link,imgPath,status; 2 = imagePath,status; 3 = text,status; 4 =
		// text,imagePath,status. Text that contains a comma shifts every later field.
		if(shareinfos[0].equals("1")){
			String title = shareinfos[2];
			String desc =shareinfos[3];
			String link = shareinfos[4];
			String imgPath = shareinfos[5];
			FNShareStatus = Integer.parseInt(shareinfos[6]);
			shareItem = FNShareFactory.createLink(title, desc, link, imgPath);

		}else if(shareinfos[0].equals("2")){								//分享图片  imgPath 
			String imagePath = shareinfos[2];
			FNShareStatus = Integer.parseInt(shareinfos[3]);
			shareItem = FNShareFactory.createImage(imagePath);

		} else if (shareinfos[0].equals("3")) {  							//text
			String text = shareinfos[2];
			FNShareStatus = Integer.parseInt(shareinfos[3]);
			shareItem = FNShareFactory.createText(text);

		} else if (shareinfos[0].equals("4")) {  							//imagepath  text
			String text = shareinfos[2];
			String imagePath = shareinfos[3];
			FNShareStatus = Integer.parseInt(shareinfos[4]);
			shareItem = FNShareFactory.createImageWithText(imagePath, text);

		} else {
			// An unknown type code returns before anything is posted, and Unity gets no reply.
			return;
		}
		
		final FNShareItem mShareItem = shareItem;
		Handler mainThread = new Handler(Looper.getMainLooper());
		mainThread.post(new Runnable() {
			
			@Override
			public void run() {
				
				FNShare.getInstance().share(SSJPlatformFnActivity.this, sharePlatform, mShareItem, new FNShareListener() {
					
					@Override
					public void onSucceed(FNShareItem shareItem) {
						ShowLog("Share/onSucceed() arg0=" + shareItem);
						// Unity gets "2" on success and "0" on cancel. Statistics are sent only
						// for a nonzero status, read from the field at callback time.
						UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_ShareBack", "2");
						if (FNShareStatus != 0) {
							ShareStat.getInstance().shareStat(SSJPlatformFnActivity.this, mShareItem, FNShareStatus);
						}
						
					}
					
					@Override
					public void onFail(FNShareItem shareItem, String msg) {
						ShowLog("Share/onFail() arg1=" + msg);
						// Failure only shows a toast with the SDK message; no callback reaches
						// Unity.
						ShowTipMessage(msg);
					}
					
					@Override
					public void onCancel(FNShareItem shareItem) {
						ShowLog("Share/onCancel() arg0=" + shareItem);
						UnityPlayer.UnitySendMessage(UnityMsgReceiver, "Android_ShareBack", "0");
						
					}
				});
				
				
			}
		});
		
	}
	
	public void TestShareFun(String path){
		ShowLog("TestShareFun() " + " path=" + path);
		long sdFreeSize = SsjSDK.getInstance().getSDFreeSize();
		ShowLog("TestShareFun() " + " sdFreeSize=" + sdFreeSize);
		try {
			// Writes " test write" to t.txt in the given directory to check that it is writable;
			// the outcome is only logged.
			File file = new File(path, "t.txt");
			FileOutputStream fos = new FileOutputStream(file);
			String info = " test write";
			fos.write(info.getBytes());
			fos.close();
			ShowLog("写入成功");
		} catch (Exception e) {
			ShowLog("写入失败：" + e.toString());
		}
	}
	
	/*******************************************************************************************************************************************/
}
