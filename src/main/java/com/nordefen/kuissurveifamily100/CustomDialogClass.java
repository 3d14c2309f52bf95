/*
 * A yes/no dialog tied to the Activity it was built with. Either button closes the dialog, and yes
 * also finishes that Activity; the layout is inflated only when the dialog is first created.
 */
package com.nordefen.kuissurveifamily100;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

// dialog konfirmasi keluar
public class CustomDialogClass extends Dialog implements View.OnClickListener {

	public Activity c;

	public CustomDialogClass(Activity a) {
		super(a);
		this.c = a;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or the window rejects it
		// with an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cusdialog);
		Button yes = (Button) findViewById(R.id.btn_yes);
		Button no = (Button) findViewById(R.id.btn_no);
		yes.setOnClickListener(this);
		no.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_yes) {
			c.finish();
		}
		dismiss();
	}
}
