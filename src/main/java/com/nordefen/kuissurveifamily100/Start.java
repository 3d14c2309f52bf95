/*
 * Runs the first round of a survey-answer quiz. One question is picked from the database, its
 * answer slots are shown, and the player types guesses against a 21-second countdown. onCreate
 * sets up sounds, fonts, ads and an autocomplete list, then drives the opening through delayed
 * runnables posted on the handler hd. Pressing the answer image matches the text against the
 * stored answers and, after a pause, either flips the matching slot or counts a mistake;
 * onAnimationEnd fills in flipped slots, adds to subscore and checks whether the board is full.
 * Three mistakes open the remaining slots one by one, and a full board or the end of those reveals
 * moves on to Start2 with the score and mode, with fields such as cekurutan, cekskor, jwbn, timing
 * and rb carrying state between these callbacks.
 */
package com.nordefen.kuissurveifamily100;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * Registers itself as the listener of the four slot animations, so every slot reveal reports back
 * through onAnimationEnd on this Activity.
 */
public class Start extends Activity implements Animation.AnimationListener {
	
	// edittext auto completion
	private ArrayAdapter<String> adapter;

	/**
	 * Typeface loaded from espresso.ttf in onCreate and applied to the answer field, the timer
	 * text and the round and total-score buttons.
	 */
	Typeface font_espresso;
	/**
	 * Input panel holding the answer field and timer display; made visible at the 17-second step,
	 * faded out on every submit and faded back in whenever play continues.
	 */
	private LinearLayout linjawaban;

	/**
	 * Shows the running subscore; its text is replaced and the magnifier animation is set on it
	 * after each correct answer.
	 */
	private Button score;
	/**
	 * pb shows the whole seconds left on the countdown; tvbabak is visible only during the opening
	 * and is made invisible at the 8-second step.
	 */
	private TextView pb, tvbabak;
	/**
	 * Answer field fed by the suggestion adapter; it is made focusable only when the player
	 * touches it, and made unfocusable again on submit and on every restart of play.
	 */
	private AutoCompleteTextView EdJawaban;
	/**
	 * Answer board, hidden until the 8-second step, which gives it a layout animation before the
	 * rows are shown.
	 */
	private RelativeLayout linear;
	/**
	 * For each slot N, _Nb receives the answer text and _Nc the score when the slot opens; a _Nc
	 * text of "__" is what ceksapubersih and bukasemuajawaban treat as a slot still closed. _Na
	 * only receives a typeface and visibility here.
	 */
	private Button _1a, _1b, _1c, _2a, _2b, _2c, _3a, _3b, _3c, _4a, _4b, _4c,
			_5a, _5b, _5c;
	private Button _6a, _6b, _6c, _7a, _7b, _7c, _8a, _8b, _8c;
	/**
	 * Submit control, clicked by the player or programmatically by the countdown's onFinish; it is
	 * disabled during judging and re-enabled only while fewer than three mistakes have been made.
	 */
	private ImageView bjawab;
	/**
	 * Question view that types its text out; a tap on it jumps straight to the full text.
	 */
	private TypewriterTextView ttv;

	private LayoutAnimationController controller;
	/**
	 * animation1 and animation3 start a reveal on a slot's answer and score views, and animation2
	 * and animation4 are started from onAnimationEnd to finish it. Each is one shared object
	 * reused for every slot.
	 */
	private Animation animation1, animation2, animation3, animation4, magnifier;
	/**
	 * Fade pair for the input panel: fade-out on submit or clean sweep, fade-in whenever the
	 * countdown restarts.
	 */
	private Animation animFadeOut, animFadeIn;

	/**
	 * 21-second timer with one-second ticks; assigned in onCreate after the 17-second runnable
	 * that starts it is built, which works because that runnable reads the field only when it
	 * runs.
	 */
	private CountDownTimer myCountDown;
	/**
	 * Built at field initialisation with this Activity as context; opened in onCreate and closed
	 * only when leaving through back or nextlevel2.
	 */
	private Database database = new Database(this);

	/**
	 * id_random is the question used for the whole round, jmljawaban its number of answers, and
	 * kesalahan the count of wrong submits, where the third one ends play.
	 */
	private int id = 0, jmljawaban = 0, id_random, kesalahan = 0;

	/**
	 * Reveal flags read in onAnimationEnd; each bukajawabanN sets flag N and clears the other
	 * seven so that only slot N is filled when animation1 ends.
	 */
	private boolean jwbn1 = false, jwbn2 = false, jwbn3 = false,
			jwbn4 = false, jwbn5 = false, jwbn6 = false, jwbn7 = false,
			jwbn8 = false;

	private Button btnbabak, btntotscore;

	private LinearLayout layads;
	private AdView mAdView, mAdView2;

	/**
	 * subscore sums the scores of answers the player found; cekurutan and cekskor hold the slot
	 * number and score for the last judged text, with a cekurutan of 0 handled as a wrong answer.
	 */
	private int subscore = 0, cekurutan, cekskor;

	/**
	 * Every delayed step is posted to hd; rb only holds the most recently built runnable, and
	 * reassigning it does not affect runnables already posted.
	 */
	private Handler hd;
	private Runnable rb;

	/**
	 * Set when the countdown starts and cleared when it finishes on its own; checked before
	 * cancelling it on submit and in finishgame.
	 */
	private boolean timerhastarted = false;

	/**
	 * Short effects go through soundPool; the survey clip and the ticking countdown use
	 * MediaPlayer, and mCountdown is released on each submit and created anew whenever the timer
	 * restarts.
	 */
	private SoundPool soundPool;
	private MediaPlayer mCountdown, mSurveyMembuktikan;
	private int mSapubersih, mBenar, mSalah, mTunggal, mNgetik,
			mKesempatanHabis, mEmpat, mLima, mEnam, mTujuh, mDelapan,
			mBukaJawaban;
	private int StreamBenar, StreamSalah, StreamSapubersih, StreamNgetik,
			StreamKesempatanHabis, StreamBukaJawaban, StreamEmpat, StreamLima,
			StreamEnam, StreamTujuh, StreamDelapan, StreamTunggal;

	/**
	 * Texts belonging to opened slots: each correct answer adds the typed text, the stored answer
	 * and its alternative, so submitting any of them again is judged as wrong.
	 */
	private ArrayList<String> mylistjawaban = null;

	/**
	 * timing is a running delay in milliseconds raised by bukasemuajawaban; sapubersih and
	 * nextlevel2 add it to their own delays so they fall after any scheduled reveals.
	 */
	private int tinggiEdJawabab, timing = 0;

	boolean plays = false, loaded = false;

	int counter;

	Similarity eq;

	/**
	 * Text being judged; "XXX" replaces an empty field and is also used to redo the lookups when
	 * an answer was already opened.
	 */
	private String jwbn = "XXX";

	/**
	 * Mode extra read from the starting Intent and handed unchanged to Start2.
	 */
	String mode;

	Intent in;
	AudioManager audioManager;

	// these are the actual and maximum volume to be used
	// for sound effect
	float actVolume, maxVolume, volume;

	/**
	 * Builds the round in one pass: sounds, fonts, animations, the suggestion list, the chosen
	 * question and all listeners, followed by a fixed timeline of delayed steps at 1, 8, 14 and 17
	 * seconds. The sounds are not waited for; the first effect plays only after one second.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		// Opened before every query below, since the suggestion list and the question choice both
		// read from it.
		database.openDB();
		in = getIntent();
		// The value is only stored and forwarded, so a caller that sent no mode passes null on to
		// Start2.
		mode = in.getStringExtra("mode");

		/* efek suara */

		// Getting the user sound settings
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Effect volume as a fraction of the music stream, read once here: a current level of 7
		// out of 15 gives about 0.47, used for both channels in every play call.
		volume = actVolume / maxVolume;

