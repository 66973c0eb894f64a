/*
 * Hides the soft keyboard for a view's window, or shows it for an EditText after a 200 ms delay.
 */
package com.cynetia.current.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class KeyboardUtil {
	/*隐藏键盘
	 */
	public static void hideKeyboard(Context context, View view){
		// Any exception, such as one from a null view, is swallowed, so hiding is best-effort and
		// never fails the caller.
		try {
			InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
		}
	}

	//显示键盘,延时显示
	public static void showKeyboardDelayed(final EditText editText)
	{
		// Each call starts a new Timer, and its task runs on that timer's own thread 200 ms later
		// rather than on the calling thread.
		new Timer().schedule(new TimerTask() {
			public void run()
			{
				InputMethodManager inputManager =(InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(editText, 0);
			}
		},200);
	}

}
