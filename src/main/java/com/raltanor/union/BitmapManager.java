/*
 * Static bitmap helpers that share no state. One overlays a scaled icon at the centre of an image,
 * one decodes a Base64 string into a bitmap, and one writes a bitmap as a full-quality JPEG file.
 * The file writer reports success as 1, a storage-full failure as -1 and any other failure as 0.
 */
package com.raltanor.union;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapManager {
	/**
	 * 将图片缩放为二维码边长的四分之一再加到二维码中间
	 */
	public static Bitmap addQRCodeIcon(Bitmap bg, Bitmap src){	
		return addQRCodeIcon(bg, src, 1.0f/4);
	}
	
	/**
	 * 将图片缩放后添加到二维码中间,ratio为0到1之间的数字,表示相对二维码边长的比例；
	 * 图片为空或ratio超出范围时返回原二维码
	 */
	public static Bitmap addQRCodeIcon(Bitmap bg, Bitmap src, float ratio){
		if(bg == null){
			return null;
		}
		
		if(src == null){
			return bg;
		}
		
		if(ratio <= 0 || ratio > 1){
			return bg;
		}
		
		// The copy leaves bg unchanged and is mutable in ARGB_8888, which the Canvas needs in
		// order to draw on it.
		Bitmap result = bg.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		Paint paint=new Paint();
		paint.setAntiAlias(true);
		
		int bgW = result.getWidth();
		int bgH = result.getHeight();
		
		// Example: a 400x400 background with ratio 0.25 gives a 100x100 icon, and then left =
		// (400-100)/2 = 150 and right = 250.
		int iconW = (int)(bgW * ratio);
		int iconH = (int)(bgH * ratio);
		
		Rect srcRect = new Rect();
		srcRect.left = 0;
		// The whole source bitmap is stretched into dstRect, so an icon whose proportions differ
		// from the background's is distorted.
		srcRect.right = src.getWidth();
		srcRect.top = 0;
		srcRect.bottom = src.getHeight();
		
		Rect dstRect = new Rect();
		dstRect.left = (bgW - iconW)/2;
		dstRect.right = dstRect.left + iconW;
		dstRect.top = (bgH - iconH)/2;
		dstRect.bottom = dstRect.top + iconH;
		
		canvas.drawBitmap(src, srcRect, dstRect, paint);
		canvas.save();
		canvas.restore();
		
		return result;
	}
	
	/**
	 * Base64型的字符串转为图片对象
	 * @param imgText Base64型的字符串
	 * @return 图片对象
	 */
	public static Bitmap base64ToBitmap(String imgText){
		// Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
		// returns null when the bytes are not a decodable image.
		byte[] buffer = Base64.decode(imgText, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
	}
	
	/**
	 * 将图片以jpg格式保存到指定目录
	 * @param path 保存的目录
	 * @param mBitmap 图片对象
	 * @param bitName 图片名字
	 * @return 1成功，-1存储空间已满，0其他失败
	 */
	public static int SaveMyBitmap(String path, Bitmap mBitmap, String bitName) {
		int result = 1;
		// path is expected without a trailing separator and bitName without an extension, because
		// ".jpg" is always appended.
		String pathName = path + "/" + bitName + ".jpg";
		File f = new File(pathName);
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 0;
		}
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// An exception message containing "full" gives -1; other failures give 0.
			result = 0;
			if(e.toString().toLowerCase().indexOf("full") != -1){
				result = -1;
			}
		}
		// Close still runs after a failed flush, but its own failure does not change the returned
		// code.
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}
}
