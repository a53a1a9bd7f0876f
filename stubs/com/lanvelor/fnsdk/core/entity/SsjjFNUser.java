package com.lanvelor.fnsdk.core.entity;

/**
 * Plain stand-in for the channel SDK: the signed-in user.
 */
public class SsjjFNUser {
	public String name;
	public String uid;
	public String ext;
}
