package com.nordefen.kuissurveifamily100;

import static com.nordefen.kuissurveifamily100.AppTestSupport.advance;
import static com.nordefen.kuissurveifamily100.AppTestSupport.follow;
import static com.nordefen.kuissurveifamily100.AppTestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * The three rounds as a guest plays them. Questions are random, so each test finds the asked one
 * from the text typed into bsoal and takes its answers from the game's database.
 */
@RunWith(RobolectricTestRunner.class)
public class RoundJobsTest {

	private static final int[] NO = { R.id.nosatu, R.id.nodua, R.id.notiga, R.id.noempat, R.id.nolima,
			R.id.noenam, R.id.notujuh, R.id.nodelapan };
	private static final int[] ANSWER = { R.id.jwbnsatu, R.id.jwbndua, R.id.jwbntiga, R.id.jwbnempat,
			R.id.jwbnlima, R.id.jwbnenam, R.id.jwbntujuh, R.id.jwbndelapan };
	private static final int[] POINTS = { R.id.skorsatu, R.id.skordua, R.id.skortiga, R.id.skorempat,
			R.id.skorlima, R.id.skorenam, R.id.skortujuh, R.id.skordelapan };
	private static final String SELAMAT = "Selamat anda masuk dalam skor lokal";

	/** "Mulai", then "Tanpa Login" in the start dialog. */
	private static Start playAsGuest(MainActivity menu) {
		menu.findViewById(R.id.mulai).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn3).performClick();
		return follow(menu, Start.class);
	}

	private static Database database(Activity screen) {
		Database db = new Database(screen);
		db.openDB();
		return db;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The id of the question typed into bsoal. */
	private static int question(Activity round, Database db) {
		String asked = text(round, R.id.bsoal);
		for (int id = 1; id <= db.jumlahBarissoal(); id++) {
			if (db.ambilSoal(id).trim().equals(asked)) {
				return id;
			}
		}
		throw new AssertionError("not a stored question: " + asked);
	}

	/**
	 * Types a guess, taps the answer button, and waits for the verdict and the next turn. The
	 * survey clip starts over on every answer, also while it still plays from the one before;
	 * its player keeps to a device's states.
	 */
	private static void guess(Activity round, String typed) throws Exception {
		assertTrue("the answer button is open", round.findViewById(R.id.btnJawab).isEnabled());
		Field field = round.getClass().getDeclaredField("mSurveyMembuktikan");
		field.setAccessible(true);
		MediaPlayer clip = (MediaPlayer) field.get(round);
		shadowOf(clip).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		((TextView) round.findViewById(R.id.EdJawaban)).setText(typed);
		round.findViewById(R.id.btnJawab).performClick();
		assertTrue("the survey clip plays", clip.isPlaying());
		advance(7000);
	}

	/** Finds answer 1 once the input is open and returns its points. */
	private static int hitFirst(Activity round, Database db) throws Exception {
		int id = question(round, db);
		String answer = db.cekjawaban(id, 1);
		int points = db.cekskordariurutan(id, 1);
		guess(round, answer);
		assertSlot(round, 1, answer, points);
		return points;
	}

	/** Three misses; the third closes the answer button, reveals what is left and ends the round. */
	private static void strikeOut(Activity round) throws Exception {
		guess(round, "zzzz");
		guess(round, "zzzz");
		guess(round, "");
		assertFalse(round.findViewById(R.id.btnJawab).isEnabled());
		advance(35000);
	}

	private static void assertSlot(Activity round, int n, String answer, int points) {
		assertEquals(answer, text(round, ANSWER[n - 1]));
		assertEquals(String.valueOf(points), text(round, POINTS[n - 1]));
	}

	private static void assertStrike(Activity round, int strikes, int image) {
		assertEquals(strikes, ShadowToast.shownToastCount());
		ImageView shown = (ImageView) ShadowToast.getLatestToast().getView();
		assertEquals(round.getDrawable(image).getConstantState(), shown.getDrawable().getConstantState());
	}

	@Test
	public void roundOneScoresHitsAndFuzzyHitsStrikesOnRepeatsAndMissesThenHandsOver() throws Exception {
		Start round = playAsGuest(launch());
		Database db = database(round);
		advance(8000);
		assertEquals(View.VISIBLE, round.findViewById(R.id.linear).getVisibility());
		assertEquals(View.GONE, round.findViewById(R.id.linjawaban).getVisibility());
		advance(9000);
		assertEquals(View.VISIBLE, round.findViewById(R.id.linjawaban).getVisibility());
		int id = question(round, db);
		int n = db.jmljwbn(id);
		assertTrue("round 1 asks for 6 to 8 answers", n >= 6 && n <= 8);
		for (int i = 0; i < 8; i++) {
			int shown = i < n ? View.VISIBLE : View.GONE;
			assertEquals(shown, round.findViewById(NO[i]).getVisibility());
			assertEquals(shown, round.findViewById(ANSWER[i]).getVisibility());
			assertEquals(shown, round.findViewById(POINTS[i]).getVisibility());
		}
		String[] answer = new String[n + 1];
		int[] points = new int[n + 1];
		for (int i = 1; i <= n; i++) {
			answer[i] = db.cekjawaban(id, i);
			points[i] = db.cekskordariurutan(id, i);
		}

		guess(round, answer[1]);
		assertSlot(round, 1, answer[1], points[1]);
		assertEquals(String.valueOf(points[1]), text(round, R.id.score));
		guess(round, answer[2].charAt(0) + answer[2]); // one letter typed twice: >= 75% alike
		assertSlot(round, 2, answer[2], points[2]);
		((TextView) round.findViewById(R.id.EdJawaban)).setText(answer[3]); // typed, not sent
		advance(28000); // the 21 s timer sends it
		assertSlot(round, 3, answer[3], points[3]);
		int total = points[1] + points[2] + points[3];
		assertEquals(String.valueOf(total), text(round, R.id.score));
		assertEquals("no strike so far", 0, ShadowToast.shownToastCount());

		guess(round, answer[1]);
		assertStrike(round, 1, R.drawable.salahsatu);
		String last = answer[n];
		guess(round, last.substring(0, last.length() - last.length() / 4 - 1)); // under 75% alike
		assertStrike(round, 2, R.drawable.salahdua);
		assertEquals("__", text(round, POINTS[n - 1]));
		guess(round, "");
		assertStrike(round, 3, R.drawable.salahtiga);
		assertEquals(String.valueOf(total), text(round, R.id.score));

		advance(35000);
		for (int i = 1; i <= n; i++) {
			assertSlot(round, i, answer[i], points[i]);
		}
		assertEquals("revealed answers add nothing", String.valueOf(total), text(round, R.id.score));
		Start2 next = follow(round, Start2.class);
		assertEquals(String.valueOf(total), next.getIntent().getStringExtra("skor"));
		assertEquals("tanpalogin", next.getIntent().getStringExtra("mode"));
		assertTrue(round.isFinishing());
	}

	@Test
	public void findingEveryAnswerIsASweepThatHandsOverWithTheirSum() throws Exception {
		Start round = playAsGuest(launch());
		Database db = database(round);
		advance(17000);
		int id = question(round, db);
		int total = 0;
		for (int i = 1; i <= db.jmljwbn(id); i++) {
			guess(round, db.cekjawaban(id, i));
			total += db.cekskordariurutan(id, i);
		}
		advance(6000);
		Start2 next = follow(round, Start2.class);
		assertEquals(String.valueOf(total), next.getIntent().getStringExtra("skor"));
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void backDuringARoundReturnsToTheMenuAndTheRoundStops() throws Exception {
		Start round = playAsGuest(launch());
		advance(18000);
		AppTestSupport.pressBack(round);
		MainActivity menu = follow(round, MainActivity.class);
		assertTrue(round.isFinishing());
		advance(30000); // past the 21 s answer timer
		assertNull(shadowOf(round).getNextStartedActivity());
		assertEquals(0, ShadowToast.shownToastCount());

		Start one = playAsGuest(menu);
		advance(17000);
		strikeOut(one);
		Start2 two = follow(one, Start2.class);
		advance(9000); // the board shows; the question is not typed yet
		AppTestSupport.pressBack(two);
		follow(two, MainActivity.class);
		advance(60000);
		assertEquals("no step of a left round runs", "", text(two, R.id.bsoal));
		assertNull(shadowOf(two).getNextStartedActivity());
	}

	@Test
	public void roundsTwoAndThreeAskOnlyQuestionsOfTheSmallestModus() throws Exception {
		Database db = database(launch());
		int least = db.modusterkecil();
		for (int i = 0; i < 30; i++) {
			assertEquals(least, db.getModus(db.AmbilIDSoalSec2(least)));
			assertEquals(least, db.getModus(db.AmbilIDSoalSec3(least)));
		}
	}

	@Test
	public void aGuestGameCarriesItsTotalDoublesRoundThreeAndSavesAWinningScoreOnce() throws Exception {
		Start one = playAsGuest(launch());
		Database db = database(one);
		advance(17000);
		int r1 = hitFirst(one, db);
		strikeOut(one);
		Start2 two = follow(one, Start2.class);
		advance(17000);
		int r2 = hitFirst(two, db);
		strikeOut(two);
		Start3 three = follow(two, Start3.class);
		assertEquals(String.valueOf(r1 + r2), three.getIntent().getStringExtra("skor"));
		assertEquals("tanpalogin", three.getIntent().getStringExtra("mode"));
		assertEquals("the game is counted", "2", db.getcount());

		advance(17000);
		int r3 = hitFirst(three, db);
		assertEquals(String.valueOf(2 * r3), text(three, R.id.score));
		strikeOut(three);
		int total = r1 + r2 + 2 * r3;
		assertEquals(View.GONE, three.findViewById(R.id.view1).getVisibility());
		assertEquals(View.VISIBLE, three.findViewById(R.id.view2).getVisibility());
		assertEquals(String.valueOf(total), text(three, R.id.tvskor2));
		assertTrue(ShadowToast.showedToast(SELAMAT));

		View simpan = three.findViewById(R.id.simpan);
		simpan.performClick();
		assertTrue(ShadowToast.showedToast("Data telah tersimpan"));
		assertEquals("no second save", View.GONE, simpan.getVisibility());
		three.findViewById(R.id.kmbl).performClick();
		MainActivity menu = follow(three, MainActivity.class);
		List<String> rows = AppTestSupport.scoreRows(AppTestSupport.openLocalScores(menu));
		assertEquals(1, Collections.frequency(rows, "Tanpa Nama : " + total));
		assertEquals(10, rows.size());
		for (int i = 1; i < rows.size(); i++) {
			assertTrue(rows.toString(), points(rows.get(i - 1)) >= points(rows.get(i)));
		}
	}

	private static int points(String row) {
		return Integer.parseInt(row.substring(row.lastIndexOf(' ') + 1));
	}

	@Test
	public void aGuestTyingTheLowestScoreIsNotSavedAndTheCounterWrapsAt101() throws Exception {
		MainActivity menu = launch();
		Database db = database(menu);
		db.ubahcount(101);
		db.tambahSkor("Nol", 0); // the lowest local score is now what a scoreless game makes
		Start one = playAsGuest(menu);
		advance(17000);
		strikeOut(one);
		Start2 two = follow(one, Start2.class);
		advance(17000);
		strikeOut(two);
		Start3 three = follow(two, Start3.class);
		assertEquals("1", db.getcount());

		advance(17000);
		strikeOut(three);
		assertEquals("0", text(three, R.id.tvskor2));
		assertFalse(ShadowToast.showedToast(SELAMAT));
		View simpan = three.findViewById(R.id.simpan);
		simpan.performClick();
		assertEquals(View.GONE, simpan.getVisibility());
		assertFalse(ShadowToast.showedToast("Data telah tersimpan"));
		assertEquals(0, DatabaseUtils.longForQuery(db.getReadableDatabase(),
				"select count(*) from skor where nama = 'Tanpa Nama'", null));
	}
}
