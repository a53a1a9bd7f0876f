package com.ssj.ssjsdklib;

/**
 * Replacement of the studio's SDK library: the callback through which the library answers the
 * game, by function name and parameter.
 */
public abstract class SDKCallBack {

	public abstract void CallBack(String fun, String param);
}
