package com.nordefen.kuissurveifamily100;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** How the tests drive the app as a player does: from the launcher, one screen after another. */
final class AppTestSupport {

	private AppTestSupport() {
	}

	/** The host's part: Robolectric plays a raw sound only once it knows its length. */
	static void registerSounds() throws Exception {
		for (Field f : R.raw.class.getFields()) {
			// Gives every raw resource a length of one hour, so no sound ends during a test.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
					+ "com.nordefen.kuissurveifamily100/" + f.getInt(null)),
					new ShadowMediaPlayer.MediaInfo(3600000, 0));
		}
	}

	/** Waits for the AsyncTasks started so far, then runs what they posted. */
	static void finishBackgroundWork() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs tasks in order, so the latch opens only after every task queued
		// before it. The wait is capped at 30 s, and a timeout does not fail the test here.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(30, TimeUnit.SECONDS);
		// Then runs the onPostExecute calls and other messages those tasks posted to the main
		// thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Launches Splash and follows it to the main menu. */
	static MainActivity launch() throws Exception {
		registerSounds();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		finishBackgroundWork();
		// Splash opens the menu after a delay that 3 s of simulated time covers.
		advance(3000);
		return follow(splash, MainActivity.class);
	}

	/** Opens the screen that the given one started, from the intent it sent. */
	static <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(from.getClass().getSimpleName() + " opened no screen", next);
		// Builds the screen from the exact intent that was sent, so its extras reach the new
		// activity.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** The back key, pressed and released on the given screen. */
	static void pressBack(Activity screen) {
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The menu's "Skor" button, then "Skor Lokal" in the dialog it shows. */
	static Skor openLocalScores(MainActivity menu) {
		menu.findViewById(R.id.skor).performClick();
		// Expects the positive button to read "Skor Lokal"; a change in button order fails here.
		Button local = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Skor Lokal", local.getText().toString());
		local.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return follow(menu, Skor.class);
	}

	/** The rows the local score list shows, top first. */
	static List<String> scoreRows(Skor scores) {
		ListAdapter rows = ((ListView) scores.findViewById(R.id.list_view)).getAdapter();
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < rows.getCount(); i++) {
			// Each row as its toString, for example "Andi : 380".
			shown.add(rows.getItem(i).toString());
		}
		return shown;
	}
}
