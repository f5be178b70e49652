/*
 * Keeps one loading dialog with a circular progress bar and shows or hides it on request.
 * getInstance builds a new helper and dialog the first time, and again whenever it gets a
 * different context than the dialog was made for. show and dismiss act on the shared static
 * dialog, so they work on whichever dialog was built last.
 */
package com.brivinia.brivinia.FrameWork;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.brivinia.brivinia.R;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

public class LoadingDialogHelper {
    
    public static LoadingDialogHelper instance;

    private static Dialog dialog;
    
    public LoadingDialogHelper() {
       
    }
    
    /**
     * The null check comes first, so dialog is only read once an instance exists; the comparison
     * uses the base context of the dialog's own context.
     */
    public static LoadingDialogHelper getInstance(Context context) {
        // Made again for another activity, as a dialog shows in the window of the activity it was made for.
        if (instance == null || ((ContextWrapper) dialog.getContext()).getBaseContext() != context) {
            instance = new LoadingDialogHelper();

            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new Dialog(context, R.style.pro_dialog);
            View layout = inflater.inflate(R.layout.view_progress, null);
            CircleProgressBar progressBar = (CircleProgressBar)layout.findViewById(R.id.view_progress_bar);
            progressBar.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            progressBar.setColorSchemeResources(R.color.white, R.color.blue, R.color.yellow, android.R.color.holo_green_light);
            dialog.setContentView(layout);
            // The back key can still cancel the dialog, but touches outside it cannot.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
        }
        return instance;
    }
   
    public void show()
    {
        // Repeated show calls do nothing while the dialog is visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    
    public void dismiss()
    {
        // Repeated dismiss calls do nothing once the dialog is hidden.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
