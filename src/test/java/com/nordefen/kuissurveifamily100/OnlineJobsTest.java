/*
 * Plays the app's network features end to end against a local HTTP server started from GameServer
 * on a data file. The http.proxyHost and http.proxyPort properties route every plain-http request
 * to that server, so the app's fixed host reaches it unchanged. Tests open screens as a player
 * would, wait for AsyncTasks with finishBackgroundWork, and read results from dialogs, toasts,
 * views, the session and the local database. stop leaves the proxy pointing at a closed port,
 * which is how requests are made to fail.
 */
package com.nordefen.kuissurveifamily100;

import static com.nordefen.kuissurveifamily100.AppTestSupport.advance;
import static com.nordefen.kuissurveifamily100.AppTestSupport.finishBackgroundWork;
import static com.nordefen.kuissurveifamily100.AppTestSupport.follow;
import static com.nordefen.kuissurveifamily100.AppTestSupport.launch;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import gameserver.GameServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The online jobs, played against the stand-in game server through the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public class OnlineJobsTest {

	/**
	 * Per the tests below, the first line decides whether news appears, the second is the news
	 * text and the third its link. From the fourth line on, each non-blank line is one question
	 * with its answers after '|' separators.
	 */
	private static final Path DATA = Paths.get("stubs/gameserver/data.txt");
	private static final String HOST = "http://api.kuisserver.example/ks100/";
	private static final String NO_CONNECTION =
			"Kami tidak dapat tersambung ke server. Cek koneksi internet dan silahkan coba lagi.";

	private HttpServer server;

	/**
	 * Each test begins with a server on the original data; tests that need other data start
	 * another one through serve.
	 */
	@Before
	public void startServer() throws Exception {
		serve(DATA);
	}

	@After
	public void stopServer() {
		stop();
		// Without clearing these, later tests in the same JVM would still route http requests to
		// the stopped server's port.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void newsOnStartOpensItsLinkOrClosesAndStaysAwayForTheCurrentVersion() throws Exception {
		// Read before launching, so the expected news text and link come straight from the file.
		List<String> data = Files.readAllLines(DATA, UTF_8);
		MainActivity menu = launch();
		// launch returns once the menu is built; this second wait lets the menu's own news request
		// finish and show its dialog.
		finishBackgroundWork();
		Dialog news = ShadowDialog.getLatestDialog();
		assertTrue(news.isShowing());
		assertEquals(data.get(1), text(news.findViewById(R.id.status2)));
		// btn5 closes the news and keeps the menu open; btn4 below opens the link with ACTION_VIEW
		// and finishes the menu instead.
		news.findViewById(R.id.btn5).performClick();
		assertFalse(news.isShowing());
		assertFalse(menu.isFinishing());

		menu = launch();
		finishBackgroundWork();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn4).performClick();
		assertTrue(menu.isFinishing());
		Intent view = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(data.get(2), view.getDataString());

		// Edited copies go to a temp file, so the shared data file stays unchanged for the other
		// tests.
		Path current = Files.createTempFile("gameserver", ".txt");
		current.toFile().deleteOnExit();
		data.set(0, "1");
		Files.write(current, data, UTF_8);
		serve(current);
		int shown = ShadowDialog.getShownDialogs().size();
		launch();
		finishBackgroundWork();
		// With the first line at 1, no dialog of any kind is added; comparing total shown counts
		// catches this where the latest dialog would not.
		assertEquals(shown, ShadowDialog.getShownDialogs().size());

		data.set(0, "2");
		// With the first line at 2 and an empty link, the news dialog appears again with the same
		// text.
		data.set(2, ""); // news without a link
		Files.write(current, data, UTF_8);
		serve(current);
		launch();
		finishBackgroundWork();
		assertEquals(data.get(1), text(ShadowDialog.getLatestDialog().findViewById(R.id.status2)));
	}

	@Test
	public void updateReplacesTheQuestionsThenHasNothingNewAndFailsWithoutServer() throws Exception {
		// Expected counts come from the file: a line "q|a|b|c" adds one question and three
		// answers, and blank lines add nothing.
		int questions = 0, answers = 0;
		List<String> data = Files.readAllLines(DATA, UTF_8);
		for (String line : data.subList(3, data.size())) {
			if (!line.isBlank()) {
				questions++;
				answers += line.split("\\|").length - 1;
			}
		}
		String counts = questions + " soal dan " + answers + " jawaban";
		MainActivity menu = openMenu();
		View update = menu.findViewById(R.id.update);

		update.performClick();
		finishBackgroundWork();
		// The first update loads the file's questions, two more than the bundled database held,
		// and the info label shows the new counts.
		assertEquals("Sukses memperbaharui soal. Ada 2 soal baru", ShadowToast.getTextOfLatestToast());
		assertEquals(counts, text(menu.findViewById(R.id.tv_info)));

		// A second update against the same data reports that nothing new is available.
		update.performClick();
		finishBackgroundWork();
		assertEquals("Maaf, update belum tersedia. silahkan coba beberapa saat lagi",
				ShadowToast.getTextOfLatestToast());

		String failed = "Maaf, kami tidak dapat mengambil data. Cek koneksi internet dan coba beberapa saat lagi";
		// With the server stopped, requests hit the closed port, so the update fails and the
		// counts stay as they were.
		stop();
		update.performClick();
		finishBackgroundWork();
		assertEquals(failed, ShadowToast.getTextOfLatestToast());
		assertEquals(counts, text(menu.findViewById(R.id.tv_info)));

		Path broken = Files.createTempFile("gameserver", ".txt");
		broken.toFile().deleteOnExit();
		// Replaces the digits after the last colon of the final line with a word. The update must
		// then fail with the same toast and keep every stored question and answer.
		data.set(data.size() - 1, data.get(data.size() - 1).replaceFirst(":\\d+$", ":sembilan"));
		Files.write(broken, data, UTF_8);
		serve(broken);
		update.performClick();
		finishBackgroundWork();
		assertEquals("the old questions stay", failed, ShadowToast.getTextOfLatestToast());
		Database db = new Database(menu);
		db.openDB();
		assertEquals(questions, db.jumlahBarissoal());
		assertEquals(answers, db.jumlahBarisjawaban());
	}

	@Test
	public void internetRankingListsTheScoresBestFirstAndGoesBack() throws Exception {
		// Scores are posted straight to the server before the menu opens, so the ranking has two
		// entries to show.
		saveScore("Ani", 50);
		saveScore("Budi", 120);
		SkorInt ranking = openRanking(openMenu());
		ListView list = ranking.findViewById(R.id.lv);
		assertEquals(2, list.getAdapter().getCount());
		// Rows are ordered by score, highest first, with the position prefixed to the name.
		assertRow(list, 0, "1. Budi", "120");
		assertRow(list, 1, "2. Ani", "50");
		// A successful load shows no toast at all.
		assertNull(ShadowToast.getTextOfLatestToast());

		ranking.findViewById(R.id.kembali).performClick();
		assertTrue(ranking.isFinishing());
	}

	@Test
	public void internetRankingWithoutScoresOrServerShowsTheConnectionToast() throws Exception {
		MainActivity menu = openMenu();
		SkorInt ranking = openRanking(menu);
		// With no scores the list is empty and the app shows the no-connection toast even though
		// the server is running.
		assertEquals(0, ((ListView) ranking.findViewById(R.id.lv)).getAdapter().getCount());
		assertEquals(NO_CONNECTION, ShadowToast.getTextOfLatestToast());

		stop();
		ranking = openRanking(menu);
		assertEquals(0, ((ListView) ranking.findViewById(R.id.lv)).getAdapter().getCount());
		// Two toasts in total: one from the empty ranking and one from the failed request.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals(NO_CONNECTION, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registerLoginAndLogoutRefusingWrongPasswordAndTakenEmail() throws Exception {
		MainActivity menu = openMenu();
		// While nobody is logged in, the start dialog's second button reads "Register".
		Register register = choose(menu, R.id.btn2, "Register", Register.class);
		signUp(register, "Rina", "rina@mail.example", "rahasia1");
		// A successful registration moves on to Login.
		Login login = follow(register, Login.class);

		// A wrong password keeps the login screen open, shows the error and leaves the session
		// logged out.
		logIn(login, "rina@mail.example", "salah");
		assertEquals("Login gagal. Periksa email dan password anda.", text(login.findViewById(R.id.login_error)));
		assertFalse(login.isFinishing());
		SessionManager session = new SessionManager(login);
		assertFalse(session.isLoggedIn());

		logIn(login, "rina@mail.example", "rahasia1");
		// The right password stores the name the server returned and the email that was typed.
		assertTrue(session.isLoggedIn());
		assertEquals("Rina", session.getName());
		assertEquals("rina@mail.example", session.getEmail());
		// Login opens a fresh menu, whose news dialog has to be closed before the next click.
		menu = closeNews(follow(login, MainActivity.class));

		menu.findViewById(R.id.mulai).performClick();
		Dialog start = ShadowDialog.getLatestDialog();
		// When logged in, the same dialog greets the player by name and relabels btn1 and btn2.
		assertEquals("Anda login sebagai : Rina", text(start.findViewById(R.id.status)));
		assertEquals("Lanjutkan", text(start.findViewById(R.id.btn1)));
		assertEquals("Logout", text(start.findViewById(R.id.btn2)));
		assertEquals("Tanpa Login", text(start.findViewById(R.id.btn3)));
		// Logout clears the session and the menu reopens itself.
		start.findViewById(R.id.btn2).performClick();
		assertFalse(session.isLoggedIn());
		assertNull(session.getName());
		menu = closeNews(follow(menu, MainActivity.class));

		register = choose(menu, R.id.btn2, "Register", Register.class);
		// Registering again with an email already taken fails, shows the error and opens no
		// screen.
		signUp(register, "Rina Dua", "rina@mail.example", "lain");
		assertEquals("Register gagal. Email sudah terdaftar atau tidak ada koneksi.",
				text(register.findViewById(R.id.register_error)));
		assertFalse(register.isFinishing());
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void forgotPasswordConfirmsAKnownEmailAndRefusesAnUnknownOne() throws Exception {
		// The account is created by posting directly, without going through the registration
		// screen.
		post("register.php", "nama", "Sari", "email", "sari@mail.example", "password", "lama");
		Login login = choose(openMenu(), R.id.btn1, "Login", Login.class);

		assertEquals("Password baru telah dikirim ke email anda: sari@mail.example.",
				askNewPassword(login, "sari@mail.example").split(" Silahkan")[0]);
		assertTrue(askNewPassword(login, "siapa@mail.example")
				.startsWith("Maaf kami tidak dapat melakukan reset password."));
	}

	@Test
	public void loggedInPlaySavesTheScoreOnlineAndOffersSavingAgainWithoutServer() throws Exception {
		// Sets up a logged-in player without the screens: the server gets the account and the
		// session gets the name and email.
		post("register.php", "nama", "Tono", "email", "tono@mail.example", "password", "pw");
		new SessionManager(RuntimeEnvironment.getApplication())
				.createLoginSession("Tono", "tono@mail.example");
		// When logged in, btn1 reads "Lanjutkan" and starts round one in "login" mode.
		Start round1 = choose(openMenu(), R.id.btn1, "Lanjutkan", Start.class);
		assertEquals("login", round1.getIntent().getStringExtra("mode"));
		// Three misses end each round; rounds one and two open the next screen, and round three
		// shows the result view.
		missThreeTimes(round1);
		Start2 round2 = follow(round1, Start2.class);
		missThreeTimes(round2);
		Start3 round3 = follow(round2, Start3.class);
		missThreeTimes(round3);
		View simpan = round3.findViewById(R.id.simpan);
		assertEquals(View.VISIBLE, round3.findViewById(R.id.view2).getVisibility());
		// No guess was right in any round, so the total is 0 and the save button is offered.
		assertEquals("0", text(round3.findViewById(R.id.tvskor2)));
		assertEquals(View.VISIBLE, simpan.getVisibility());

		stop();
		// With the server stopped, saving fails and the button stays visible so the player can try
		// again.
		simpan.performClick();
		finishBackgroundWork();
		assertEquals("Kami tidak dapat menyimpan skor Anda. Cek koneksi internet dan silahkan ulangi kembali.",
				ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, simpan.getVisibility());

		serve(DATA);
		// After the server is restarted, the same button saves the score and then hides.
		simpan.performClick();
		finishBackgroundWork();
		assertEquals("Skor anda telah tersimpan di server kami", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, simpan.getVisibility());
		// Read back through the app's own JSON helper, the ranking holds just this player with a
		// score of 0.
		JSONArray ranking = JSONfunctions.getJSONfromURL(HOST + "ambilskor.php").getJSONArray("skor");
		assertEquals(1, ranking.length());
		assertEquals("Tono", ranking.getJSONObject(0).getString("name"));
		assertEquals("0", ranking.getJSONObject(0).getString("score"));
		// The score is also stored locally, keyed by the player's email.
		try (Cursor saved = new Database(round3).getReadableDatabase()
				.rawQuery("select skor from skor where nama = 'tono@mail.example'", null)) {
			assertTrue(saved.moveToFirst());
			assertEquals(0, saved.getInt(0));
		}
	}

	@Test
	public void appWallLoadsItsPage() throws Exception {
		MainActivity menu = openMenu();
		menu.findViewById(R.id.appwall).performClick();
		UCWeb wall = follow(menu, UCWeb.class);
		// The shadow WebView records the last URL passed to loadUrl.
		assertEquals(HOST + "appwall.php", shadowOf((WebView) wall.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	// --- the server ---

	private void serve(Path data) throws Exception {
		// Stopping first keeps only one server running, and the proxy then follows the new one.
		stop();
		server = GameServer.start(0, data);
		System.setProperty("http.proxyHost", "127.0.0.1");
		// The port is read back from the running server, so the proxy points wherever it actually
		// bound.
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	/** Stops the server; the proxy settings keep pointing at its closed port. */
	private void stop() {
		// A null server means it is already stopped, so calling this again does nothing.
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static String post(String page, String... keysAndValues) throws Exception {
		ArrayList<NameValuePair> form = new ArrayList<>();
		// Arguments alternate key and value: post(p, "a", "1", "b", "2") sends a=1&b=2; an odd
		// count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			form.add(new BasicNameValuePair(keysAndValues[i], keysAndValues[i + 1]));
		}
		return CustomHttpClient.executeHttpPost(HOST + page, form);
	}

	private static void saveScore(String name, int score) throws Exception {
		// The score page must answer exactly "1", or the test fails here.
		assertEquals("1", post("simpanskor.php", "name", name, "email", name + "@mail.example",
				"score", String.valueOf(score)));
	}

	// --- the player's moves ---

	private static MainActivity openMenu() throws Exception {
		// Every online test starts from the menu with its news dialog already closed.
		return closeNews(launch());
	}

	/** Waits for the news check of a freshly opened menu and closes its dialog with "Tutup". */
	private static MainActivity closeNews(MainActivity menu) throws Exception {
		finishBackgroundWork();
		Dialog news = ShadowDialog.getLatestDialog();
		// btn5 closes the news dialog; this fails if no news dialog has appeared.
		news.findViewById(R.id.btn5).performClick();
		assertFalse(news.isShowing());
		return menu;
	}

	/** "Mulai", then the given button of the start dialog. */
	private static <T extends Activity> T choose(MainActivity menu, int button, String label, Class<T> next) {
		menu.findViewById(R.id.mulai).performClick();
		TextView choice = ShadowDialog.getLatestDialog().findViewById(button);
		// The label is checked first, since btn1 and btn2 change meaning with the login state.
		assertEquals(label, text(choice));
		choice.performClick();
		return follow(menu, next);
	}

	private static SkorInt openRanking(MainActivity menu) throws Exception {
		menu.findViewById(R.id.skor).performClick();
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Internet Ranking", text(choice.getButton(DialogInterface.BUTTON_NEGATIVE)));
		// The negative button is "Internet Ranking"; the positive one opens the local scores.
		choice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the work the click posted, so the ranking screen's intent exists before follow
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
		SkorInt ranking = follow(menu, SkorInt.class);
		// Waits for the ranking download started when the screen opened, so its list or toast is
		// ready on return.
		finishBackgroundWork();
		return ranking;
	}

	private static void signUp(Register register, String name, String email, String password)
			throws Exception {
		((TextView) register.findViewById(R.id.nama)).setText(name);
		((TextView) register.findViewById(R.id.email)).setText(email);
		((TextView) register.findViewById(R.id.password)).setText(password);
		register.findViewById(R.id.daftar).performClick();
		// Waits for the register task and runs its onPostExecute, so the error text or the next
		// screen exists on return.
		finishBackgroundWork();
	}

	private static void logIn(Login login, String email, String password) throws Exception {
		((TextView) login.findViewById(R.id.email)).setText(email);
		((TextView) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		// As in signUp, the login task's result is applied before this returns.
		finishBackgroundWork();
	}

	/** From the login screen's "Lupa Password?", asks for a new password; returns the answer shown. */
	private static String askNewPassword(Login login, String email) throws Exception {
		login.findViewById(R.id.forgotpassword).performClick();
		Forgot forgot = follow(login, Forgot.class);
		((TextView) forgot.findViewById(R.id.email)).setText(email);
		forgot.findViewById(R.id.bforgot).performClick();
		finishBackgroundWork();
		// The reset button must be hidden once the reply has been shown.
		assertEquals(View.INVISIBLE, forgot.findViewById(R.id.bforgot).getVisibility());
		return text(forgot.findViewById(R.id.tve));
	}

	/**
	 * Plays a round with three wrong guesses: the answer box opens at 17 s, a guess is judged 3 s
	 * after the click and the box reopens 2 s later; then the board reveals the rest and the round
	 * hands over (a next screen, or the result view in the last round).
	 */
	private static void missThreeTimes(Activity round) {
		// The answer box opens 17 s into the round.
		advance(17000);
		TextView answer = round.findViewById(R.id.EdJawaban);
		View ok = round.findViewById(R.id.btnJawab);
		for (int miss = 0; miss < 3; miss++) {
			assertTrue(ok.isShown() && ok.isEnabled());
			answer.setText("qxzqxz");
			ok.performClick();
			// 3 s for the guess to be judged plus 2 s until the box reopens.
			advance(5000);
		}
		View result = round.findViewById(R.id.view2);
		// Advances a second at a time, up to 60 s, until the round opens a next screen or shows
		// its result view.
		for (int s = 0; s < 60 && shadowOf(round).peekNextStartedActivity() == null
				&& result.getVisibility() != View.VISIBLE; s++) {
			advance(1000);
		}
	}

	private static void assertRow(ListView list, int position, String name, String score) {
		// A null convertView makes the adapter build a fresh row for that position.
		View row = list.getAdapter().getView(position, null, list);
		assertEquals(name, text(row.findViewById(R.id.name)));
		assertEquals(score, text(row.findViewById(R.id.score)));
	}

	private static String text(View view) {
		// Throws ClassCastException if the view is not a TextView.
		return ((TextView) view).getText().toString();
	}
}
