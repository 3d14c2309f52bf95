/*
 * Checks that starting from Splash reaches the main menu. The menu's info line must match the
 * counts of the Database it copied, with 12 questions and db.modusterkecil() returning 0.
 */
package com.nordefen.kuissurveifamily100;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashCopiesTheDatabaseAndOpensTheMenuWithItsCounts() throws Exception {
		MainActivity menu = AppTestSupport.launch();

		Database db = new Database(menu);
		db.openDB();
		String info = ((TextView) menu.findViewById(R.id.tv_info)).getText().toString();
		System.out.println("Main menu: " + info);
		// The expected text is rebuilt from the Database's own counts, so the label is compared
		// with the stored data before the fixed numbers are checked.
		assertEquals(db.jumlahBarissoal() + " soal dan " + db.jumlahBarisjawaban()
				+ " jawaban. App ver1.6.2", info);
		assertEquals(12, db.jumlahBarissoal());
		assertEquals(0, db.modusterkecil());
	}
}
