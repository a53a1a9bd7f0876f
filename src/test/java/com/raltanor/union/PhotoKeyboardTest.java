/*
 * Covers the camera and library photo paths and the half keyboard dialog. Each photo call is
 * expected to end with Android_UpdatingPhoto followed by a success or failure reply as the last
 * two Unity messages. The cropped file is read back from DCIM/Camera, and the keyboard is reached
 * through Cocos2dxEditBoxDialog.instance.
 */
package com.raltanor.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.io.File;
import java.util.List;

import org.junit.Test;

public class PhotoKeyboardTest extends UnityTestBase {

	@Test
	public void cameraAndLibraryPhotosAreCroppedSquareAndUploaded() {
		File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		for (String call : new String[] {"FNGetPhotoFromCamera", "FNGetPhotoFromLibrary"}) {
			activity.CallJavaMethod(call);
			idle();
			List<String> messages = unity();
			assertEquals("Android_UpdatingPhoto()", messages.get(messages.size() - 2));
			String success = messages.get(messages.size() - 1);
			// The success URL ends in a file name made of 8 digits, an underscore and 6 digits,
			// then ".jpg_crop.jpg".
			assertTrue(success, success.matches("Android_UpdatePhotoSuccess\\(http://localhost:8080/share/upload/\\d{8}_\\d{6}\\.jpg_crop\\.jpg\\)"));
			// The file name is cut from after the last '/' up to, but not including, the closing
			// parenthesis.
			String name = success.substring(success.lastIndexOf('/') + 1, success.length() - 1);
			Bitmap crop = BitmapFactory.decodeFile(new File(camera, name).getPath());
			// The crop must be square.
			assertEquals(crop.getHeight(), crop.getWidth());
		}
	}

	@Test
	public void failedUploadAnswersFaild() {
		// Failing uploadImage gives Android_UpdatePhotoFaild, with the name spelled as sent.
		System.setProperty("fnsdk.fail", "uploadImage");
		activity.CallJavaMethod("FNGetPhotoFromCamera");
		idle();
		List<String> messages = unity();
		assertEquals("Android_UpdatingPhoto()", messages.get(messages.size() - 2));
		assertEquals("Android_UpdatePhotoFaild()", messages.get(messages.size() - 1));
	}

	@Test
	public void halfKeyboardSendsTheTypedTextOnConfirmAndClosesOnPause() {
		activity.CallJavaMethod("OpenHalfKeyboard#abc");
		idle();
		Cocos2dxEditBoxDialog dialog = Cocos2dxEditBoxDialog.instance;
		// setContentView was given the EditText itself, so it is the first child of
		// android.R.id.content.
		EditText edit = (EditText) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("abc", edit.getText().toString());
		edit.setText("你好");
		// The DONE action runs the dialog's listener, which sends the typed text and dismisses the
		// dialog.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("Android_HalfKeyboardCallback(你好)", last("Android_HalfKeyboardCallback"));
		assertFalse(dialog.isShowing());

		activity.OpenHalfKeyboard("x");
		idle();
		dialog = Cocos2dxEditBoxDialog.instance;
		assertTrue(dialog.isShowing());
		// Pausing the activity is expected to dismiss an open dialog and leave instance null.
		controller.pause();
		assertFalse(dialog.isShowing());
		assertNull(Cocos2dxEditBoxDialog.instance);
	}
}
