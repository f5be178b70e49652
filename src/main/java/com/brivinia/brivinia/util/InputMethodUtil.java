/*
 * Shows and hides the soft keyboard, either at once or after a delay. The delayed forms create a
 * new Timer on each call and schedule ShowKeyboardTask after 300 ms or HideKeyboardTask after 10
 * ms, so that work runs on the Timer's thread.
 */
package com.brivinia.brivinia.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;

public class InputMethodUtil {
	/**
	 * 隐藏软件盘
	 */
	public static void hideKeyboard(View view){
		InputMethodManager imm = 
		        (InputMethodManager)view.getContext().getSystemService(
		            Context.INPUT_METHOD_SERVICE);
		    // Hiding uses the view's application window token and is skipped when the manager is
		    // not active.
		    if (imm.isActive()) {
		        imm.hideSoftInputFromWindow(
		            view.getApplicationWindowToken(), 0);
		    }
	}
	
	public static void showKeyboard(View view){
		InputMethodManager imm = 
		        (InputMethodManager)view.getContext().getSystemService(
		            Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}
	
	/**
	 * An action of "open" shows the keyboard and any other value hides it.
	 */
	public static void setKeyboardVisible(EditText view, String action){
		Timer timer = new Timer();
		timer.schedule(new ShowKeyboardTask(view,action), 300);
	}
	
	public static void hideKeyboardDelayed(View view){
		Timer timer = new Timer(); 
		timer.schedule(new HideKeyboardTask(view), 10);
	}
	
	public static boolean isKeyboardActive(EditText editor){
		InputMethodManager imm = 
		        (InputMethodManager)editor.getContext().getSystemService(
		            Context.INPUT_METHOD_SERVICE);
		return imm.isActive();
	}
	


}
