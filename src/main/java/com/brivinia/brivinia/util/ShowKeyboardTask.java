/*
 * TimerTask scheduled by InputMethodUtil.setKeyboardVisible: when action equals "open" it forces
 * the soft keyboard up for editText, and otherwise it hides it using the field's window token.
 */
package com.brivinia.brivinia.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
	final EditText editText;
	final String action;
	ShowKeyboardTask(EditText editText, String action){
		this.editText = editText;
		this.action = action;
	}
	@Override
	public void run(){
		InputMethodManager imm = (InputMethodManager) editText.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// equals is called on action, so action must not be null.
		if(action.equals("open")){
			imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
		}
		else{
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
	}
}
