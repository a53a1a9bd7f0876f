package com.lanvelor.fnsdk.core.entity;

/**
 * Plain stand-in for the channel SDK: role data for the channel.
 */
public class SsjjFNSubmitData {
	public int roleLevel;
	public String roleName;
	public int serverId;
	public String timeStamp;
}
