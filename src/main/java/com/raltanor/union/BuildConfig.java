package com.raltanor.union;

public final class BuildConfig {
	/** 调试模式 */
	public final static boolean DEBUG = true;
}
