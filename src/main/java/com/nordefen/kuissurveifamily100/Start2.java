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
 * Second round of the quiz. It receives the running total in the "skor" extra and the game "mode"
 * extra, plays one question, and passes the new total and the same mode to Start3. Every timed
 * step is posted to the one Handler hd, and each post overwrites the rb field, so it only ever
 * refers to the step posted last.
 */
public class Start2 extends Activity implements Animation.AnimationListener {

	float actVolume, maxVolume, volume;
	AudioManager audioManager;
	private SoundPool soundPool;

	private int mNgetik, mSalah, mBenar, mLima, mEnam, mTujuh, mDelapan,
			mTunggal;

	private int StreamLima, StreamEnam, StreamTujuh, StreamDelapan, StreamSalah,
			StreamNgetik, StreamBenar, StreamTunggal;

	private ImageView bjawab;
	private AutoCompleteTextView EdJawaban;
	private TypewriterTextView ttv;
	private Button score, btnbabak, btntotscore;

	private Button _1a, _2a, _3a, _4a, _5a, _6a, _7a, _8a;
	private Button _1b, _2b, _3b, _4b, _5b, _6b, _7b, _8b;
	private Button _1c, _2c, _3c, _4c, _5c, _6c, _7c, _8c;
	private int cekurutan, cekskor, mBukaJawaban, StreamBukaJawaban,
			mEmpat, StreamEmpat, mKesempatanHabis, StreamKesempatanHabis,
			mSapubersih, StreamSapubersih;
	private Database database = new Database(this);
	private RelativeLayout linear;
	private LinearLayout linjawaban, layads;
	private int id = 0;
	private int jmljawaban = 0;
	private int kesalahan = 0;
	private boolean jwbn1 = false;
	private boolean jwbn2 = false;
	private boolean jwbn3 = false;
	private boolean jwbn4 = false;
	private boolean jwbn5 = false;
	private boolean jwbn6 = false;
	private boolean jwbn7 = false;
	private boolean jwbn8 = false;
	private TextView pb, tvbabak;
	private CountDownTimer myCountDown;
	private LayoutAnimationController controller;
	private int subscore = 0;
	int counter;

	private boolean timerhastarted = false;
	private AdView mAdView, mAdView2;

	private ArrayList<String> mylistjawaban = null;

	private Animation animFadeOut, animFadeIn;

	private ArrayAdapter<String> adapter;

	Similarity eq;
	private Handler hd;

