package com.lanvelor.fnsdk.core.share;

/**
 * Plain stand-in for the channel SDK: one thing to share.
 */
public class FNShareItem {
	String type;
	String title;
	String desc;
	String link;
	String imagePath;
	String text;

	@Override
	public String toString() {
		return type + "{title=" + title + ", desc=" + desc + ", link=" + link + ", imagePath=" + imagePath + ", text=" + text + "}";
	}
}
