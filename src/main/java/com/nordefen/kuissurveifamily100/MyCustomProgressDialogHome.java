/*
 * Factory for the main-menu waiting dialog: the same dialog as MyCustomProgressDialogLoading, but
 * it shows view_custom_progress_dialog_home as its content.
 */
package com.nordefen.kuissurveifamily100;

import android.app.ProgressDialog;
import android.content.Context;

// dialog tunggu di menu utama dengan tampilan view_custom_progress_dialog_home
public class MyCustomProgressDialogHome extends MyCustomProgressDialogLoading {

	public static ProgressDialog ctor(Context context) {
		return new MyCustomProgressDialogHome(context);
	}

	MyCustomProgressDialogHome(Context context) {
		super(context, R.layout.view_custom_progress_dialog_home);
	}
}
