/*
 * Drives the offline main-menu buttons under Robolectric. Each test starts fresh from Splash
 * through launch, then follows each intent the menu sends to check which screen it opens.
 */
package com.nordefen.kuissurveifamily100;

import static com.nordefen.kuissurveifamily100.AppTestSupport.follow;
import static com.nordefen.kuissurveifamily100.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main menu's jobs: rules, leaving, local scores, and starting a game as a guest. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

	@Test
	public void aturanMainOpensTheRules() throws Exception {
		MainActivity menu = launch();
		menu.findViewById(R.id.aturanmain).performClick();
		AturanMain rules = follow(menu, AturanMain.class);
		// The rules layout's root is the first child of the content frame, and its first child
		// must be a TextView starting with the heading.
		ViewGroup page = (ViewGroup) ((ViewGroup) rules.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(((TextView) page.getChildAt(0)).getText().toString().startsWith("ATURAN MAIN"));
	}

	@Test
	public void keluarAndTheBackKeyAskFirstTidakStaysAndYaLeaves() throws Exception {
		MainActivity menu = launch();
		menu.findViewById(R.id.keluar).performClick();
		// ShadowDialog reports the most recently created dialog, so each check runs on the dialog
		// the press just opened.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask instanceof CustomDialogClass);
		assertTrue(ask.isShowing());
		// No only dismisses the dialog; the menu keeps running.
		ask.findViewById(R.id.btn_no).performClick();
		assertFalse(ask.isShowing());
		assertFalse(menu.isFinishing());

		AppTestSupport.pressBack(menu);
		Dialog again = ShadowDialog.getLatestDialog();
		// Back builds a second dialog instead of reshowing the first, and on its own does not
		// finish the menu.
		assertNotSame(ask, again);
		assertTrue(again instanceof CustomDialogClass);
		assertTrue(again.isShowing());
		assertFalse("back alone does not leave", menu.isFinishing());
		// Yes finishes the menu activity the dialog was built with.
		again.findViewById(R.id.btn_yes).performClick();
		assertFalse(again.isShowing());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void skorLokalListsTheTenStoredScoresBestFirstAndKembaliCloses() throws Exception {
		MainActivity menu = launch();
		Skor scores = AppTestSupport.openLocalScores(menu);
		// The bundled table holds ten rows, listed from the highest score down in "name : score"
		// form.
		assertEquals(Arrays.asList("Andi : 380", "Budi : 345", "Citra : 310", "Dewi : 275", "Eko : 240",
				"Fajar : 205", "Gita : 170", "Hendra : 135", "Intan : 100", "Joko : 65"),
				AppTestSupport.scoreRows(scores));
		scores.findViewById(R.id.kembali).performClick();
		assertTrue(scores.isFinishing());

		// With the skor table emptied through the app's own Database, reopening the list must show
		// no rows at all.
		new Database(menu).getWritableDatabase().delete("skor", null, null);
		assertTrue(AppTestSupport.scoreRows(AppTestSupport.openLocalScores(menu)).isEmpty());
	}

	@Test
	public void mulaiOffersLoginRegisterOrGuestAndTanpaLoginStartsRoundOne() throws Exception {
		MainActivity menu = launch();
		menu.findViewById(R.id.mulai).performClick();
		Dialog start = ShadowDialog.getLatestDialog();
		assertTrue(start.isShowing());
		assertEquals("Login", ((TextView) start.findViewById(R.id.btn1)).getText().toString());
		assertEquals("Register", ((TextView) start.findViewById(R.id.btn2)).getText().toString());
		assertEquals("Tanpa Login", ((TextView) start.findViewById(R.id.btn3)).getText().toString());
		// Guest play needs no server: Start opens with mode "tanpalogin" and the menu finishes
		// behind it.
		start.findViewById(R.id.btn3).performClick();
		Start round = follow(menu, Start.class);
		assertEquals("tanpalogin", round.getIntent().getStringExtra("mode"));
		assertTrue(menu.isFinishing());
	}
}
