package com.raltanor.union;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

/**
 * 半屏键盘: a dialog at the bottom of the screen with one edit field holding the current text.
 * When the player confirms with the keyboard's action key, Unity gets
 * Android_HalfKeyboardCallback(text) and the dialog closes. The input mode, flag and return type
 * are Unity's keyboard settings; this dialog has one plain text mode.
 */
public class Cocos2dxEditBoxDialog extends Dialog {
	public static Cocos2dxEditBoxDialog instance = null;

	private final String mTitle;
	private final String mText;
	private final int mMaxLength;

	public Cocos2dxEditBoxDialog(Context context, String title, String text, int inputMode, int inputFlag,
			int returnType, int maxLength) {
		super(context);
		mTitle = title;
		mText = text;
		mMaxLength = maxLength;
		instance = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final EditText editText = new EditText(getContext());
		editText.setHint(mTitle);
		editText.setText(mText);
		editText.setSingleLine(true);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		if (mMaxLength > 0) {
			editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(mMaxLength)});
		}
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				UnityPlayer.UnitySendMessage(SSJPlatformFnActivity.UnityMsgReceiver, "Android_HalfKeyboardCallback",
						editText.getText().toString());
				CloseDialog();
				return true;
			}
		});
		setContentView(editText);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	public void CloseDialog() {
		dismiss();
	}
}
