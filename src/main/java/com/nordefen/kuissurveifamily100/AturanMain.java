/*
 * Shows the aturanmain layout, with no other behaviour.
 */
package com.nordefen.kuissurveifamily100;

import android.app.Activity;
import android.os.Bundle;

public class AturanMain extends Activity {

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.aturanmain);
	}

}
