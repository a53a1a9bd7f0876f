package com.lanvelor.fnsdk.core.share;

/**
 * Plain stand-in for the channel SDK: makes the things to share.
 */
public class FNShareFactory {

	public static FNShareItem createLink(String title, String desc, String link, String imagePath) {
		FNShareItem item = create("link");
		item.title = title;
		item.desc = desc;
		item.link = link;
		item.imagePath = imagePath;
		return item;
	}

	public static FNShareItem createImage(String imagePath) {
		FNShareItem item = create("image");
		item.imagePath = imagePath;
		return item;
	}

	public static FNShareItem createText(String text) {
		FNShareItem item = create("text");
		item.text = text;
		return item;
	}

	public static FNShareItem createImageWithText(String imagePath, String text) {
		FNShareItem item = create("imageWithText");
		item.imagePath = imagePath;
		item.text = text;
		return item;
	}

	private static FNShareItem create(String type) {
		FNShareItem item = new FNShareItem();
		item.type = type;
		return item;
	}
}