	private Runnable rb;
	private Animation animation1, animation2, animation3, animation4;
	/**
	 * timing accumulates reveal delays for the whole round and is read by sapubersih and
	 * nextlevel3.
	 */
	private int id_random, timing = 0;
	Typeface font_espresso;
	private MediaPlayer mCountdown, mSurveyMembuktikan;
	String mode;
	boolean plays = false, loaded = false;
	/**
	 * "XXX" marks "no answer". It is looked up in the database in place of empty or repeated
	 * input.
	 */
	private String jwbn = "XXX";

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);

		database.openDB();

		audioManager = (AudioManager) getSystemService(
				Context.AUDIO_SERVICE);
		actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Current music volume as a fraction of the maximum, used for both channels of every sound
		// effect. For example, 7 of 15 gives about 0.47.
		volume = actVolume / maxVolume;

		// Hardware buttons setting to adjust the media sound
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Load the sounds
		int maxStreams = 50;
		// One pool for all short effects, allowing up to 50 simultaneous streams on the music
		// stream.
		soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);

		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
									   int status) {
				// The flag is set when any single sample finishes loading, not when all of them
				// have.
				loaded = true;
			}
		});

		mNgetik = soundPool.load(this, R.raw.ngetik, 1);
		mSalah = soundPool.load(this, R.raw.salah, 1);
		mBenar = soundPool.load(this, R.raw.benar, 1);
		mSapubersih = soundPool
				.load(this, R.raw.selamatsapubersih, 1);
		mKesempatanHabis = soundPool
				.load(this, R.raw.maafkesempatananda, 1);
		// Longer clips use MediaPlayer rather than the pool: the survey reveal clip and the
		// countdown.
		mSurveyMembuktikan = MediaPlayer.create(this, R.raw.surveymembuktikan);
		mCountdown = MediaPlayer.create(this, R.raw.countdown);
		mEmpat = soundPool.load(this, R.raw.empat, 1);
		mLima = soundPool.load(this, R.raw.lima, 1);
		mEnam = soundPool.load(this, R.raw.enam, 1);
		mTujuh = soundPool.load(this, R.raw.tujuh, 1);
		mDelapan = soundPool.load(this, R.raw.delapan, 1);
		mTunggal = soundPool
				.load(this, R.raw.nilaitunggal, 1);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mAdView = (AdView) findViewById(R.id.adView);
		layads = (LinearLayout) findViewById(R.id.layads);
		mylistjawaban = new ArrayList<String>();
		Typeface font = Typeface.createFromAsset(getAssets(),
				"margot.ttf");
		font_espresso = Typeface.createFromAsset(getAssets(),
				"espresso.ttf");
		magnifier = AnimationUtils.loadAnimation(this, R.anim.magnifier);
		animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_out);
		animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fade_in);

		linjawaban = (LinearLayout) findViewById(R.id.linjawaban);
		animation1 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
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

		Intent i = getIntent();
		btntotscore.setText(i.getStringExtra("skor"));
		mode = i.getStringExtra("mode");
		tvbabak.setText("Skor Sementara : \n"
				+ i.getStringExtra("skor"));
		ttv = (TypewriterTextView) findViewById(R.id.bsoal);

		// Answers and alternates are each de-duplicated through a HashSet, which also drops their
		// database order. The two sets are joined without a second pass, so a word present in both
		// lists appears twice in the suggestions.
		String[] x = database.jawaban();
		List<String> list = Arrays.asList(x);
		Set<String> uniqS = new HashSet<String>(list);
		String[] jawaban = new String[uniqS.size()];
		uniqS.toArray(jawaban);

		String[] y = database.jawaban_alt();
		List<String> list1 = Arrays.asList(y);
		Set<String> uniqS1 = new HashSet<String>(list1);
		String[] jawaban_alt = new String[uniqS1.size()];
		uniqS1.toArray(jawaban_alt);

		ArrayList<String> temp = new ArrayList<String>();
		temp.addAll(Arrays.asList(jawaban));
		temp.addAll(Arrays.asList(jawaban_alt));
		// The array is sized exactly to hold both de-duplicated lists.
		String[] jwbnx = (temp.toArray(new String[jawaban.length
				+ jawaban_alt.length]));

		adapter = new ArrayAdapter<String>(this, R.layout.autocomplete_item,
				jwbnx);
		EdJawaban.setAdapter(adapter);
		// Suggestions appear only after two characters have been typed.
		EdJawaban.setThreshold(2);

		// The question id is chosen once per round, and the question text and answer count are
		// fixed for the whole round.
		id_random = database.AmbilIDSoalSec2(database.modusterkecil());
		final String soal = database.ambilSoal(id_random).trim();
		jmljawaban = database.jmljwbn(id_random);

		linear.setVisibility(View.GONE);
		ttv.setVisibility(View.GONE);
		tvbabak.setVisibility(View.VISIBLE);
		layads.setVisibility(View.VISIBLE);
		mAdView2 = (AdView) findViewById(R.id.adView2);

		mAdView.loadAd(new AdRequest.Builder().build());
		// Below 300 px of width the second ad is hidden and never requested.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		if (width < 300) {
			mAdView2.setVisibility(View.GONE);
		} else {
			mAdView2.loadAd(new AdRequest.Builder().build());
		}

		// Opening timeline, all in ms from creation: 1000 plays the round jingle, 8000 shows the
		// board with its slot count, 14000 types out the question, and 17000 shows the input and
		// starts the timer.
		rb = new Runnable() {
			public void run() {
				StreamTunggal = soundPool.play(mTunggal, volume, volume, 1, 0, 1f);
			}
		};
		hd = new Handler();
		hd.postDelayed(rb, 1000);
		rb = new Runnable() {
			public void run() {

				mAdView.loadAd(new AdRequest.Builder().build());
				linear.setVisibility(View.VISIBLE);
				tvbabak.setVisibility(View.INVISIBLE);
				layads.setVisibility(View.INVISIBLE);
				ttv.setVisibility(View.VISIBLE);
				controller = AnimationUtils.loadLayoutAnimation(Start2.this,
						R.anim.list_layout_controller);
				linear.setLayoutAnimation(controller);
				try {
				// Any exception while showing the slots is swallowed, so the board still appears.
				munculkankotakjawaban(jmljawaban);} catch (Exception e) {}
			}
		};
		hd.postDelayed(rb, 8000);

		EdJawaban.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				setEditTextFocus(true);
				return false;
			}
		});
		// The field starts unfocusable. The touch listener above makes it focusable when tapped.
		setEditTextFocus(false);
		rb = new Runnable() {
			public void run() {

				StreamNgetik = soundPool.play(mNgetik, volume, volume, 1, 0, 1f);

				ttv.setTypewriterText(soal);
			}
		};
		hd.postDelayed(rb, 14000);

		rb = new Runnable() {
			public void run() {
				linjawaban.setVisibility(View.VISIBLE);
				myCountDown.start();
				mCountdown.start();
				timerhastarted = true;

			}
		};
		hd.postDelayed(rb, 17000);

		EdJawaban.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The keyboard follows the field's focus: hidden when focus is lost, shown when it
				// is gained.
				if (v == EdJawaban && hasFocus == false) {

					((InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE))
									 .hideSoftInputFromWindow(
											 EdJawaban.getWindowToken(), 0);
				} else if (v == EdJawaban && hasFocus == true) {

					((InputMethodManager) getSystemService(
							Context.INPUT_METHOD_SERVICE))
									 .showSoftInput(EdJawaban,
											 InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
			}
		});

		// Counts down 21000 ms with ticks every 1000 ms, so the label shows about 20, 19 ... 1.
		// When it runs out, the timer submits on the player's behalf by clicking the answer
		// button. Whatever is in the field is judged, or "XXX" if it is empty. The timer is built
		// here, after the 17000 ms step was posted, and that step reads the field only when it
		// runs.
		myCountDown = new CountDownTimer(21000, 1000) {
			public void onTick(long millisUntilFinished) {
				pb.setText(String.valueOf(millisUntilFinished / 1000));
			}

			public void onFinish() {
				timerhastarted = false;
				// bjawab is assigned further down in onCreate. That happens long before the timer
				// can first be started at 17000 ms.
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

		bjawab = (ImageView) findViewById(R.id.btnJawab);
		Typeface font_poetsenone = Typeface.createFromAsset(getAssets(),
				"poetsenone.ttf");
		ttv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the question skips the typewriter effect to the full text. Any exception
				// from this is ignored.
				try {
					ttv.snapToEnd();
				} catch (Exception eb) {
				}
			}

		});

		ttv.setTypeface(font_poetsenone);

		bjawab.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restarts the survey clip from the top on every submit. A clip still playing is
				// wound back, since stop() would leave it needing prepare before it could start.
				if (mSurveyMembuktikan.isPlaying()) {
					mSurveyMembuktikan.seekTo(0);
				}
				mSurveyMembuktikan.start();
				// Cancelling only when timerhastarted is set avoids touching a timer that has not
				// run yet. onFinish clears the flag, so a timeout-driven click skips the cancel.
				if (timerhastarted) {
					myCountDown.cancel();
				}
				// The countdown clip is released here and set to null. The retry paths and
				// belumsapubersih create a new one. The null check keeps a second submit from
				// touching a released player.
				if (mCountdown != null) {
					mCountdown.stop();
					mCountdown.release();
					mCountdown = null;
				}
				linjawaban.startAnimation(animFadeOut);
				setEditTextFocus(false);
				bjawab.setEnabled(false);
				// An empty field becomes "XXX". The same value is used below to force a miss for
				// repeated answers.
				if (EdJawaban.getText().toString().trim().equals("")) {
					jwbn = "XXX";
				} else {
					jwbn = EdJawaban.getText().toString().trim();
				}

				int jmljwbn = database.jmljwbn(id_random);
				double PresentaseLevenshteinSistem, maks = 0;
				// First pass: find the highest similarity, as a percentage, between the typed text
				// and every stored answer 1..jmljwbn. maks starts at 0, so if no answer
				// scores above 0 the second pass can never replace the input.
				for (int iv = 0; iv < jmljwbn; iv++) {

					String jwbnxx = database.cekjawaban(id_random, iv + 1);
					PresentaseLevenshteinSistem = Similarity.similarity(jwbn,
							jwbnxx) * 100;

					if (PresentaseLevenshteinSistem > maks) {
						maks = Similarity.similarity(jwbn, jwbnxx) * 100;
					}
				}
				// replace the input with the best-matching answer when it is at least 75% similar
				for (int iv = 0; iv < jmljwbn; iv++) {
					String jwbnxx = database.cekjawaban(id_random, iv + 1);
					PresentaseLevenshteinSistem = Similarity.similarity(jwbn,
							jwbnxx) * 100;
					if (PresentaseLevenshteinSistem == maks) {

						if (PresentaseLevenshteinSistem >= 75) {
							jwbn = jwbnxx;
						}
					}

				}

				// These lookups use jwbn after any replacement, so a close misspelling scores as
				// the stored answer. cekurutan is used as the slot number 1..8, and 0 means no
				// match.
				cekurutan = database.cekurutan(id_random, jwbn);
				cekskor = database.cekskor(id_random, jwbn);

				// Evaluated 3000 ms after the submit, while the survey clip plays. The repeat
				// check and the reveal happen only then.
				rb = new Runnable() {
					public void run() {
						String[] mylistarray = mylistjawaban
								.toArray(new String[mylistjawaban.size()]);
						// mylistjawaban holds, for every slot already revealed, the text the
						// player typed plus the stored answer and its alternate. A match forces
						// the "XXX" lookup, so a repeated answer counts as a miss even though it
						// is correct.
						for (int ia = 0; ia < mylistarray.length; ia++) {
							if (jwbn.equals(mylistarray[ia])) {
								cekurutan = database.cekurutan(id_random, "XXX");
								cekskor = database.cekskor(id_random, "XXX");
							}

						}
						// A nonzero cekurutan means the answer sits in that slot. Only the first
						// half of the flip starts here. The text and score are filled in
						// onAnimationEnd when animation1 finishes.
						if (cekurutan != 0) {
							StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0,
									1f);
							switch (cekurutan) {

							case 1:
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
							default:
								break;

							}
						} else if (cekurutan == 0) {
							StreamSalah = soundPool.play(mSalah, volume, volume, 1, 0,
									1f);

							// kesalahan counts misses for the whole round and is never reset.
							// Misses 1 and 2 show a strike image and restart the 21 s timer after
							// 2000 ms. Miss 3 plays the out-of-chances sound after 3000 ms and
							// reveals all answers 5000 ms after that. From a fourth miss on, no
							// case matches.
							kesalahan++;
							switch (kesalahan) {

							case 1:
								final Toast toast1 = new Toast(Start2.this);
								ImageView ia1 = new ImageView(Start2.this);
								ia1.setImageResource(R.drawable.salahsatu);
								toast1.setView(ia1);
								toast1.setGravity(Gravity.CENTER, 0, 0);
								toast1.show();
								rb = new Runnable() {
									public void run() {
										linjawaban.startAnimation(animFadeIn);
										setEditTextFocus(false);
										myCountDown.start();
										timerhastarted = true;
										// The previous player was released and nulled on submit,
										// so a fresh one must be created for every retry.
										mCountdown = MediaPlayer.create(Start2.this,
												R.raw.countdown);
										mCountdown.start();

									}
								};
								hd.postDelayed(rb, 2000);
								break;

							case 2:
								final Toast toast2 = new Toast(Start2.this);
								ImageView ia2 = new ImageView(Start2.this);
								ia2.setImageResource(R.drawable.salahdua);
								toast2.setView(ia2);
								toast2.setGravity(Gravity.CENTER, 0, 0);
								toast2.show();
								rb = new Runnable() {
									public void run() {
										linjawaban.startAnimation(animFadeIn);
										setEditTextFocus(false);
										myCountDown.start();
										timerhastarted = true;
										mCountdown = MediaPlayer.create(Start2.this,
												R.raw.countdown);
										mCountdown.start();

									}
								};
								hd.postDelayed(rb, 2000);
								break;

							case 3:
								final Toast toast3 = new Toast(Start2.this);
								ImageView ia3 = new ImageView(Start2.this);
								ia3.setImageResource(R.drawable.salahtiga);
								toast3.setView(ia3);
								toast3.setGravity(Gravity.CENTER, 0, 0);
								toast3.show();
								rb = new Runnable() {
									public void run() {
										StreamKesempatanHabis = soundPool.play(
												mKesempatanHabis, volume, volume, 1, 0,
												1f);

										rb = new Runnable() {
											public void run() {
												bukasemuajawaban();

											}
										};
										hd.postDelayed(rb, 5000);

									}
								};
								hd.postDelayed(rb, 3000);
								break;

							}
							// This runs after every miss and clears the field. The button comes back
							// only while chances remain, so nothing is answered during the reveal.
							bjawab.setEnabled(kesalahan < 3);
							EdJawaban.setText("");

						}

					}
				};
				hd.postDelayed(rb, 3000);
			}

		});

	}

	/**
	 * Cancels the countdown if it is running and removes every step still pending on hd. It also
	 * releases all audio and closes the database. Clearing the text view is wrapped so that a failure there cannot block
	 * leaving the screen.
	 */
	public void finishgame() {
		if (timerhastarted) {
			myCountDown.cancel();
		}

		hd.removeCallbacksAndMessages(null);
		stopPlayingAllAudio();
		database.close();
		try {
			ttv.clearAnimation();
			ttv.clearComposingText();
			ttv.clearFocus();

		} catch (Exception eb) {
		}

	}

	@Override
	public void onBackPressed() {
		finishgame();
		this.finish();
		Intent mainMenu = new Intent(Start2.this, MainActivity.class);
		startActivity(mainMenu);

	}

	/**
	 * animation1 (to_middle) is the only animation that triggers work here. When it ends, the tile
	 * text and colour are swapped and the from_middle halves start. Ends of animation2, 3 and 4
	 * are ignored. The listener is shared, so every tile using animation1 reaches this method.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		if (animation == animation1) {
			// Path for a correct typed answer: fill the matched slot, record the answer so it
			// cannot be scored again, and add its score.
			if (cekurutan != 0) {

				switch (cekurutan) {
				case 1:
					_1b.setText(database.cekjawaban(id_random, 1));
					_1b.setBackgroundResource(R.drawable.btn_blue_ans);
					_1b.clearAnimation();
					_1b.setAnimation(animation2);
					_1b.startAnimation(animation2);
					_1c.setText(String.valueOf(cekskor));
					_1c.setBackgroundResource(R.drawable.btn_red_ans);
					_1c.clearAnimation();
					_1c.setAnimation(animation4);
					_1c.startAnimation(animation4);
					// The typed text must be read here, before the field is cleared below, so that
					// it is stored as-is for the repeat check.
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
					_2c.setText(String.valueOf(cekskor));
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
					_3c.setText(String.valueOf(cekskor));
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
					_4c.setText(String.valueOf(cekskor));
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
					_5c.setText(String.valueOf(cekskor));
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
					_6c.setText(String.valueOf(cekskor));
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
					_7c.setText(String.valueOf(cekskor));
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
					_8c.setText(String.valueOf(cekskor));
					_8c.setBackgroundResource(R.drawable.btn_red_ans);
					_8c.clearAnimation();
					_8c.setAnimation(animation4);
					_8c.startAnimation(animation4);
					mylistjawaban.add(EdJawaban.getText().toString());
					mylistjawaban.add(database.cekjawaban(id_random, 8));
					mylistjawaban.add(database.cekjawabanalt(id_random, 8));
					break;
				default:
					break;

				}
				// cekskor was looked up at submit time. It is added once per finished animation1,
				// and the total shown is this round's score only.
				subscore += cekskor;
				score.setText(String.valueOf(subscore));
				score.setAnimation(magnifier);
				EdJawaban.setText("");

				// Decides between ending the round (all slots filled) and re-arming the timer for
				// another guess.
				ceksapubersih();

			}

			// Path for the end-of-round reveal. bukajawabanN sets exactly one jwbnN flag, so only
			// the slot just flipped is filled. Its score comes from the slot number, not from the
			// typed answer.
			if (jwbn1) {

				_1b.setText(database.cekjawaban(id_random, 1));
				_1b.setBackgroundResource(R.drawable.btn_blue_ans);
				_1b.clearAnimation();
				_1b.setAnimation(animation2);
				_1b.startAnimation(animation2);
				_1c.setText(String.valueOf(database.cekskordariurutan(id_random,
						1)));
				_1c.setBackgroundResource(R.drawable.btn_red_ans);
				_1c.clearAnimation();
				_1c.setAnimation(animation4);
				_1c.startAnimation(animation4);
			}

			if (jwbn2) {

				_2b.setText(database.cekjawaban(id_random, 2));
				_2b.setBackgroundResource(R.drawable.btn_blue_ans);
				_2b.clearAnimation();
				_2b.setAnimation(animation2);
				_2b.startAnimation(animation2);
				_2c.setText(String.valueOf(database.cekskordariurutan(id_random,
						2)));
				_2c.setBackgroundResource(R.drawable.btn_red_ans);
				_2c.clearAnimation();
				_2c.setAnimation(animation4);
				_2c.startAnimation(animation4);
			}

			if (jwbn3) {

				_3b.setText(database.cekjawaban(id_random, 3));
				_3b.setBackgroundResource(R.drawable.btn_blue_ans);
				_3b.clearAnimation();
				_3b.setAnimation(animation2);
				_3b.startAnimation(animation2);
				_3c.setText(String.valueOf(database.cekskordariurutan(id_random,
						3)));
				_3c.setBackgroundResource(R.drawable.btn_red_ans);
				_3c.clearAnimation();
				_3c.setAnimation(animation4);
				_3c.startAnimation(animation4);
			}

			if (jwbn4) {

				_4b.setText(database.cekjawaban(id_random, 4));
				_4b.setBackgroundResource(R.drawable.btn_blue_ans);
				_4b.clearAnimation();
				_4b.setAnimation(animation2);
				_4b.startAnimation(animation2);
				_4c.setText(String.valueOf(database.cekskordariurutan(id_random,
						4)));
				_4c.setBackgroundResource(R.drawable.btn_red_ans);
				_4c.clearAnimation();
				_4c.setAnimation(animation4);
				_4c.startAnimation(animation4);
			}

			if (jwbn5) {
				_5b.setText(database.cekjawaban(id_random, 5));
				_5b.setBackgroundResource(R.drawable.btn_blue_ans);
				_5b.clearAnimation();
				_5b.setAnimation(animation2);
				_5b.startAnimation(animation2);
				_5c.setText(String.valueOf(database.cekskordariurutan(id_random,
						5)));
				_5c.setBackgroundResource(R.drawable.btn_red_ans);
				_5c.clearAnimation();
				_5c.setAnimation(animation4);
				_5c.startAnimation(animation4);
			}

			if (jwbn6) {

				_6b.setText(database.cekjawaban(id_random, 6));
				_6b.setBackgroundResource(R.drawable.btn_blue_ans);
				_6b.clearAnimation();
				_6b.setAnimation(animation2);
				_6b.startAnimation(animation2);
				_6c.setText(String.valueOf(database.cekskordariurutan(id_random,
						6)));
				_6c.setBackgroundResource(R.drawable.btn_red_ans);
				_6c.clearAnimation();
				_6c.setAnimation(animation4);
				_6c.startAnimation(animation4);
			}

			if (jwbn7) {

				_7b.setText(database.cekjawaban(id_random, 7));
				_7b.setBackgroundResource(R.drawable.btn_blue_ans);
				_7b.clearAnimation();
				_7b.setAnimation(animation2);
				_7b.startAnimation(animation2);
				_7c.setText(String.valueOf(database.cekskordariurutan(id_random,
						7)));
				_7c.setBackgroundResource(R.drawable.btn_red_ans);
				_7c.clearAnimation();
				_7c.setAnimation(animation4);
				_7c.startAnimation(animation4);
			}

			if (jwbn8) {

				_8b.setText(database.cekjawaban(id_random, 8));
				_8b.setBackgroundResource(R.drawable.btn_blue_ans);
				_8b.clearAnimation();
				_8b.setAnimation(animation2);
				_8b.startAnimation(animation2);
				_8c.setText(String.valueOf(database.cekskordariurutan(id_random,
						8)));
				_8c.setBackgroundResource(R.drawable.btn_red_ans);
				_8c.clearAnimation();
				_8c.setAnimation(animation4);
				_8c.startAnimation(animation4);
			}

		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * Fisher–Yates: walking from the end, each position i swaps with a random index in 0..i, so
	 * every permutation is equally likely. Arrays of length 0 or 1 are left unchanged.
	 */
	static void shuffleArray(int[] ar) // Implementing Fisher–Yates shuffle
	{
		Random rnd = new Random();
		for (int i = ar.length - 1; i > 0; i--) {
			int index = rnd.nextInt(i + 1);
			// Simple swap
			int a = ar[index];
			ar[index] = ar[i];
			ar[i] = a;
		}
	}

	/**
	 * Advances id but reloads the same id_random question, and types it out after 2000 ms.
	 */
	public void nextsoal() {
		id++;
		final String soal = database.ambilSoal(id_random).trim();
		jmljawaban = database.jmljwbn(id_random);

		munculkankotakjawaban(jmljawaban);
		rb = new Runnable() {
			public void run() {
				ttv.setTypewriterText(soal);

			}
		};
		hd.postDelayed(rb, 2000);

	}

	/**
	 * Shows slot rows 3..count and hides the rest, playing the sound for that count. Rows 1 and 2
	 * are never touched here. Counts outside 4..8 change nothing and play no sound.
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
	 * Reveals, one by one, every slot whose score tile still shows the "__" placeholder, then
	 * schedules the move to the next round. The field timing is added to in steps of 3000 ms and
	 * is never reset, so reveals are spaced out. For example, with slots 2, 3 and 5 hidden, they
	 * reveal at 3000, 6000 and 9000 ms, and nextlevel3 fires at 9000 + 2000 = 11000 ms. If no slot
	 * is hidden, timing stays unchanged and only nextlevel3 is scheduled.
	 */
	public void bukasemuajawaban() {
		int delay = 3000;
		if (jmljawaban != 0) {

			switch (jmljawaban) {
			case 1:
				if (_1c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban1();

						}
					};
					// The += both reads and advances timing, so each later hidden slot waits 3000
					// ms longer than the one before it.
					hd.postDelayed(rb, timing += delay);
				}

				break;
			case 2:

				if (_1c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban1();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_2c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban2();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}

				break;
			case 3:

				if (_1c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban1();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_2c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban2();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_3c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban3();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}

				break;
			case 4:

				if (_1c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban1();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_2c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban2();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_3c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban3();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_4c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban4();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}

				break;
			case 5:

				if (_1c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban1();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_2c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban2();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_3c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban3();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_4c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban4();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_5c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban5();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}

				break;
			case 6:

				if (_1c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban1();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_2c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban2();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_3c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban3();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_4c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban4();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_5c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban5();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_6c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban6();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}

				break;
			case 7:

				if (_1c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban1();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_2c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban2();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_3c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban3();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_4c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban4();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_5c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban5();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_6c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban6();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_7c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban7();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}

				break;
			case 8:

				if (_1c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban1();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_2c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban2();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_3c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban3();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_4c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban4();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_5c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban5();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_6c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban6();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_7c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban7();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}
				if (_8c.getText().toString().equals("__")) {
					rb = new Runnable() {
						public void run() {
							StreamBenar = soundPool.play(mBenar, volume, volume,
									1, 0, 1f);
							bukajawaban8();

						}
					};
					hd.postDelayed(rb, timing += delay);
				}

				break;

			}

			// Runs once after every reveal is queued. It reads the timing value accumulated above,
			// so the round ends 2000 ms after the last reveal.
			nextlevel3();

		}

	}

	/**
	 * Starts the flip for slot 1 during the end-of-round reveal. All other jwbn flags are cleared,
	 * so that onAnimationEnd fills only this slot. The same pattern holds for bukajawaban2 through
	 * bukajawaban8.
	 */
	public void bukajawaban1() {
		jwbn1 = true;
		jwbn8 = false;
		jwbn7 = false;
		jwbn6 = false;
		jwbn5 = false;
		jwbn4 = false;
		jwbn3 = false;
		jwbn2 = false;
		_1b.clearAnimation();
		_1b.setAnimation(animation1);
		_1b.startAnimation(animation1);
		_1c.clearAnimation();
		_1c.setAnimation(animation3);
		_1c.startAnimation(animation3);
	}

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
	 * Loaded in onCreate and used to pulse the round, total and score buttons.
	 */
	private Animation magnifier;


	/**
	 * The cursor, focusability and touch focusability all follow the flag. Focus is requested only
	 * when enabling. Disabling makes the field unfocusable, which takes focus away and triggers
	 * the keyboard hide in the focus listener.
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
	 * The round is swept when no score tile still shows "__". Counts outside 4..8 match no case,
	 * so neither path runs and the round does not advance from here.
	 */
	public void ceksapubersih() {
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

		}
	}

	/**
	 * Clean sweep: hide the input, play the sweep sound at timing + 2000 ms, then post nextlevel3
	 * after timing + 4000 ms more. nextlevel3 itself adds timing + 2000, so with timing at 0 the
	 * round ends about 8000 ms after the last correct answer.
	 */
	public void sapubersih() {
		linjawaban.startAnimation(animFadeOut);
		setEditTextFocus(false);
		bjawab.setEnabled(false);

		rb = new Runnable() {
			public void run() {
				StreamSapubersih = soundPool.play(mSapubersih, volume, volume, 1,
						0, 1f);
				rb = new Runnable() {
					public void run() {

						nextlevel3();

					}
				};
				hd.postDelayed(rb, timing + 4000);

			}
		};
		hd.postDelayed(rb, timing + 2000);

	}
	/**
	 * Not all slots are found yet. After 3000 ms, the countdown clip is recreated, the input fades
	 * back in, and the 21 s timer restarts.
	 */
	public void belumsapubersih() {
		rb = new Runnable() {
			public void run() {
				mCountdown = MediaPlayer.create(Start2.this, R.raw.countdown);
				mCountdown.start();
				linjawaban.startAnimation(animFadeIn);
				setEditTextFocus(false);
				bjawab.setEnabled(true);
				myCountDown.start();
				timerhastarted = true;

			}
		};
		hd.postDelayed(rb, 3000);

	}

	/**
	 * Hands the total to Start3. The carried-in total is parsed back from btntotscore's text, so
	 * it must be a plain integer string, or Integer.valueOf throws. For example, "120" carried in
	 * plus a subscore of 85 sends "205".
	 */
	public void nextlevel3() {
		rb = new Runnable() {
			public void run() {
				// Timers, pending steps and audio are stopped before leaving, so that nothing
				// plays after the activity finishes.
				finishgame();
				Intent babak3 = new Intent(Start2.this, Start3.class);
				babak3.putExtra("skor", String.valueOf(subscore + Integer.valueOf(btntotscore.getText().toString())));
				babak3.putExtra("mode", mode);
				startActivity(babak3);
				Start2.this.finish();

			}
		};
		hd.postDelayed(rb, timing + 2000);

	}

	/**
	 * Releases the SoundPool and both MediaPlayers. mCountdown is nulled so later null checks skip
	 * it. mSurveyMembuktikan keeps its reference after release.
	 */
	@SuppressWarnings("deprecation")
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

	}
}
