/*
 * Tests BitmapManager's QR icon overlay and bitmap saving, plus the asset copy and share init, on
 * the activity that UnityTestBase provides. plain() makes bitmaps of one colour, so every pixel
 * that the code under test leaves alone has a known colour to check against.
 */
package com.raltanor.union;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class BitmapManagerTest extends UnityTestBase {

	/**
	 * Fills an ARGB_8888 bitmap with a single colour, so any pixel the overlay does not touch
	 * still reads as that colour.
	 */
	private static Bitmap plain(int w, int h, int color) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	@Test
	public void iconIsAQuarterOfTheCodeInItsCentre() {
		Bitmap code = plain(100, 100, Color.WHITE);
		Bitmap result = BitmapManager.addQRCodeIcon(code, plain(10, 10, Color.RED));
		// The red span is 37 to 61 on both axes through the centre 50. That is 25 pixels, a
		// quarter of the 100-pixel code. Pixels 36 and 62 stay white.
		int[][] expected = {{50, 50, Color.RED}, {36, 50, Color.WHITE}, {37, 50, Color.RED}, {61, 50, Color.RED},
				{62, 50, Color.WHITE}, {50, 36, Color.WHITE}, {50, 37, Color.RED}, {50, 62, Color.WHITE}};
		for (int[] pixel : expected) {
			assertEquals(pixel[0] + "," + pixel[1], pixel[2], result.getPixel(pixel[0], pixel[1]));
		}
		// The input bitmap is still white at its centre, so the icon is drawn on a new bitmap and
		// the argument is left as it was.
		assertEquals(Color.WHITE, code.getPixel(50, 50));
	}

	@Test
	public void ratioOutsideZeroToOneOrNoIconLeavesTheCode() {
		Bitmap code = plain(40, 40, Color.WHITE);
		Bitmap icon = plain(4, 4, Color.RED);
		// Ratios 0 and 1.01 fall outside the accepted range, so the same code object comes back. A
		// null icon also returns the code, and a null code returns null. At ratio 1 the icon
		// covers the whole 40x40 code, from corner 0,0 to corner 39,39.
		assertSame(code, BitmapManager.addQRCodeIcon(code, icon, 0f));
		assertSame(code, BitmapManager.addQRCodeIcon(code, icon, 1.01f));
		assertSame(code, BitmapManager.addQRCodeIcon(code, null));
		assertNull(BitmapManager.addQRCodeIcon(null, icon));
		Bitmap whole = BitmapManager.addQRCodeIcon(code, icon, 1f);
		assertEquals(Color.RED, whole.getPixel(0, 0));
		assertEquals(Color.RED, whole.getPixel(39, 39));
	}

	@Test
	public void savingIntoAMissingDirectoryFails() {
		// The target directory does not exist, so SaveMyBitmap is expected to return 0.
		assertEquals(0, BitmapManager.SaveMyBitmap(activity.getFilesDir() + "/none", plain(4, 4, Color.RED), "a"));
	}

	@Test
	public void assetCopyAndShareInit() throws Exception {
		File copy = new File(activity.getFilesDir(), "notices.json");
		SSJPlatformFnActivity.copyFileFromAssets(activity, "notices.json", copy.getPath());
		// The copy must equal the source asset byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("src/main/assets/notices.json").toPath()), Files.readAllBytes(copy.toPath()));
		activity.InitFNShare();
		assertTrue(sdk().contains("FNShare.init()"));
	}
}