		// buat agar tombol volume bekerja sesuai
		// audiostream
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Allows up to 50 effect streams at once on the music stream, the same stream the volume
		// keys are bound to above.
		soundPool = new SoundPool(50, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				loaded = true;
			}
		});

		// Each load returns a sample id at once while decoding continues in the background; the
		// ids are kept for later play calls.
		mNgetik = soundPool.load(this, R.raw.ngetik, 1);
		mSalah = soundPool.load(this, R.raw.salah, 1);
		mBenar = soundPool.load(this, R.raw.benar, 1);
		mSapubersih = soundPool.load(this, R.raw.selamatsapubersih, 1);
		mKesempatanHabis = soundPool.load(this, R.raw.maafkesempatananda, 1);
		// create returns prepared players, so the clips can be started directly later; mCountdown
		// starts only at the 17-second step.
		mSurveyMembuktikan = MediaPlayer.create(this, R.raw.surveymembuktikan);
		mCountdown = MediaPlayer.create(this, R.raw.countdown);
		mEmpat = soundPool.load(this, R.raw.empat, 1);
		mLima = soundPool.load(this, R.raw.lima, 1);
		mEnam = soundPool.load(this, R.raw.enam, 1);
		mTujuh = soundPool.load(this, R.raw.tujuh, 1);
		mDelapan = soundPool.load(this, R.raw.delapan, 1);
		mTunggal = soundPool.load(this, R.raw.nilaitunggal, 1);

		// layar ga mati
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mAdView = (AdView) findViewById(R.id.adView);
		layads = (LinearLayout) findViewById(R.id.layads);
		mylistjawaban = new ArrayList<String>();

		// margot.ttf is used for the score, round label and all slot buttons.
		Typeface font = Typeface.createFromAsset(getAssets(), "margot.ttf");
		font_espresso = Typeface
				.createFromAsset(this.getAssets(), "espresso.ttf");

		// load magnifier animation
		magnifier = AnimationUtils.loadAnimation(this, R.anim.magnifier);
		animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_out);
		animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);

		linjawaban = (LinearLayout) findViewById(R.id.linjawaban);

		// load animation_to_middle to animation1
		animation1 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		// With this Activity as listener, the end of each slot animation arrives in
		// onAnimationEnd.
		animation1.setAnimationListener(this);
		animation2 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		animation2.setAnimationListener(this);
		animation3 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
		animation3.setAnimationListener(this);
		animation4 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
		animation4.setAnimationListener(this);

		EdJawaban = (AutoCompleteTextView) findViewById(R.id.EdJawaban);
		EdJawaban.setTypeface(font_espresso);
		pb = (TextView) findViewById(R.id.pb);
		pb.setTypeface(font_espresso);

		linear = (RelativeLayout) findViewById(R.id.linear);

		tvbabak = (TextView) findViewById(R.id.tvbabak);

		score = (Button) findViewById(R.id.score);
		btnbabak = (Button) findViewById(R.id.btnbabak);
		btntotscore = (Button) findViewById(R.id.btntotscore);

		score.setTypeface(font);
		btnbabak.setTypeface(font_espresso);
		btntotscore.setTypeface(font_espresso);
		tvbabak.setTypeface(font);

		btnbabak.setAnimation(magnifier);
		btntotscore.setAnimation(magnifier);

		// for question

		ttv = (TypewriterTextView) findViewById(R.id.bsoal);

		// for autocompletion text field

		String[] jawaban0 = database.jawaban();

		// remove duplication from jawaban0
		List<String> list = Arrays.asList(jawaban0);

		// A HashSet drops duplicate answers; the order of the resulting array follows the set, not
		// the database.
		Set<String> set = new HashSet<String>(list);
		String[] jawaban = new String[set.size()];
		set.toArray(jawaban);

		String[] jawaban_alt0 = database.jawaban_alt();

		List<String> list1 = Arrays.asList(jawaban_alt0);
		// Alternative answers are deduplicated separately, so a text found in both arrays still
		// appears twice in the combined suggestion list.
		Set<String> set1 = new HashSet<String>(list1);
		String[] jawaban_alt = new String[set1.size()];
		set1.toArray(jawaban_alt);

		// combine jawaban and jawaban_alt
		ArrayList<String> temp = new ArrayList<String>();
		temp.addAll(Arrays.asList(jawaban));
		temp.addAll(Arrays.asList(jawaban_alt));

		// The target array is exactly the size of both parts together, so toArray fills it in
		// place.
		String jwbnx[] = temp.toArray(new String[jawaban.length
				+ jawaban_alt.length]);

		adapter = new ArrayAdapter<String>(this,
				R.layout.autocomplete_item, jwbnx);

		EdJawaban.setAdapter(adapter);
		// Suggestions start to appear after two typed characters.
		EdJawaban.setThreshold(2);

		// jawaban modus terkecil
		id_random = database.AmbilIDSoalSec1(database.modusterkecil());
		// id_random comes from AmbilIDSoalSec1 given the result of modusterkecil; the question
		// text is read once, trimmed and kept final so the 14-second runnable can type it.
		final String soal = database.ambilSoal(id_random).trim();

		// modus action
		modusaction(id_random);

		// The answer count decides which slot rows are shown at 8 seconds and which rows the later
		// checks inspect.
		jmljawaban = database.jmljwbn(id_random);

		// Opening state: board and question hidden, round label and ad panel shown until the
		// 8-second step swaps them.
		linear.setVisibility(View.GONE);
		ttv.setVisibility(View.GONE);
		tvbabak.setVisibility(View.VISIBLE);
		layads.setVisibility(View.VISIBLE);

		// ads
		mAdView2 = (AdView) findViewById(R.id.adView2);

		// The first banner is requested now and requested again at the 8-second step.
		mAdView.loadAd(new AdRequest.Builder().build());
		// ads kedua hanya di tampilkan bila lebar layar
		// minimal 300 pixel
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth(); // deprecated
		// The display width is in pixels; below 300 the second banner is hidden and never
		// requested.
		if (width < 300) {
			// ads is hide
			mAdView2.setVisibility(View.GONE);
		} else {
			mAdView2.loadAd(new AdRequest.Builder().build());
		}

		// Start-up timeline, each step on its own delay from onCreate: 1s intro sound, 8s answer
		// board appears, 14s question is typed out, 17s input panel and timer start. The rb field
		// is overwritten by every step; all of them are posted to the one handler hd.
		rb = new Runnable() {
			@Override
			public void run() {

				// First timeline step, at 1 second: the count announcement sample is played.
				StreamTunggal = soundPool.play(mTunggal, volume, volume, 1, 0, 1f);
			}
		};

		// Created on the main thread, so every step posted to it runs on the UI thread and may
		// touch views.
		hd = new Handler();
		hd.postDelayed(rb, 1000);

		rb = new Runnable() {
			@Override
			public void run() {
				
				// ads
				mAdView.loadAd(new AdRequest.Builder().build());

				// At 8 seconds the opening view makes way for the board and the question view.
				linear.setVisibility(View.VISIBLE);
				tvbabak.setVisibility(View.INVISIBLE);
				layads.setVisibility(View.INVISIBLE);
				ttv.setVisibility(View.VISIBLE);

				// The layout animation is attached before the rows are made visible so their
				// appearance is animated.
				controller = AnimationUtils.loadLayoutAnimation(
						Start.this, R.anim.list_layout_controller);
				linear.setLayoutAnimation(controller);

				// Any exception while showing the rows is swallowed, leaving the board as it is
				// instead of stopping the Activity.
				try {
					munculkankotakjawaban(jmljawaban);
				} catch (Exception e) {
				}

			}
		};

		hd.postDelayed(rb, 8000);

		EdJawaban.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Focus is granted on touch; returning false lets the field go on to handle the
				// touch normally, placing the cursor and opening the keyboard.
				setEditTextFocus(true);
				return false;
			}
		});

		// clear focus on edittext, activity start first
		setEditTextFocus(false);

		rb = new Runnable() {
			@Override
			public void run() {
				// At 14 seconds the typing sound and the typewriter text start together.
				StreamNgetik = soundPool.play(mNgetik, volume, volume, 1, 0, 1f);
				ttv.setTypewriterText(soal);

			}
		};

		hd.postDelayed(rb, 14000);

		rb = new Runnable() {
			@Override
			public void run() {
				// At 17 seconds the input panel appears and the countdown and ticking clip start;
				// myCountDown is read here at run time, long after onCreate assigned it.
				linjawaban.setVisibility(View.VISIBLE);
				myCountDown.start();
				mCountdown.start();
				timerhastarted = true;
			}
		};

		hd.postDelayed(rb, 17000);

		EdJawaban.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (v == EdJawaban) {
					// The keyboard follows focus: it is shown when the field gains focus and
					// hidden when setEditTextFocus(false) takes focus away.
					if (hasFocus) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(EdJawaban,
								InputMethodManager.SHOW_IMPLICIT);

					} else {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(EdJawaban.getWindowToken(),
								0);

					}
				}
			}
		});

		// The display shows whole seconds left, so 20 999 ms remaining shows 20 and the last tick
		// shows 0 or 1.
		myCountDown = new CountDownTimer(21 * 1000, 1000) {
			public void onTick(long millisUntilFinished) {
				pb.setText(String.valueOf(millisUntilFinished / 1000));
			}

			public void onFinish() {
				// On timeout the flag is cleared and the submit control is clicked for the player,
				// judging whatever is in the field, or "XXX" if it is empty.
				timerhastarted = false;
				bjawab.performClick();
			}
		};

		_1a = (Button) findViewById(R.id.nosatu);
		_1b = (Button) findViewById(R.id.jwbnsatu);
		_1c = (Button) findViewById(R.id.skorsatu);

		_2a = (Button) findViewById(R.id.nodua);
		_2b = (Button) findViewById(R.id.jwbndua);
		_2c = (Button) findViewById(R.id.skordua);

		_3a = (Button) findViewById(R.id.notiga);
		_3b = (Button) findViewById(R.id.jwbntiga);
		_3c = (Button) findViewById(R.id.skortiga);

		_4a = (Button) findViewById(R.id.noempat);
		_4b = (Button) findViewById(R.id.jwbnempat);
		_4c = (Button) findViewById(R.id.skorempat);

		_5a = (Button) findViewById(R.id.nolima);
		_5b = (Button) findViewById(R.id.jwbnlima);
		_5c = (Button) findViewById(R.id.skorlima);

		_6a = (Button) findViewById(R.id.noenam);
		_6b = (Button) findViewById(R.id.jwbnenam);
		_6c = (Button) findViewById(R.id.skorenam);

		_7a = (Button) findViewById(R.id.notujuh);
		_7b = (Button) findViewById(R.id.jwbntujuh);
		_7c = (Button) findViewById(R.id.skortujuh);

		_8a = (Button) findViewById(R.id.nodelapan);
		_8b = (Button) findViewById(R.id.jwbndelapan);
		_8c = (Button) findViewById(R.id.skordelapan);

		_1a.setTypeface(font);
		_1b.setTypeface(font);
		_1c.setTypeface(font);

		_2a.setTypeface(font);
		_2b.setTypeface(font);
		_2c.setTypeface(font);

		_3a.setTypeface(font);
		_3b.setTypeface(font);
		_3c.setTypeface(font);

		_4a.setTypeface(font);
		_4b.setTypeface(font);
		_4c.setTypeface(font);

		_5a.setTypeface(font);
		_5b.setTypeface(font);
		_5c.setTypeface(font);

		_6a.setTypeface(font);
		_6b.setTypeface(font);
		_6c.setTypeface(font);

		_7a.setTypeface(font);
		_7b.setTypeface(font);
		_7c.setTypeface(font);

		_8a.setTypeface(font);
		_8b.setTypeface(font);
		_8c.setTypeface(font);

		// Assigned in onCreate, long before the countdown can finish and click it from onFinish.
		bjawab = (ImageView) findViewById(R.id.btnJawab);
		Typeface font_poetsenone = Typeface.createFromAsset(getAssets(),
				"poetsenone.ttf");

		ttv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// A tap shows the whole question at once; any exception from the view is
					// ignored.
					ttv.snapToEnd();
				} catch (Exception e) {
				}
			}
		});
		ttv.setTypeface(font_poetsenone);
		bjawab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// If the clip is still playing from an earlier submit it is rewound, so it starts
				// again from the beginning.
				if (mSurveyMembuktikan.isPlaying()) {
					mSurveyMembuktikan.seekTo(0);
				}

				// The survey clip plays on every submit, including the automatic one at timeout.
				mSurveyMembuktikan.start();

				// cancel thread for countdown timer
				if (timerhastarted) {
					// Cancelled only if it was started, which is not the case when onFinish itself
					// triggered this click.
					myCountDown.cancel();
				}

				// stop ticktack timer

				if (mCountdown != null) {
					// The ticking player is released and nulled, so a later submit skips this
					// block; play resumes later with a newly created player.
					mCountdown.stop();
					mCountdown.release();
					mCountdown = null;
				}

				// animasi timer disembunyikan
				linjawaban.startAnimation(animFadeOut);

				// clear focus on edittext
				setEditTextFocus(false);

				// tombol jawab di disable
				bjawab.setEnabled(false);

				// Blank or whitespace-only input becomes "XXX", so the lookups below always
				// receive a non-empty text.
				if (EdJawaban.getText().toString().trim().equals("")) {
					jwbn = "XXX";

				} else {
					jwbn = EdJawaban.getText().toString().trim();
				}

				// Read again from the database for this question; it matches jmljawaban for the
				// same id_random.
				int jmljwbn = database.jmljwbn(id_random);

					// First pass finds the best similarity, as a percentage, between the text and
					// stored answers 1 to jmljwbn; starting at 0 means a text with no similarity
					// at all leaves maks at 0.
					double maks = 0;

					// cari kemiripan tertinggi
					for (int i = 0; i < jmljwbn; i++) {


						// Stored answers are fetched by 1-based position, matching the slot
						// numbers.
						String jwbnxx = database.cekjawaban(id_random, i+1);

						if (Similarity.similarity(jwbn,
								jwbnxx) * 100 > maks){
							maks = Similarity.similarity(jwbn,
									jwbnxx) * 100;
							}

					}

					// ganti dengan jawaban yang paling mirip bila minimal 75%
					for (int i = 0; i < jmljwbn; i++) {


						// Second pass swaps in the stored answer that reached the best score, but
						// only when that score is at least 75: a similarity of 0.8 gives 80 and
						// the stored text replaces the typed one, while 0.7 gives 70 and the typed
						// text is kept. After a swap, later comparisons use the swapped-in text.
						String jwbnxx = database.cekjawaban(id_random, i+1);

						if (Similarity.similarity(jwbn,
								jwbnxx) * 100 == maks && maks >= 75){
							jwbn = jwbnxx;
							}

					}

				// periksa urutan dan skor
				cekurutan = database.cekurutan(id_random, jwbn);
				// Slot number and score for the final text; only a nonzero cekurutan counts as
				// correct further down.
				cekskor = database.cekskor(id_random, jwbn);

				// jawaban yang sudah pernah dibuka dianggap salah
				rb = new Runnable() {
					@Override
					public void run() {
						// Runs 3 seconds after the submit, once the survey clip has had time to
						// play; a text already in mylistjawaban is looked up again as "XXX", which
						// sends a repeated answer into the wrong branch.
						String[] lawan = mylistjawaban.toArray(new String[mylistjawaban
								.size()]);
						for (int i = 0; i < lawan.length; i++) {

							if (jwbn.equals(lawan[i])) {
								cekurutan = database.cekurutan(id_random,
										"XXX");
								cekskor = database.cekskor(id_random, "XXX");

							}
						}

						// jika benar
						if (cekurutan != 0) {
							// keluarkan suara benar
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);

							// Starts the first half of the reveal on the matched slot, animation1
							// on its answer view and animation3 on its score view; the text and
							// score are only written in onAnimationEnd when animation1 ends.
							switch (cekurutan) {
							case 1:
								// clearAnimation stops whatever ran on this view before the shared
								// animation1 object is attached and started.
								_1b.clearAnimation();
								_1b.setAnimation(animation1);
								_1b.startAnimation(animation1);

								_1c.clearAnimation();
								_1c.setAnimation(animation3);
								_1c.startAnimation(animation3);
								break;
							case 2:
								_2b.clearAnimation();
								_2b.setAnimation(animation1);
								_2b.startAnimation(animation1);

								_2c.clearAnimation();
								_2c.setAnimation(animation3);
								_2c.startAnimation(animation3);
								break;
							case 3:
								_3b.clearAnimation();
								_3b.setAnimation(animation1);
								_3b.startAnimation(animation1);

								_3c.clearAnimation();
								_3c.setAnimation(animation3);
								_3c.startAnimation(animation3);
								break;
							case 4:
								_4b.clearAnimation();
								_4b.setAnimation(animation1);
								_4b.startAnimation(animation1);

								_4c.clearAnimation();
								_4c.setAnimation(animation3);
								_4c.startAnimation(animation3);
								break;
							case 5:
								_5b.clearAnimation();
								_5b.setAnimation(animation1);
								_5b.startAnimation(animation1);

								_5c.clearAnimation();
								_5c.setAnimation(animation3);
								_5c.startAnimation(animation3);
								break;
							case 6:
								_6b.clearAnimation();
								_6b.setAnimation(animation1);
								_6b.startAnimation(animation1);

								_6c.clearAnimation();
								_6c.setAnimation(animation3);
								_6c.startAnimation(animation3);
								break;
							case 7:
								_7b.clearAnimation();
								_7b.setAnimation(animation1);
								_7b.startAnimation(animation1);

								_7c.clearAnimation();
								_7c.setAnimation(animation3);
								_7c.startAnimation(animation3);
								break;
							case 8:
								_8b.clearAnimation();
								_8b.setAnimation(animation1);
								_8b.startAnimation(animation1);

								_8c.clearAnimation();
								_8c.setAnimation(animation3);
								_8c.startAnimation(animation3);
								break;
							}

						} else {
							// keluarkan suara salah
							StreamSalah = soundPool.play(mSalah, volume, volume, 1, 0, 1f);

							// penalty salah =1

							kesalahan += 1;

							// Only mistake counts 1 to 3 are handled; each shows its own image
							// toast in the middle of the screen.
							switch (kesalahan) {
							case 1:
								// A Toast whose whole content is an ImageView, so no text is
								// shown.
								Toast toast1 = new Toast(Start.this);
								ImageView v1 = new ImageView(Start.this);
								v1.setImageResource(R.drawable.salahsatu);
								toast1.setView(v1);
								toast1.setGravity(Gravity.CENTER, 0, 0);
								toast1.show();

								// Two seconds after the first mistake play resumes: the panel
								// fades in, the countdown restarts and a new ticking player is
								// created, because the earlier one was released on submit.
								rb = new Runnable() {
									@Override
									public void run() {
										linjawaban.startAnimation(animFadeIn);
										setEditTextFocus(false);
										myCountDown.start();
										timerhastarted = true;

										// load ticktack timer

										mCountdown = MediaPlayer.create(Start.this, R.raw.countdown);
										mCountdown.start();
									}
								};

								hd.postDelayed(rb, 2000);
								break;

							case 2:
								Toast toast2 = new Toast(Start.this);
								ImageView v2 = new ImageView(Start.this);
								v2.setImageResource(R.drawable.salahdua);
								toast2.setView(v2);
								toast2.setGravity(Gravity.CENTER, 0, 0);
								toast2.show();

								rb = new Runnable() {
									@Override
									public void run() {
										linjawaban.startAnimation(animFadeIn);
										setEditTextFocus(false);
										myCountDown.start();
										timerhastarted = true;


										// load ticktack timer

										mCountdown = MediaPlayer.create(Start.this, R.raw.countdown);
										mCountdown.start();
									}
								};

								hd.postDelayed(rb, 2000);
								break;

							case 3:

								Toast toast3 = new Toast(Start.this);
								ImageView v3 = new ImageView(Start.this);
								v3.setImageResource(R.drawable.salahtiga);
								toast3.setView(v3);
								toast3.setGravity(Gravity.CENTER, 0, 0);
								toast3.show();

								// Three seconds after the third mistake the chances-over effect
								// plays, and five seconds after that bukasemuajawaban opens every
								// slot still closed.
								rb = new Runnable() {
									@Override
									public void run() {

										StreamKesempatanHabis = soundPool.play(
												mKesempatanHabis, volume, volume,
												1, 0, 1f);

										rb = new Runnable() {
											@Override
											public void run() {
												bukasemuajawaban();

											}
										};

										hd.postDelayed(rb, 1000 * 5);
									}
								};

								hd.postDelayed(rb, 1000 * 3);

								break;
							}// end of switch

							// From the third mistake on the control stays disabled; after the
							// first or second it is enabled straight away, before the 2-second
							// restart brings back the panel.
							bjawab.setEnabled(kesalahan < 3);
							// Cleared here only for a wrong answer; after a correct one the field
							// is cleared in onAnimationEnd once its text has been stored.
							EdJawaban.setText("");

						}// end of else

					}// end of runnable

				};

				// Result is delayed 3 seconds, giving the survey clip time to play before the
				// sound for a correct or wrong answer.
				hd.postDelayed(rb, 3000);

			}// end of click jawab
		});

	}// END Of ONCREATE

	/**
	 * Stops the timer, every pending step and all audio. The SoundPool is released, so no
	 * effect can be played afterwards.
	 */
	public void finishgame() {

		if (timerhastarted) {
			// cancel timer
			myCountDown.cancel();
		}
		// Passing null empties the whole queue of hd rather than removing one runnable, so
		// tracking rb is not needed to stop pending reveals or the move to Start2.
		hd.removeCallbacksAndMessages(null);

		stopPlayingAllAudio();

		// Exceptions from the question view while clearing it are ignored.
		try {
			ttv.clearAnimation();
			ttv.clearComposingText();
			ttv.clearFocus();
		} catch (Exception e) {
		}

	}

	/**
	 * Cleans up timers, audio and the database before leaving, then returns to the main menu.
	 */
	@Override
	public void onBackPressed() {

		// finishgame empties the handler queue before the database is closed, so no pending step
		// can run a query on a closed database.
		finishgame();
		database.close();
		finish();

		// The main menu is started as a new Activity after this one has been finished.
		Intent mainMenu = new Intent(Start.this, MainActivity.class);
		startActivity(mainMenu);
	}

	/**
	 * Only the end of animation1 leads to any action. Because one animation1 object is shared by
	 * all answer views, the slot to fill comes from cekurutan for a player answer or from the jwbn
	 * flags for a forced reveal.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == animation1) {
			int skoraktus = 0;
			// Nonzero cekurutan means the last submit was correct, so that slot is filled, scored
			// and recorded. During the reveal after three mistakes cekurutan still holds 0 from
			// the wrong answer that triggered it, so only the flag checks further down act.
			if (cekurutan != 0) {
				switch (cekurutan) {
				case 1:
					// The answer text and background are set once the first half has ended, then
					// animation2 and animation4 finish the reveal on both views.
					_1b.setText(database.cekjawaban(id_random, 1));
					_1b.setBackgroundResource(R.drawable.btn_blue_ans);
					_1b.clearAnimation();
					_1b.setAnimation(animation2);
					_1b.startAnimation(animation2);

					skoraktus = cekskor;
					_1c.setText(String.valueOf(skoraktus));
					_1c.setBackgroundResource(R.drawable.btn_red_ans);
					_1c.clearAnimation();
					_1c.setAnimation(animation4);
					_1c.startAnimation(animation4);

					// Typed text, stored answer and alternative are all remembered so that none of
					// them can score again; the field itself is cleared only after this.
					mylistjawaban.add(EdJawaban.getText().toString());
					mylistjawaban.add(database.cekjawaban(id_random, 1));
					mylistjawaban.add(database.cekjawabanalt(id_random, 1));

					break;
				case 2:
					_2b.setText(database.cekjawaban(id_random, 2));
					_2b.setBackgroundResource(R.drawable.btn_blue_ans);
					_2b.clearAnimation();
					_2b.setAnimation(animation2);
					_2b.startAnimation(animation2);


					skoraktus = cekskor;
					_2c.setText(String.valueOf(skoraktus));
					_2c.setBackgroundResource(R.drawable.btn_red_ans);
					_2c.clearAnimation();
					_2c.setAnimation(animation4);
					_2c.startAnimation(animation4);

					
					mylistjawaban.add(EdJawaban.getText().toString());
					mylistjawaban.add(database.cekjawaban(id_random, 2));
					mylistjawaban.add(database.cekjawabanalt(id_random, 2));
					break;
				case 3:
					_3b.setText(database.cekjawaban(id_random, 3));
					_3b.setBackgroundResource(R.drawable.btn_blue_ans);
					_3b.clearAnimation();
					_3b.setAnimation(animation2);
					_3b.startAnimation(animation2);

					skoraktus = cekskor;
					_3c.setText(String.valueOf(skoraktus));
					_3c.setBackgroundResource(R.drawable.btn_red_ans);
					_3c.clearAnimation();
					_3c.setAnimation(animation4);
					_3c.startAnimation(animation4);

					
					mylistjawaban.add(EdJawaban.getText().toString());
					mylistjawaban.add(database.cekjawaban(id_random, 3));
					mylistjawaban.add(database.cekjawabanalt(id_random, 3));
					break;
				case 4:
					_4b.setText(database.cekjawaban(id_random, 4));
					_4b.setBackgroundResource(R.drawable.btn_blue_ans);
					_4b.clearAnimation();
					_4b.setAnimation(animation2);
					_4b.startAnimation(animation2);

					skoraktus = cekskor;
					_4c.setText(String.valueOf(skoraktus));
					_4c.setBackgroundResource(R.drawable.btn_red_ans);
					_4c.clearAnimation();
					_4c.setAnimation(animation4);
					_4c.startAnimation(animation4);

					
					mylistjawaban.add(EdJawaban.getText().toString());
					mylistjawaban.add(database.cekjawaban(id_random, 4));
					mylistjawaban.add(database.cekjawabanalt(id_random, 4));
					break;
				case 5:
					_5b.setText(database.cekjawaban(id_random, 5));
					_5b.setBackgroundResource(R.drawable.btn_blue_ans);
					_5b.clearAnimation();
					_5b.setAnimation(animation2);
					_5b.startAnimation(animation2);

					skoraktus = cekskor;
					_5c.setText(String.valueOf(skoraktus));
					_5c.setBackgroundResource(R.drawable.btn_red_ans);
					_5c.clearAnimation();
					_5c.setAnimation(animation4);
					_5c.startAnimation(animation4);

					
					mylistjawaban.add(EdJawaban.getText().toString());
					mylistjawaban.add(database.cekjawaban(id_random, 5));
					mylistjawaban.add(database.cekjawabanalt(id_random, 5));
					break;
				case 6:
					_6b.setText(database.cekjawaban(id_random, 6));
					_6b.setBackgroundResource(R.drawable.btn_blue_ans);
					_6b.clearAnimation();
					_6b.setAnimation(animation2);
					_6b.startAnimation(animation2);

					skoraktus = cekskor;
					_6c.setText(String.valueOf(skoraktus));
					_6c.setBackgroundResource(R.drawable.btn_red_ans);
					_6c.clearAnimation();
					_6c.setAnimation(animation4);
					_6c.startAnimation(animation4);

					
					mylistjawaban.add(EdJawaban.getText().toString());
					mylistjawaban.add(database.cekjawaban(id_random, 6));
					mylistjawaban.add(database.cekjawabanalt(id_random, 6));
					break;
				case 7:
					_7b.setText(database.cekjawaban(id_random, 7));
					_7b.setBackgroundResource(R.drawable.btn_blue_ans);
					_7b.clearAnimation();
					_7b.setAnimation(animation2);
					_7b.startAnimation(animation2);

					skoraktus = cekskor;
					_7c.setText(String.valueOf(skoraktus));
					_7c.setBackgroundResource(R.drawable.btn_red_ans);
					_7c.clearAnimation();
					_7c.setAnimation(animation4);
					_7c.startAnimation(animation4);

					
					mylistjawaban.add(EdJawaban.getText().toString());
					mylistjawaban.add(database.cekjawaban(id_random, 7));
					mylistjawaban.add(database.cekjawabanalt(id_random, 7));
					break;
				case 8:
					_8b.setText(database.cekjawaban(id_random, 8));
					_8b.setBackgroundResource(R.drawable.btn_blue_ans);
					_8b.clearAnimation();
					_8b.setAnimation(animation2);
					_8b.startAnimation(animation2);

					skoraktus = cekskor;
					_8c.setText(String.valueOf(skoraktus));
					_8c.setBackgroundResource(R.drawable.btn_red_ans);
					_8c.clearAnimation();
					_8c.setAnimation(animation4);
					_8c.startAnimation(animation4);

					
					mylistjawaban.add(EdJawaban.getText().toString());
					mylistjawaban.add(database.cekjawaban(id_random, 8));
					mylistjawaban.add(database.cekjawabanalt(id_random, 8));
					break;
				}

				// Scores add up: with subscore 20 and cekskor 35 the display shows 55.
				subscore += cekskor;
				score.setText(String.valueOf(subscore));
				score.setAnimation(magnifier);
				// Field cleared after its text was stored above; ceksapubersih then decides
				// between continuing play and a clean sweep.
				EdJawaban.setText("");

				// cek semua jawaban telah terbuka
				ceksapubersih();

			}

			// periksa jwbn awal

			if (jwbn1 == true) {
				// Forced reveals: flag N fills slot N with its stored answer and with the score
				// from cekskordariurutan, without changing subscore or mylistjawaban.
				_1b.setText(database.cekjawaban(id_random, 1));
				_1b.setBackgroundResource(R.drawable.btn_blue_ans);
				_1b.clearAnimation();
				_1b.setAnimation(animation2);
				_1b.startAnimation(animation2);

				_1c.setText(String.valueOf(database.cekskordariurutan(
						id_random, 1)));
				_1c.setBackgroundResource(R.drawable.btn_red_ans);
				_1c.clearAnimation();
				_1c.setAnimation(animation4);
				_1c.startAnimation(animation4);

			}

			if (jwbn2 == true) {
				_2b.setText(database.cekjawaban(id_random, 2));
				_2b.setBackgroundResource(R.drawable.btn_blue_ans);
				_2b.clearAnimation();
				_2b.setAnimation(animation2);
				_2b.startAnimation(animation2);

				_2c.setText(String.valueOf(database.cekskordariurutan(
						id_random, 2)));
				_2c.setBackgroundResource(R.drawable.btn_red_ans);
				_2c.clearAnimation();
				_2c.setAnimation(animation4);
				_2c.startAnimation(animation4);

			}

			if (jwbn3 == true) {
				_3b.setText(database.cekjawaban(id_random, 3));
				_3b.setBackgroundResource(R.drawable.btn_blue_ans);
				_3b.clearAnimation();
				_3b.setAnimation(animation2);
				_3b.startAnimation(animation2);

				_3c.setText(String.valueOf(database.cekskordariurutan(
						id_random, 3)));
				_3c.setBackgroundResource(R.drawable.btn_red_ans);
				_3c.clearAnimation();
				_3c.setAnimation(animation4);
				_3c.startAnimation(animation4);

			}

			if (jwbn4 == true) {
				_4b.setText(database.cekjawaban(id_random, 4));
				_4b.setBackgroundResource(R.drawable.btn_blue_ans);
				_4b.clearAnimation();
				_4b.setAnimation(animation2);
				_4b.startAnimation(animation2);

				_4c.setText(String.valueOf(database.cekskordariurutan(
						id_random, 4)));
				_4c.setBackgroundResource(R.drawable.btn_red_ans);
				_4c.clearAnimation();
				_4c.setAnimation(animation4);
				_4c.startAnimation(animation4);

			}

			if (jwbn5 == true) {
				_5b.setText(database.cekjawaban(id_random, 5));
				_5b.setBackgroundResource(R.drawable.btn_blue_ans);
				_5b.clearAnimation();
				_5b.setAnimation(animation2);
				_5b.startAnimation(animation2);

				_5c.setText(String.valueOf(database.cekskordariurutan(
						id_random, 5)));
				_5c.setBackgroundResource(R.drawable.btn_red_ans);
				_5c.clearAnimation();
				_5c.setAnimation(animation4);
				_5c.startAnimation(animation4);

			}

			if (jwbn6 == true) {
				_6b.setText(database.cekjawaban(id_random, 6));
				_6b.setBackgroundResource(R.drawable.btn_blue_ans);
				_6b.clearAnimation();
				_6b.setAnimation(animation2);
				_6b.startAnimation(animation2);

				_6c.setText(String.valueOf(database.cekskordariurutan(
						id_random, 6)));
				_6c.setBackgroundResource(R.drawable.btn_red_ans);
				_6c.clearAnimation();
				_6c.setAnimation(animation4);
				_6c.startAnimation(animation4);

			}

			if (jwbn7 == true) {
				_7b.setText(database.cekjawaban(id_random, 7));
				_7b.setBackgroundResource(R.drawable.btn_blue_ans);
				_7b.clearAnimation();
				_7b.setAnimation(animation2);
				_7b.startAnimation(animation2);

				_7c.setText(String.valueOf(database.cekskordariurutan(
						id_random, 7)));
				_7c.setBackgroundResource(R.drawable.btn_red_ans);
				_7c.clearAnimation();
				_7c.setAnimation(animation4);
				_7c.startAnimation(animation4);

			}

			if (jwbn8 == true) {
				_8b.setText(database.cekjawaban(id_random, 8));
				_8b.setBackgroundResource(R.drawable.btn_blue_ans);
				_8b.clearAnimation();
				_8b.setAnimation(animation2);
				_8b.startAnimation(animation2);

				_8c.setText(String.valueOf(database.cekskordariurutan(
						id_random, 8)));
				_8c.setBackgroundResource(R.drawable.btn_red_ans);
				_8c.clearAnimation();
				_8c.setAnimation(animation4);
				_8c.startAnimation(animation4);

			}

		}// end of if animation

	}// end of onAnimationEnd

	/**
	 * Increments id and shows again the question of id_random with its slot rows, typing the text
	 * out 2 seconds later; the lookup uses id_random, not id.
	 */
	public void nextsoal() {

		id++;
		final String soal = database.ambilSoal(id_random).trim();

		jmljawaban = database.jmljwbn(id_random);

		munculkankotakjawaban(jmljawaban);

		rb = new Runnable() {

			@Override
			public void run() {

				ttv.setTypewriterText(soal);
			}

		};

		hd.postDelayed(rb, 2000);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	/**
	 * Fisher–Yates shuffle in place: from the last index down, each element is swapped with a
	 * random index at or below it. For length 3, index 2 swaps with one of 0 to 2, then index 1
	 * with 0 or 1; arrays of length 0 or 1 are left unchanged.
	 */
	static void shuffleArray(int[] ar) {
		Random rnd = new Random();
		for (int i = ar.length - 1; i > 0; i--) {
			// nextInt(i + 1) returns 0 to i inclusive, so an element can also stay where it is.
			int index = rnd.nextInt(i + 1);
			// Simple swap
			int a = ar[index];
			ar[index] = ar[i];
			ar[i] = a;
		}
	}

	/**
	 * Shows rows 3 to jml, hides the rows above jml and plays the matching count announcement.
	 * Rows 1 and 2 are not changed here, and counts outside 4 to 8 change nothing and play
	 * nothing.
	 */
	public void munculkankotakjawaban(int jml) {
		switch (jml) {
		case 4:
			StreamEmpat = soundPool.play(mEmpat, volume, volume, 1, 0, 1f);
			_3a.setVisibility(View.VISIBLE);
			_3b.setVisibility(View.VISIBLE);
			_3c.setVisibility(View.VISIBLE);

			_4a.setVisibility(View.VISIBLE);
			_4b.setVisibility(View.VISIBLE);
			_4c.setVisibility(View.VISIBLE);

			_5a.setVisibility(View.GONE);
			_5b.setVisibility(View.GONE);
			_5c.setVisibility(View.GONE);

			_6a.setVisibility(View.GONE);
			_6b.setVisibility(View.GONE);
			_6c.setVisibility(View.GONE);

			_7a.setVisibility(View.GONE);
			_7b.setVisibility(View.GONE);
			_7c.setVisibility(View.GONE);

			_8a.setVisibility(View.GONE);
			_8b.setVisibility(View.GONE);
			_8c.setVisibility(View.GONE);
			break;
		case 5:
			StreamLima = soundPool.play(mLima, volume, volume, 1, 0, 1f);
			_3a.setVisibility(View.VISIBLE);
			_3b.setVisibility(View.VISIBLE);
			_3c.setVisibility(View.VISIBLE);

			_4a.setVisibility(View.VISIBLE);
			_4b.setVisibility(View.VISIBLE);
			_4c.setVisibility(View.VISIBLE);

			_5a.setVisibility(View.VISIBLE);
			_5b.setVisibility(View.VISIBLE);
			_5c.setVisibility(View.VISIBLE);

			_6a.setVisibility(View.GONE);
			_6b.setVisibility(View.GONE);
			_6c.setVisibility(View.GONE);

			_7a.setVisibility(View.GONE);
			_7b.setVisibility(View.GONE);
			_7c.setVisibility(View.GONE);

			_8a.setVisibility(View.GONE);
			_8b.setVisibility(View.GONE);
			_8c.setVisibility(View.GONE);
			break;
		case 6:
			StreamEnam = soundPool.play(mEnam, volume, volume, 1, 0, 1f);
			_3a.setVisibility(View.VISIBLE);
			_3b.setVisibility(View.VISIBLE);
			_3c.setVisibility(View.VISIBLE);

			_4a.setVisibility(View.VISIBLE);
			_4b.setVisibility(View.VISIBLE);
			_4c.setVisibility(View.VISIBLE);

			_5a.setVisibility(View.VISIBLE);
			_5b.setVisibility(View.VISIBLE);
			_5c.setVisibility(View.VISIBLE);

			_6a.setVisibility(View.VISIBLE);
			_6b.setVisibility(View.VISIBLE);
			_6c.setVisibility(View.VISIBLE);

			_7a.setVisibility(View.GONE);
			_7b.setVisibility(View.GONE);
			_7c.setVisibility(View.GONE);

			_8a.setVisibility(View.GONE);
			_8b.setVisibility(View.GONE);
			_8c.setVisibility(View.GONE);
			break;
		case 7:
			StreamTujuh = soundPool.play(mTujuh, volume, volume, 1, 0, 1f);
			_3a.setVisibility(View.VISIBLE);
			_3b.setVisibility(View.VISIBLE);
			_3c.setVisibility(View.VISIBLE);

			_4a.setVisibility(View.VISIBLE);
			_4b.setVisibility(View.VISIBLE);
			_4c.setVisibility(View.VISIBLE);

			_5a.setVisibility(View.VISIBLE);
			_5b.setVisibility(View.VISIBLE);
			_5c.setVisibility(View.VISIBLE);

			_6a.setVisibility(View.VISIBLE);
			_6b.setVisibility(View.VISIBLE);
			_6c.setVisibility(View.VISIBLE);

			_7a.setVisibility(View.VISIBLE);
			_7b.setVisibility(View.VISIBLE);
			_7c.setVisibility(View.VISIBLE);

			_8a.setVisibility(View.GONE);
			_8b.setVisibility(View.GONE);
			_8c.setVisibility(View.GONE);
			break;
		case 8:
			StreamDelapan = soundPool.play(mDelapan, volume, volume, 1, 0, 1f);
			_3a.setVisibility(View.VISIBLE);
			_3b.setVisibility(View.VISIBLE);
			_3c.setVisibility(View.VISIBLE);

			_4a.setVisibility(View.VISIBLE);
			_4b.setVisibility(View.VISIBLE);
			_4c.setVisibility(View.VISIBLE);

			_5a.setVisibility(View.VISIBLE);
			_5b.setVisibility(View.VISIBLE);
			_5c.setVisibility(View.VISIBLE);

			_6a.setVisibility(View.VISIBLE);
			_6b.setVisibility(View.VISIBLE);
			_6c.setVisibility(View.VISIBLE);

			_7a.setVisibility(View.VISIBLE);
			_7b.setVisibility(View.VISIBLE);
			_7c.setVisibility(View.VISIBLE);

			_8a.setVisibility(View.VISIBLE);
			_8b.setVisibility(View.VISIBLE);
			_8c.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Schedules a reveal of every slot from 1 to jmljawaban that is still closed, 3 seconds apart,
	 * then the move to Start2. With 5 answers and slots 2 and 4 already open, slots 1, 3 and 5
	 * open at 3, 6 and 9 seconds, timing ends at 9000, and nextlevel2 runs 2 seconds later at 11
	 * seconds. When jmljawaban is 0 nothing is scheduled, not even nextlevel2.
	 */
	public void bukasemuajawaban() {
		int delay = 3000;

		if (jmljawaban != 0) {
			// periksa terlebih dahulu yang sudah terjawabkan
			switch (jmljawaban) {
			case 1:
				// A score view still reading "__" marks a closed slot; open slots are skipped and
				// add no delay.
				if (_1c.getText().toString().equals("__")) {

					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);

							bukajawaban1();

						}

					};

					// timing grows before each post, so each reveal lands 3 seconds after the
					// previous one; being a field, it keeps its final value for nextlevel2.
					hd.postDelayed(rb, timing += delay);
				}// end of if
				break;
			case 2:
				if (_1c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban1();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if

				if (_2c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban2();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				break;
			case 3:
				if (_1c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban1();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_2c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban2();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_3c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban3();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				break;
			case 4:
				if (_1c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban1();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_2c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban2();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_3c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban3();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_4c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban4();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				break;
			case 5:
				if (_1c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban1();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_2c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban2();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_3c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban3();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_4c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban4();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_5c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban5();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				break;
			case 6:
				if (_1c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban1();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_2c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban2();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_3c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban3();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_4c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban4();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_5c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban5();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_6c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban6();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				break;
			case 7:
				if (_1c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban1();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_2c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban2();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_3c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban3();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_4c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban4();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_5c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban5();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_6c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban6();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				if (_7c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban7();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				break;
			case 8:
				if (_1c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban1();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if

				if (_2c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban2();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if

				if (_3c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban3();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if

				if (_4c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban4();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if

				if (_5c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban5();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if

				if (_6c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban6();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if

				if (_7c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban7();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if

				if (_8c.getText().toString().equals("__")) {
					rb = new Runnable() {
						@Override
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
							bukajawaban8();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}// end of if
				break;
			}// end of switch

			// Called after all reveals have been posted, so its delay is built on the final
			// timing.
			nextlevel2();

		}// end of if

	}// end of bukasemuajawaban

	/**
	 * Makes slot 1 the only flagged slot and starts its first-half animations; the filling happens
	 * in onAnimationEnd when animation1 ends.
	 */
	public void bukajawaban1() {

		jwbn1 = true;
		jwbn2 = false;
		jwbn3 = false;
		jwbn4 = false;
		jwbn5 = false;
		jwbn6 = false;
		jwbn7 = false;
		jwbn8 = false;

		_1b.clearAnimation();
		_1b.setAnimation(animation1);
		_1b.startAnimation(animation1);

		_1c.clearAnimation();
		_1c.setAnimation(animation3);
		_1c.startAnimation(animation3);

	}

	/**
	 * Slot 2 counterpart: only jwbn2 is left true so onAnimationEnd fills just this slot.
	 */
	public void bukajawaban2() {

		jwbn2 = true;
		jwbn8 = false;
		jwbn7 = false;
		jwbn6 = false;
		jwbn5 = false;
		jwbn4 = false;
		jwbn3 = false;
		jwbn1 = false;

		_2b.clearAnimation();
		_2b.setAnimation(animation1);
		_2b.startAnimation(animation1);

		_2c.clearAnimation();
		_2c.setAnimation(animation3);
		_2c.startAnimation(animation3);

	}

	/**
	 * Slot 3 counterpart; all other flags are cleared before its animations start.
	 */
	public void bukajawaban3() {

		jwbn8 = false;
		jwbn7 = false;
		jwbn6 = false;
		jwbn5 = false;
		jwbn4 = false;
		jwbn1 = false;
		jwbn2 = false;
		jwbn3 = true;

		_3b.clearAnimation();
		_3b.setAnimation(animation1);
		_3b.startAnimation(animation1);

		_3c.clearAnimation();
		_3c.setAnimation(animation3);
		_3c.startAnimation(animation3);

	}

	/**
	 * Slot 4 counterpart; reveals posted 3 seconds apart each reset the flags this way before
	 * animating.
	 */
	public void bukajawaban4() {

		jwbn4 = true;
		jwbn8 = false;
		jwbn7 = false;
		jwbn6 = false;
		jwbn5 = false;
		jwbn1 = false;
		jwbn3 = false;
		jwbn2 = false;

		_4b.clearAnimation();
		_4b.setAnimation(animation1);
		_4b.startAnimation(animation1);

		_4c.clearAnimation();
		_4c.setAnimation(animation3);
		_4c.startAnimation(animation3);

	}

	/**
	 * Slot 5 counterpart, used by bukasemuajawaban for boards of five or more answers.
	 */
	public void bukajawaban5() {

		jwbn5 = true;
		jwbn8 = false;
		jwbn7 = false;
		jwbn6 = false;
		jwbn1 = false;
		jwbn4 = false;
		jwbn3 = false;
		jwbn2 = false;

		_5b.clearAnimation();
		_5b.setAnimation(animation1);
		_5b.startAnimation(animation1);

		_5c.clearAnimation();
		_5c.setAnimation(animation3);
		_5c.startAnimation(animation3);

	}

	/**
	 * Slot 6 counterpart, reached only for boards of six or more answers.
	 */
	public void bukajawaban6() {

		jwbn6 = true;
		jwbn8 = false;
		jwbn7 = false;
		jwbn1 = false;
		jwbn5 = false;
		jwbn4 = false;
		jwbn3 = false;
		jwbn2 = false;

		_6b.clearAnimation();
		_6b.setAnimation(animation1);
		_6b.startAnimation(animation1);

		_6c.clearAnimation();
		_6c.setAnimation(animation3);
		_6c.startAnimation(animation3);

	}

	/**
	 * Slot 7 counterpart, reached only for boards of seven or eight answers.
	 */
	public void bukajawaban7() {

		jwbn7 = true;
		jwbn8 = false;
		jwbn1 = false;
		jwbn6 = false;
		jwbn5 = false;
		jwbn4 = false;
		jwbn3 = false;
		jwbn2 = false;

		_7b.clearAnimation();
		_7b.setAnimation(animation1);
		_7b.startAnimation(animation1);

		_7c.clearAnimation();
		_7c.setAnimation(animation3);
		_7c.startAnimation(animation3);

	}

	/**
	 * Slot 8 counterpart, reached only for boards of eight answers.
	 */
	public void bukajawaban8() {

		jwbn8 = true;
		jwbn1 = false;
		jwbn7 = false;
		jwbn6 = false;
		jwbn5 = false;
		jwbn4 = false;
		jwbn3 = false;
		jwbn2 = false;

		_8b.clearAnimation();
		_8b.setAnimation(animation1);
		_8b.startAnimation(animation1);

		_8c.clearAnimation();
		_8c.setAnimation(animation3);
		_8c.startAnimation(animation3);

	}

	/**
	 * Switches cursor and focusability of the answer field together. true also requests focus,
	 * which makes the focus listener show the keyboard; false removes focusability, so a focused
	 * field loses focus and the listener hides the keyboard.
	 */
	public void setEditTextFocus(boolean isFocused) {
		EdJawaban.setCursorVisible(isFocused);
		EdJawaban.setFocusable(isFocused);
		EdJawaban.setFocusableInTouchMode(isFocused);
		if (isFocused) {
			EdJawaban.requestFocus();
		}
	}

	/**
	 * Runs after each correct answer: if any visible score view still reads "__", play goes on
	 * through belumsapubersih, otherwise sapubersih ends the round. With 4 answers and slots 1, 2
	 * and 4 open, slot 3 still reads "__", so play goes on; counts outside 4 to 8 match no case
	 * and nothing follows.
	 */
	public void ceksapubersih() {
		// periksa semua jawaban telah terjawab lengkap, kemudian akhiri
		switch (jmljawaban) {

		case 4:
			if (_1c.getText().toString().equals("__")
					|| _2c.getText().toString().equals("__")

					|| _3c.getText().toString().equals("__")
					|| _4c.getText().toString().equals("__")) {

				belumsapubersih();
			} else {

				sapubersih();
			}
			break;
		case 5:
			if (_1c.getText().toString().equals("__")
					|| _2c.getText().toString().equals("__")

					|| _3c.getText().toString().equals("__")
					|| _4c.getText().toString().equals("__")
					|| _5c.getText().toString().equals("__")) {

				belumsapubersih();
			} else {

				sapubersih();
			}
			break;
		case 6:
			if (_1c.getText().toString().equals("__")
					|| _2c.getText().toString().equals("__")

					|| _3c.getText().toString().equals("__")
					|| _4c.getText().toString().equals("__")
					|| _5c.getText().toString().equals("__")
					|| _6c.getText().toString().equals("__")) {

				belumsapubersih();
			} else {

				sapubersih();
			}
			break;
		case 7:
			if (_1c.getText().toString().equals("__")
					|| _2c.getText().toString().equals("__")

					|| _3c.getText().toString().equals("__")
					|| _4c.getText().toString().equals("__")
					|| _5c.getText().toString().equals("__")
					|| _6c.getText().toString().equals("__")
					|| _7c.getText().toString().equals("__")) {

				belumsapubersih();
			} else {

				sapubersih();
			}
			break;
		case 8:
			if (_1c.getText().toString().equals("__")
					|| _2c.getText().toString().equals("__")

					|| _3c.getText().toString().equals("__")
					|| _4c.getText().toString().equals("__")
					|| _5c.getText().toString().equals("__")
					|| _6c.getText().toString().equals("__")
					|| _7c.getText().toString().equals("__")
					|| _8c.getText().toString().equals("__")) {

				belumsapubersih();
			} else {

				sapubersih();
			}
			break;
		}// end of switch

	}// end of ceksapubersih

	/**
	 * Closes input, then schedules the clean-sweep effect at timing plus 2 s and, 4 s after it
	 * plays, nextlevel2, which waits another timing plus 2 s. With timing at 0 the effect plays at
	 * 2 s and Start2 opens at 8 s.
	 */
	public void sapubersih() {

		linjawaban.startAnimation(animFadeOut);
		setEditTextFocus(false);
		bjawab.setEnabled(false);
		rb = new Runnable() {
			@Override
			public void run() {
				StreamSapubersih = soundPool.play(mSapubersih, volume, volume, 1,
						0, 1f);

				rb = new Runnable() {
					@Override
					public void run() {

						nextlevel2();

					}
				};

				hd.postDelayed(rb, timing + 1000 * 4);
			}
		};

		hd.postDelayed(rb, timing + 2000);

	}

	/**
	 * Three seconds after a correct answer on a board that is not yet full, play resumes with a
	 * new ticking player, the panel fading in, the submit control enabled and the countdown
	 * restarted.
	 */
	public void belumsapubersih() {

		rb = new Runnable() {
			@Override
			public void run() {

				mCountdown = MediaPlayer.create(Start.this, R.raw.countdown);
				mCountdown.start();
				linjawaban.startAnimation(animFadeIn);
				setEditTextFocus(false);
				bjawab.setEnabled(true);
				myCountDown.start();
				timerhastarted = true;

			}
		};
		hd.postDelayed(rb, 1000 * 3);

	}

	/**
	 * After timing plus 2 seconds, stops all play, closes the database, opens Start2 and finishes.
	 * finishgame runs first because it empties the same handler queue this runnable came from,
	 * dropping any later steps before the database goes away.
	 */
	public void nextlevel2() {

		rb = new Runnable() {
			@Override
			public void run() {
				finishgame();
				database.close();
				Intent babak2 = new Intent(Start.this, Start2.class);
				// The score is passed as text under the key "skor", together with the mode read at
				// start.
				babak2.putExtra("skor", String.valueOf(subscore));
				babak2.putExtra("mode", mode);
				startActivity(babak2);
				finish();

			}
		};
		hd.postDelayed(rb, timing + 2000);

	}

	/**
	 * Releases the effect pool and both players; mCountdown is also nulled so code that checks it
	 * for null skips the released player.
	 */
	private void stopPlayingAllAudio() {
		soundPool.release();

		if (mCountdown != null) {
			mCountdown.stop();
			mCountdown.release();
			mCountdown = null;
		}

		if (mSurveyMembuktikan != null) {
			mSurveyMembuktikan.stop();
			mSurveyMembuktikan.release();
		}

	}// end stopallaudio

	/**
	 * Adds one to the stored modus of question idsoal: a stored 3 is read and 4 written back.
	 * onCreate calls it once for the question it has just picked.
	 */
	public void modusaction(int idsoal) {
		int modus = database.getModus(idsoal);
		// incremen modus
		database.ubahModus(idsoal, modus + 1);

	}

}// end of Start
