/*
 * A ProgressDialog whose content is replaced by a layout chosen at construction. The constructor
 * is package-private, so outside code builds it through ctor, and subclasses pass their own
 * layout.
 */
package com.nordefen.kuissurveifamily100;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

// dialog tunggu dengan tampilan custom_loading
public class MyCustomProgressDialogLoading extends ProgressDialog {

	private final int layout;

	public static ProgressDialog ctor(Context context) {
		return new MyCustomProgressDialogLoading(context, R.layout.custom_loading);
	}

	MyCustomProgressDialogLoading(Context context, int layout) {
		super(context);
		this.layout = layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the chosen layout replaces the default spinner view
		// ProgressDialog just set up.
		setContentView(layout);
	}
}
