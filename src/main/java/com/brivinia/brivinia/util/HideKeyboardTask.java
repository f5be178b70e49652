/*
 * TimerTask that hides the soft keyboard for view's window when the input method manager is
 * active; scheduled by InputMethodUtil.hideKeyboardDelayed, it runs on the Timer's thread.
 */
package com.brivinia.brivinia.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

 final class HideKeyboardTask extends TimerTask {
	final View view;
	HideKeyboardTask(View view){
		this.view = view;
	}
	
	@Override
	public void run(){
		InputMethodManager imm = 
		        (InputMethodManager)view.getContext().getSystemService(
		            Context.INPUT_METHOD_SERVICE);
		    if (imm.isActive()) {
		        imm.hideSoftInputFromWindow(
		            view.getApplicationWindowToken(), 0);
		    }
	}
}
