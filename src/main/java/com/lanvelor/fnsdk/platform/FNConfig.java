/*
 * Holds mutable static strings for the game id, platform id, platform tag, client id and client
 * key.
 */
package com.lanvelor.fnsdk.platform;

public class FNConfig {
	
	public static String fn_gameId = "YOUR_GAME_ID";
	public static String fn_platformId = "274";
	public static String fn_platformTag = "4399jm";

    public static String CLIENT_ID = "YOUR_GAME_ID";//渠道游戏标识
	public static String CLIENT_KEY = "YOUR_CLIENT_KEY";//渠道秘钥KEY
}
