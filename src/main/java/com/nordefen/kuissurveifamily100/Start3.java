/*
 * Runs one double-score round of a survey quiz as an Android screen: it takes a question from the
 * local database, plays a timed intro, then lets the player type answers that are fuzzy-matched
 * against that question's stored answers. A matched answer flips its row on the board and adds
 * twice its stored score. A third miss reveals the remaining rows one by one and ends play, and so
 * does revealing every row. Almost all sequencing is posted to the one Handler hd, offset by the
 * shared timing field, so a single removeCallbacksAndMessages(null) stops whatever is still
 * queued. At the end, the incoming total plus this round's points is shown and can be saved
 * locally and, in login mode, posted to a server.
 */
package com.nordefen.kuissurveifamily100;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.AsyncTask;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements AnimationListener so the shared flip animations call back into onAnimationEnd, where
 * a row's answer and score are written in the middle of the flip.
 */
public class Start3 extends Activity implements Animation.AnimationListener {
	/**
	 * Built with the activity as context before onCreate runs. It is opened in onCreate, opened
	 * again in finishgame, and closed when the player leaves through the back key or the menu
	 * button.
	 */
	private Database database=new Database(this);
	/**
	 * Incremented by nextsoal; the question loaded there is still chosen by id_random, not by this
	 * counter.
	 */
	private int id=0;
	private TypewriterTextView ttv;
	/**
	 * When a row is revealed, its b button gets the stored answer text and its c button the score.
	 * A c button whose text is still "__" is how the reveal and clean-sweep checks tell that a row
	 * is hidden.
	 */
	private Button _1a,_1b,_1c,_2a,_2b, _2c,_3a,_3b,_3c,_4a,_4b,_4c,_5a,_5b,_5c,_6a,_6b,_6c,_7a,_7b,_7c,_8a,_8b,_8c,score,btnbabak,btntotscore,simpan,kmbl;
	private AutoCompleteTextView EdJawaban;
	private TextView pb,tvbabak,tvskor1,tvskor2;
	private RelativeLayout linear,view1;
	private LinearLayout linjawaban,view2,layads;
	private ImageView bjawab;
	/**
	 * Number of answers for the current question, from database.jmljwbn. It decides how many rows
	 * are shown and how many rows the reveal and clean-sweep checks look at.
	 */
	private int jmljawaban=0;
	/**
	 * Misses in this round. The switch in the judging runnable reads the new count: 1 and 2 allow
	 * another try, 3 starts the final reveal.
	 */
	private int kesalahan=0;
	private Animation magnifier,animFadeOut,animFadeIn;
	private Animation animation1, animation2,animation3,animation4;
	/**
	 * Reveal flags. Each bukajawabanN sets flag N and clears the other seven, so the next end of
	 * animation1 fills in exactly that row.
	 */
	private boolean jwbn1=false
	,jwbn2=false,jwbn3=false,jwbn4=false,jwbn5=false,jwbn6=false,jwbn7=false,jwbn8=false;
	/**
	 * Points won in this round only. The total carried in from earlier rounds is kept as text in
	 * btntotscore and added in nextended.
	 */
	private int subscore=0;
	/**
	 * cekurutan is the board row of the last judged answer, with 0 meaning it matched no row.
	 * cekskor is that answer's stored score, and id_random is the current question's id.
	 */
	private int cekurutan,cekskor,id_random;
	private LayoutAnimationController controller;
	/**
	 * True while myCountDown may be running, so cancel is called only after the timer has been
	 * started.
	 */
	private boolean timerhastarted=false;
	/**
	 * Answers already used in this round. For each correct answer it holds the typed text, the
	 * stored answer and the stored alternative, so typing any of the three again is judged as a
	 * miss.
	 */
	private ArrayList<String> mylistjawaban=null;
	Typeface font_espresso,font_poetsenone;
	/**
	 * Running delay in ms built up by bukasemuajawaban. sapubersih and nextended add it to their
	 * own delays, so they wait until the staggered reveals are done.
	 */
	private int timing=0;
	private CountDownTimer myCountDown;
	ProgressBar myprogressbar;
	private AdView mAdView,mAdView2;
	private AdRequest adRequest;
	Dialog dialog;
	/**
	 * Scratch slot for the runnable about to be posted. hd keeps its own reference, so reassigning
	 * rb never changes or cancels a runnable that is already queued.
	 */
	private Runnable rb;
	private Handler hd;
	boolean plays=false;
	boolean loaded=false;
	private SoundPool soundPool;
	/**
	 * The answer being judged. "XXX" is what the database is asked about for an empty box and for
	 * an answer already used.
	 */
	private String jwbn="XXX";
	private int mNgetik,mBenar,mSalah,mSapubersih,mKesempatanHabis,mGanda,mEmpat,mLima,mEnam,mTujuh,mDelapan;
	private int StreamNgetik,StreamBenar,StreamSalah,StreamSapubersih,StreamKesempatanHabis,StreamGanda,StreamEmpat,StreamLima,StreamEnam,StreamTujuh,StreamDelapan,StreamBukaJawaban;
	private int mBukaJawaban;
	private MediaPlayer mSurveyMembuktikan,mCountdown;
	private ArrayAdapter<String> adapter;
	/**
	 * Read from the launching intent and compared with "login" when saving, so the intent must
	 * carry this extra.
	 */
	String mode;
	boolean kesalahanend=false;
	long x;
	int counter;
	int percent;
	/**
	 * volume is the current music-stream volume as a fraction of its maximum, for example 6 of 15
	 * gives 0.4. It is passed as both the left and right level in every soundPool.play.
	 */
	float actVolume, maxVolume, volume;
	AudioManager audioManager;
	InputMethodManager imm;
	SessionManager session;
	EditText etSearch;
	Similarity eq;
	@SuppressLint("ClickableViewAccessibility") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		// Opened before the counter, answer lists and question are read below, since all of them
		// come from this database.
		database.openDB();
		view1=(RelativeLayout) findViewById(R.id.view1);
		view2=(LinearLayout) findViewById(R.id.view2);
		session=new SessionManager(getApplicationContext());
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		actVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volume = actVolume / maxVolume;
		// The hardware volume keys then control the same music stream that every clip here plays
		// on.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Allows up to 50 streams at once. The sample ids returned by load are kept in the m
		// fields and passed to play later.
		soundPool = new SoundPool(50, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
		    @Override
		    public void onLoadComplete(SoundPool soundPool, int sampleId,
		        int status) {
		        loaded = true;
		    }
		});
		
		mNgetik = soundPool.load(this, R.raw.ngetik, 1);
		mSalah = soundPool.load(this, R.raw.salah, 1);
		mBenar = soundPool.load(this, R.raw.benar, 1);
		mSapubersih = soundPool.load(this, R.raw.selamatsapubersih, 1);
		mKesempatanHabis = soundPool.load(this, R.raw.maafkesempatananda, 1);
		
		// These two clips use MediaPlayer instead of the pool. mCountdown is released on every
		// submit and created again for each new attempt.
		mSurveyMembuktikan = MediaPlayer.create(this, R.raw.surveymembuktikan);
		mCountdown = MediaPlayer.create(this, R.raw.countdown);
		mEmpat = soundPool.load(this, R.raw.empat, 1);
		mLima = soundPool.load(this, R.raw.lima, 1);
		mEnam = soundPool.load(this, R.raw.enam, 1);
		mTujuh = soundPool.load(this, R.raw.tujuh, 1);
		mDelapan = soundPool.load(this, R.raw.delapan, 1);
		mGanda = soundPool.load(this, R.raw.nilaiganda, 1);
		// Keeps the display on during the round, which runs on timers with no touch for many
		// seconds.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mAdView =(AdView)findViewById(R.id.adView);
		layads=(LinearLayout)findViewById(R.id.layads);
		mylistjawaban=new ArrayList<String>();
		final Typeface font =Typeface.createFromAsset(getAssets(), "margot.ttf");
		font_espresso =Typeface.createFromAsset(getAssets(), "espresso.ttf");
		magnifier = AnimationUtils.loadAnimation(this, R.anim.magnifier);
		database.openDB();
		
		animFadeOut = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_out);
		
		 animFadeIn= AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fade_in);
		
        linjawaban = (LinearLayout)findViewById(R.id.linjawaban);
        
        // animation1 and animation3 both load to_middle, and animation2 and animation4 both load
        // from_middle. Only the end of animation1 is acted on, and that is what starts the
        // from_middle half on a row.
        animation1 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
        animation1.setAnimationListener(this);

        animation2 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
        animation2.setAnimationListener(this);
        animation3 = AnimationUtils.loadAnimation(this, R.anim.to_middle);
        animation3.setAnimationListener(this);

        animation4 = AnimationUtils.loadAnimation(this, R.anim.from_middle);
        animation4.setAnimationListener(this);
		EdJawaban=(AutoCompleteTextView)findViewById(R.id.EdJawaban);
		EdJawaban.setTypeface(font_espresso);
		pb=(TextView)findViewById(R.id.pb);
		pb.setTypeface(font_espresso);
		linear=(RelativeLayout)findViewById(R.id.linear);
		tvbabak=(TextView)findViewById(R.id.tvbabak);
		score=(Button)findViewById(R.id.score);
		btnbabak=(Button)findViewById(R.id.btnbabak);
		btntotscore=(Button)findViewById(R.id.btntotscore);
		score.setTypeface(font);
		btnbabak.setTypeface(font_espresso);
		btnbabak.setText("Nilai Ganda");
		btntotscore.setTypeface(font_espresso);
		tvbabak.setTypeface(font);
		btnbabak.setAnimation(magnifier);
		btntotscore.setAnimation(magnifier);
		Intent i=getIntent();
		// The skor extra is shown here and parsed back to an int in nextended, so it has to be an
		// integer string.
		btntotscore.setText(i.getStringExtra("skor"));
		mode = i.getStringExtra("mode");
		tvbabak.setText("Skor Sementara : \n"+i.getStringExtra("skor"));
		// The stored counter stays within 1 to 101: at 101 it wraps to 1. When it is 0, only the
		// label changes.
		counter=Integer.parseInt(database.getcount());
		if(counter==0){
			btnbabak.setText("1x");
		}
		else{
			if(counter==101)database.ubahcount(1);
			else database.ubahcount(counter+1);
		}
		ttv=(TypewriterTextView)findViewById(R.id.bsoal);
		// autocomplete suggestions: distinct answers plus distinct alternative answers
		String[] jawaban0 = database.jawaban();
		List<String> list = Arrays.asList(jawaban0);
        Set<String> set = new HashSet<String>(list);
        String [] jawaban = new String[set.size()];
		set.toArray(jawaban);
		
		String[] jawaban0_alt = database.jawaban_alt();
		List<String> list1 = Arrays.asList(jawaban0_alt);
        Set<String> set1 = new HashSet<String>(list1);
        String [] jawaban_alt = new String[set1.size()];
		set1.toArray(jawaban_alt);
		
		ArrayList<String> temp= new ArrayList<String>();
        temp.addAll(Arrays.asList(jawaban));
        temp.addAll(Arrays.asList(jawaban_alt));
        // Each list was deduplicated on its own, so an answer that is in both lists is offered
        // twice. The target array is sized to the combined list, so toArray fills it exactly.
        String[] jwbnx = temp.toArray(new String[jawaban.length+jawaban_alt.length]);
		adapter = new ArrayAdapter<String>(this, R.layout.autocomplete_item, jwbnx);
		EdJawaban.setAdapter(adapter);
		// Suggestions appear once two characters have been typed.
		EdJawaban.setThreshold(2);
		// The question id comes from the database, chosen with the value of modusterkecil. The
		// question text and answer count below are read for that id.
		id_random = database.AmbilIDSoalSec3(database.modusterkecil());
		final String soal=database.ambilSoal(id_random).trim();
		jmljawaban=database.jmljwbn(id_random);
		// Until the 8 s step, only the interim score and the ad area are visible; the board and
		// the question stay hidden.
		linear.setVisibility(View.GONE);
		ttv.setVisibility(View.GONE);
		tvbabak.setVisibility(View.VISIBLE);
		layads.setVisibility(View.VISIBLE);
		mAdView2 =(AdView)findViewById(R.id.adView2);
		mAdView.loadAd(new AdRequest.Builder().build());
		// Display width in pixels. Below 300 the second banner is hidden instead of loaded.
		int width = getWindowManager().getDefaultDisplay().getWidth();
		if(width < 300)
		{
			mAdView2.setVisibility(View.GONE);
		}
		else
		{
			mAdView2.loadAd(new AdRequest.Builder().build());
		}
		
		// The intro is a fixed schedule on the handler hd: the double-score sound at 1 s, the
		// board at 8 s, the typed question at 14 s and the answer box with the 21 s countdown at
		// 17 s. Leaving the round removes every step still pending on hd.
		rb=new Runnable() {
			public void run() {
				StreamGanda = soundPool.play(mGanda, volume, volume, 1, 0, 1f);
			}
		};
		hd= new Handler();
		hd.postDelayed(rb, 1000);
		rb=new Runnable() {
			public void run() {
				// Loads the top banner again as the board appears, then hides the interim score
				// and the ad area.
				mAdView.loadAd(new AdRequest.Builder().build());
				linear.setVisibility(View.VISIBLE);
				tvbabak.setVisibility(View.INVISIBLE);
				layads.setVisibility(View.INVISIBLE);
				ttv.setVisibility(View.VISIBLE);
			    controller = AnimationUtils.loadLayoutAnimation(Start3.this, R.anim.list_layout_controller);
				linear.setLayoutAnimation(controller);
				// An exception while setting up the rows is dropped, and the board stays as the
				// layout defines it.
				try {
					munculkankotakjawaban(jmljawaban);
					
				} catch (Exception e) {
				}
			}
		};
		hd.postDelayed(rb, 8000);
		// Touching the box is the only way it becomes focusable again. Returning false lets the
		// view still handle the touch itself, for example to place the cursor.
		EdJawaban.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				setEditTextFocus(true);
				return false;
			}
	    });
		// Starts unfocusable, so the keyboard cannot open until the player touches the box.
		setEditTextFocus(false);
		rb=new Runnable() {
			public void run() {
				StreamNgetik = soundPool.play(mNgetik, volume, volume, 1, 0, 1f);
				ttv.setTypewriterText(soal);
			}
		};
		hd.postDelayed(rb, 14000);
		
		rb=new Runnable() {
			public void run() {
				linjawaban.setVisibility(View.VISIBLE);
				// myCountDown is assigned further down in onCreate. This runnable reads the field
				// 17 s later, after it has been set.
				myCountDown.start();
				mCountdown.start();
				timerhastarted=true;
			}
		};
		hd.postDelayed(rb, 17000);
		EdJawaban.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus shows the soft keyboard and losing it hides the keyboard, so it
				// follows setEditTextFocus.
				if(v == EdJawaban)
		        {
		            if(hasFocus)
		            {
		            	
		                InputMethodManager m = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		                m.showSoftInput(EdJawaban, InputMethodManager.SHOW_IMPLICIT);
		            }
		            else
		                ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(EdJawaban.getWindowToken(),0);
		        }
	        }
		});
		 // 21 s per attempt with a tick every second. The label shows whole seconds left by
		 // integer division, for example 12400 ms shows 12.
		 myCountDown = new CountDownTimer(21000, 1000) {
		     public void onTick(long millisUntilFinished) {
		    	 pb.setText(String.valueOf(millisUntilFinished / 1000));
		     }

		     public void onFinish() {
		    	 timerhastarted=false;
		    	 // Time running out submits whatever is in the box through the same click handler,
		    	 // and an empty box is then judged as "XXX".
		    	 bjawab.performClick();
		     }
		  };
		_1a=(Button)findViewById(R.id.nosatu);
		_1b=(Button)findViewById(R.id.jwbnsatu);
		_1c=(Button)findViewById(R.id.skorsatu);
		_2a=(Button)findViewById(R.id.nodua);
		_2b=(Button)findViewById(R.id.jwbndua);
		_2c=(Button)findViewById(R.id.skordua);
		_3a=(Button)findViewById(R.id.notiga);
		_3b=(Button)findViewById(R.id.jwbntiga);
		_3c=(Button)findViewById(R.id.skortiga);
		_4a=(Button)findViewById(R.id.noempat);
		_4b=(Button)findViewById(R.id.jwbnempat);
		_4c=(Button)findViewById(R.id.skorempat);
		_5a=(Button)findViewById(R.id.nolima);
		_5b=(Button)findViewById(R.id.jwbnlima);
		_5c=(Button)findViewById(R.id.skorlima);
		_6a=(Button)findViewById(R.id.noenam);
		_6b=(Button)findViewById(R.id.jwbnenam);
		_6c=(Button)findViewById(R.id.skorenam);
		_7a=(Button)findViewById(R.id.notujuh);
		_7b=(Button)findViewById(R.id.jwbntujuh);
		_7c=(Button)findViewById(R.id.skortujuh);
		_8a=(Button)findViewById(R.id.nodelapan);
		_8b=(Button)findViewById(R.id.jwbndelapan);
		_8c=(Button)findViewById(R.id.skordelapan);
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
		bjawab=(ImageView)findViewById(R.id.btnJawab);
		font_poetsenone=Typeface.createFromAsset(getAssets(), "poetsenone.ttf");
		// Tapping the question finishes its typewriter effect at once. Any exception from
		// snapToEnd is ignored.
		ttv.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 try {
			    	 ttv.snapToEnd();
		    	 } catch (Exception e) {
				}
		    	
		     }
		  });
		ttv.setTypeface(font_poetsenone);
		bjawab.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	
		    	 // If the clip is still playing from the previous answer, it restarts from the
		    	 // beginning.
		    	 if (mSurveyMembuktikan.isPlaying()){
					 mSurveyMembuktikan.seekTo(0);
		        }
				 mSurveyMembuktikan.start();
				 if(timerhastarted)myCountDown.cancel();
				 // The countdown clip is released on every submit and set to null. Each path that
				 // allows another try creates a new one before starting it.
				 if (mCountdown != null) {
			    		mCountdown.stop();
			    		mCountdown.release();
			    		mCountdown=null;
		            }
		    	 linjawaban.startAnimation(animFadeOut);
		    	 setEditTextFocus(false);
		    	 // Stays disabled while the answer is judged, so a second submit cannot start
		    	 // another judging pass.
		    	 bjawab.setEnabled(false);
		    	 if(EdJawaban.getText().toString().trim().equals("")){
		    		jwbn="XXX";
		    	 }
		    	 else {
		    		jwbn= EdJawaban.getText().toString().trim();
		    	} 
		    	int jmljwbn = database.jmljwbn(id_random);
		    	// First pass: the best similarity over rows 1 to jmljwbn, scaled by 100. For
		    	// example, row scores of 40, 82 and 77 give maks 82. With no rows, maks stays 0
		    	// and the next loop replaces nothing.
		    	double maks=0;
		    	for (int i = 0; i < jmljwbn; i++) {
		    		String jwbnxx=database.cekjawaban(id_random, (i+1));
		    		double mirip=Similarity.similarity(jwbn, jwbnxx)*100;
		    		if(mirip>maks){
		    			maks=Similarity.similarity(jwbn, jwbnxx)*100;
		    		}
                }
		    	// replace the typed answer by the best-matching stored answer when it is at least 75% similar
		    	for (int i = 0; i < jmljwbn; i++) {
		    		String jwbnxx=database.cekjawaban(id_random, (i+1));
		    		// Equality with maks picks the best row. Once jwbn is replaced, later rows are
		    		// compared with that stored text instead of the typed one.
		    		if(Similarity.similarity(jwbn, jwbnxx)*100==maks&&maks>=75){
		    			jwbn=jwbnxx;
		    		}
                }
		    	 // Both lookups use the possibly replaced text. These results are read again in
		    	 // the runnable below and in onAnimationEnd.
		    	 cekurutan=database.cekurutan(id_random,jwbn);
		    	 cekskor=database.cekskor(id_random,jwbn);
		    	// Judging runs 3 s after the submit, while the answer box fades out and the clip
		    	// plays.
		    	rb=new Runnable() {
		    		public void run() {
		    			// an answer that was already revealed counts as wrong
		    			String[] jawabanx=mylistjawaban.toArray(new String[mylistjawaban.size()]);
		    			for (int i = 0; i < jawabanx.length; i++) {
		    				 // An exact, case-sensitive comparison with every text recorded in
		    				 // mylistjawaban.
		    				 if(jwbn.equals(jawabanx[i])){
		    					 cekurutan=database.cekurutan(id_random,"XXX");
		    					 cekskor=database.cekskor(id_random,"XXX");
		    				 }
						}
		    			// A match plays the correct sound and starts only the first half of the
		    			// flip on that row's answer and score buttons. onAnimationEnd then writes
		    			// the text and adds the points.
		    			if (cekurutan!=0){
		    				StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
		    				switch(cekurutan){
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
		    				}}
		    		        else {
		    		        StreamSalah = soundPool.play(mSalah, volume, volume, 1, 0, 1f);
		    		        // Counts this miss. Each case shows its own toast image, and a count
		    		        // above 3 matches no case.
		    		        kesalahan++;
		    		        switch(kesalahan){
		    		        case 1:
		    		        	Toast toast = new Toast(Start3.this);
		    	                ImageView view = new ImageView(Start3.this);
		    	                view.setImageResource(R.drawable.salahsatu);
		    	                toast.setView(view);
		    	                toast.setGravity(Gravity.CENTER, 0, 0);
		    	                toast.show();
		    	              // After the first or second miss, the box fades back in 2 s later
		    	              // with a new 21 s timer and a new countdown clip. The box stays
		    	              // unfocusable until it is touched.
		    	              rb=new Runnable() {
		    			 			public void run() {
		    			 				linjawaban.startAnimation(animFadeIn);
		    			 		    	 setEditTextFocus(false);
		    			 				myCountDown.start();
		    			 				timerhastarted=true;
		    			 				mCountdown = MediaPlayer.create(Start3.this,  R.raw.countdown);
		    			 				mCountdown.start();
		    			 			}
		    			 		};
		    			 		hd.postDelayed(rb, 2000);
		    		        break;
		    		        case 2:
		    		        	Toast toast2 = new Toast(Start3.this);
			    	            ImageView view2 = new ImageView(Start3.this);
			    	            view2.setImageResource(R.drawable.salahdua);
			    	            toast2.setView(view2);
			    	            toast2.setGravity(Gravity.CENTER, 0, 0);
			    	            toast2.show();
			    	              rb=new Runnable() {
			    			 			public void run() {
			    			 				linjawaban.startAnimation(animFadeIn);
			    			 		    	 setEditTextFocus(false);
			    			 				myCountDown.start();
			    			 				timerhastarted=true;
			    			 				mCountdown = MediaPlayer.create(Start3.this,  R.raw.countdown);
			    			 				mCountdown.start();
			    			 			}
			    			 		};
			    			 		hd.postDelayed(rb, 2000);
		    		        break;
		    		        case 3:
		    		        	Toast toast3 = new Toast(Start3.this);
			    	            ImageView view3 = new ImageView(Start3.this);
			    	            view3.setImageResource(R.drawable.salahtiga);
			    	            toast3.setView(view3);
			    	            toast3.setGravity(Gravity.CENTER, 0, 0);
			    	            toast3.show();
			    	              // On the third miss, mKesempatanHabis plays after 3 s and
			    	              // bukasemuajawaban starts 5 s after that, which is 8 s after
			    	              // judging.
			    	              rb=new Runnable() {
			    			 			public void run() {
			    			 			StreamKesempatanHabis = soundPool.play(mKesempatanHabis, volume, volume, 1, 0, 1f);	
			    			 				 rb=new Runnable() {
					    			 			public void run() {
					    			 				bukasemuajawaban();
					    			 			}
					    			 		};
					    			 		hd.postDelayed(rb,5000);
			    			 			}
			    			 		};
			    			 		hd.postDelayed(rb, 3000);
		    		        break;
		    		        }
		    		        // The box is cleared on every wrong answer; the answer button is
		    		        // re-enabled only while chances remain, not for the final reveal.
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
	 * Ends the round: it switches to the result view, cancels everything still queued on hd and
	 * releases all audio before anything new is created. That way no earlier delayed step can run
	 * against the released SoundPool afterwards.
	 */
	public void finishgame(){
		view1.setVisibility(View.GONE);
		view2.setVisibility(View.VISIBLE);
		if(timerhastarted)myCountDown.cancel();
		hd.removeCallbacksAndMessages(null);
		stopPlayingAllAudio();
		 try {
			  	ttv.clearAnimation();
			    ttv.clearComposingText();
			    ttv.clearFocus();
		} catch (Exception e) {
		}
	    AdManager	adManager=new AdManager();				
		InterstitialAd ad = adManager.getAd();
		// The interstitial from AdManager is shown only if it has already loaded; otherwise the
		// result view shows without it.
		if (ad.isLoaded()) {
		  ad.show();
		}
		// Created after stopPlayingAllAudio, so this result clip is not caught by that teardown.
		// The next teardown, from the menu button or the back key, releases it.
		good= MediaPlayer.create(this, R.raw.good);
		tvskor1=(TextView)findViewById(R.id.tvskor1);
		tvskor2=(TextView)findViewById(R.id.tvskor2);
		tvskor1.setTypeface(font_espresso);
		tvskor2.setTypeface(font_espresso);
		// scoreend was set in nextended just before this method ran.
		tvskor2.setText(String.valueOf(scoreend));
		simpan=(Button)findViewById(R.id.simpan);
		kmbl=(Button)findViewById(R.id.kmbl);
		simpan.setTypeface(font_poetsenone);
		kmbl.setTypeface(font_poetsenone);
		kmbl.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 // finishgame already cancelled this work and released this audio. The try drops
		    	 // any exception from doing it a second time.
		    	 try {
				    	 if(timerhastarted)myCountDown.cancel();
				    	 hd.removeCallbacksAndMessages(null);
				    	 stopPlayingAllAudio();
						} catch (Exception e) {
					}
			    	 try {
					  	ttv.clearAnimation();
					    ttv.clearComposingText();
					    ttv.clearFocus();
					} catch (Exception e) {
					}
		 			finish();
		 			// The database is closed after finish() is requested, and the main menu is
		 			// started afterward.
		 			database.close();
		 			Intent mainMenu=new Intent(Start3.this,MainActivity.class);
		    		startActivity(mainMenu);
		     }
		});
		// Opened again because min is read here; min is the lowest score kept locally.
		database.openDB();
		min=database.skorterkecil();
		good.start();
		// Only a score strictly above min qualifies. For example, with min 120, a scoreend of 120
		// shows no toast, and outside login mode it also gets no local entry.
		if(scoreend>min) Toast.makeText(this,"Selamat anda masuk dalam skor lokal",Toast.LENGTH_LONG).show();
		simpan.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View arg0) {
		    	// Hidden first, so it cannot be pressed twice while saving. Each branch below then
		    	// decides whether the button shows again.
		    	simpan.setVisibility(View.GONE); 
		 			// Outside login mode, the score is stored under "Tanpa Nama" only when it
		 			// beats min. In login mode this block is skipped, and the score is stored
		 			// under the session email whatever min is, then posted to the server.
		 			if(scoreend>min){
		 				if(!mode.equals("login"))
		 				{
		 			 		if(database.tambahSkor("Tanpa Nama",scoreend))
		 			 		{
		 			 			simpan.setVisibility(View.GONE);
		 			 			Toast.makeText(Start3.this,
		 						"Data telah tersimpan",
		 							Toast.LENGTH_LONG).show();
		 			 		}
		 			 		// The save button is shown again only when the insert failed.
		 			 		else simpan.setVisibility(View.VISIBLE);
		 				}
		 			}
		 			else{
		 				simpan.setVisibility(View.GONE);
		 			}
		 			if(mode.equals("login")){
		 				database.tambahSkor(session.getEmail(),scoreend);
		 				// Runs the upload off the main thread. Its result decides whether simpan
		 				// is shown again.
		 				new simpaninkrank().execute();
		 			}
		     }
		});
		
	}
	/**
	 * This removes every message and callback still pending on hd, then returns to
	 * the main menu.
	 */
	public void berakhir(){
		try {
			hd.removeCallbacksAndMessages(null);
		} catch (Exception e) {
		}
		Intent mainMenu=new Intent(Start3.this,MainActivity.class);
		startActivity(mainMenu);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		 // Same teardown as the menu button. It takes the place of the default back handling,
		 // which is not called, and any exception from the teardown is ignored.
		 try {
		    	 if(timerhastarted)myCountDown.cancel();
		    	 hd.removeCallbacksAndMessages(null);
		    	 stopPlayingAllAudio();
				} catch (Exception e) {
			}
		 	 try {
			  	ttv.clearAnimation();
			    ttv.clearComposingText();
			    ttv.clearFocus();
			} catch (Exception e) {
			}
			database.close();
			finish();
			Intent mainMenu=new Intent(Start3.this,MainActivity.class);
    		startActivity(mainMenu);
	}
	@Override
    public void onAnimationEnd(Animation animation) {
        // Only the end of animation1, the first flip half of an answer button, is handled. The
        // ends of the other three animations are ignored.
        if(animation == animation1) {
        	// A non-zero cekurutan means a typed answer matched a row. During the final reveal it
        	// is 0, because the reveal starts only after a miss, and the jwbn flags below drive
        	// the flip instead.
        	if (cekurutan!=0){
        		switch(cekurutan){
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
			        // The box still holds the typed text at this point. It is cleared below only
			        // after the text has been recorded, so the typed form is blocked too.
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
			}
        		// Double-score round: for example, a stored score of 25 adds 50.
        		subscore=subscore+(cekskor*2);
        		score.setText(String.valueOf(subscore));
        		score.setAnimation(magnifier);
				EdJawaban.setText("");
				// ceksapubersih then either ends the round or re-arms the answer box for another
				// try.
				ceksapubersih();
			}
        	// Reveal path: the flagged row gets its stored answer, and a score taken from
        	// cekskordariurutan. Nothing is added to subscore, so revealed rows earn no points.
        	if(jwbn1==true){
				_1b.setText(database.cekjawaban(id_random, 1));
				_1b.setBackgroundResource(R.drawable.btn_blue_ans);
				_1b.clearAnimation();
		        _1b.setAnimation(animation2);
		        _1b.startAnimation(animation2);
		        _1c.setText(String.valueOf(database.cekskordariurutan(id_random, 1)));
		        _1c.setBackgroundResource(R.drawable.btn_red_ans);
		        _1c.clearAnimation();
		        _1c.setAnimation(animation4);
		        _1c.startAnimation(animation4);
			}
			if(jwbn2==true){
				_2b.setText(database.cekjawaban(id_random, 2));
				_2b.setBackgroundResource(R.drawable.btn_blue_ans);
				_2b.clearAnimation();
		        _2b.setAnimation(animation2);
		        _2b.startAnimation(animation2);
		        _2c.setText(String.valueOf(database.cekskordariurutan(id_random, 2)));
		        _2c.setBackgroundResource(R.drawable.btn_red_ans);
		        _2c.clearAnimation();
		        _2c.setAnimation(animation4);
		        _2c.startAnimation(animation4);
				}
			if(jwbn3==true){
				_3b.setText(database.cekjawaban(id_random, 3));
				_3b.setBackgroundResource(R.drawable.btn_blue_ans);
				_3b.clearAnimation();
		        _3b.setAnimation(animation2);
		        _3b.startAnimation(animation2);
		        _3c.setText(String.valueOf(database.cekskordariurutan(id_random, 3)));
		        _3c.setBackgroundResource(R.drawable.btn_red_ans);
		        _3c.clearAnimation();
		        _3c.setAnimation(animation4);
		        _3c.startAnimation(animation4);
				}
			if(jwbn4==true){
				_4b.setText(database.cekjawaban(id_random, 4));
				_4b.setBackgroundResource(R.drawable.btn_blue_ans);
				_4b.clearAnimation();
		        _4b.setAnimation(animation2);
		        _4b.startAnimation(animation2);
		        _4c.setText(String.valueOf(database.cekskordariurutan(id_random, 4)));
		        _4c.setBackgroundResource(R.drawable.btn_red_ans);
		        _4c.clearAnimation();
		        _4c.setAnimation(animation4);
		        _4c.startAnimation(animation4);
				}
			if(jwbn5==true){
				_5b.setText(database.cekjawaban(id_random, 5));
				_5b.setBackgroundResource(R.drawable.btn_blue_ans);
				_5b.clearAnimation();
		        _5b.setAnimation(animation2);
		        _5b.startAnimation(animation2);
		        _5c.setText(String.valueOf(database.cekskordariurutan(id_random, 5)));
		        _5c.setBackgroundResource(R.drawable.btn_red_ans);
		        _5c.clearAnimation();
		        _5c.setAnimation(animation4);
		        _5c.startAnimation(animation4);
				}
			if(jwbn6==true){
				_6b.setText(database.cekjawaban(id_random, 6));
				_6b.setBackgroundResource(R.drawable.btn_blue_ans);
				_6b.clearAnimation();
		        _6b.setAnimation(animation2);
		        _6b.startAnimation(animation2);
		        _6c.setText(String.valueOf(database.cekskordariurutan(id_random, 6)));
		        _6c.setBackgroundResource(R.drawable.btn_red_ans);
		        _6c.clearAnimation();
		        _6c.setAnimation(animation4);
		        _6c.startAnimation(animation4);
				}
			if(jwbn7==true){
				_7b.setText(database.cekjawaban(id_random, 7));
				_7b.setBackgroundResource(R.drawable.btn_blue_ans);
				_7b.clearAnimation();
		        _7b.setAnimation(animation2);
		        _7b.startAnimation(animation2);
		        _7c.setText(String.valueOf(database.cekskordariurutan(id_random, 7)));
		        _7c.setBackgroundResource(R.drawable.btn_red_ans);
		        _7c.clearAnimation();
		        _7c.setAnimation(animation4);
		        _7c.startAnimation(animation4);
				}
			if(jwbn8==true){
				_8b.setText(database.cekjawaban(id_random, 8));
				_8b.setBackgroundResource(R.drawable.btn_blue_ans);
				_8b.clearAnimation();
		        _8b.setAnimation(animation2);
		        _8b.startAnimation(animation2);
		        _8c.setText(String.valueOf(database.cekskordariurutan(id_random, 8)));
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
	 * Rebuilds the board for id_random and types the question after 2 s. id is only counted; the
	 * question loaded is still the one for id_random.
	 */
	public void nextsoal(){
		id=id+1;
		final String soal=database.ambilSoal(id_random).trim();
		jmljawaban=database.jmljwbn(id_random);
		munculkankotakjawaban(jmljawaban);
		rb=new Runnable() {
			public void run() {
				ttv.setTypewriterText(soal);
			}
		};
		hd.postDelayed(rb, 2000);
	}
	/**
	 * Shuffles the array in place, swapping each position from the end with a random index at or
	 * below it. For length 4, i runs 3, 2, 1 with the index drawn from 0..3, 0..2 and 0..1.
	 */
	static void shuffleArray(int[] ar)
	{
	  Random rnd = new Random();
	  for (int i = ar.length - 1; i > 0; i--)
	  {
	    int index = rnd.nextInt(i + 1);
	    int a = ar[index];
	    ar[index] = ar[i];
	    ar[i] = a;
	  }
	}
	/**
	 * Shows rows 3 up to jml, hides the rest up to row 8, and plays the sound for that count. Rows
	 * 1 and 2 are never touched. A jml outside 4 to 8 matches no case, so no sound plays and
	 * visibility stays as the layout defines it.
	 */
	public void munculkankotakjawaban(int jml){
		switch(jml) {
		   case 4:
		   {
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
		   }
		   case 5:
		   {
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
		   }
		   case 6:
		   {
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
		   }
		   case 7:
		   {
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
		   }
			case 8:{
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
	}
	// reveals every still hidden ("__") answer one after another, then ends the game
	public void bukasemuajawaban(){
		final int delay=3000;
		// With jmljawaban 0, nothing is posted and nextended is not called.
		if(jmljawaban!=0){
			// The case for n checks rows 1 to n in order. Each row whose score still reads "__" at
			// this moment is posted timing+=3000 ms ahead, so reveals come 3 s apart. With timing
			// 0 and rows 2 and 4 hidden, they run at 3000 and 6000 ms, and timing ends at 6000.
			switch(jmljawaban){
			case 1:
			   if(_1c.getText().toString().equals("__")) {
				   rb=new Runnable() {
					   public void run() {
					    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
					   	bukajawaban1();
					   }
					};
					// timing is a field, so the offset carries over and also delays the steps
					// posted later by sapubersih and nextended.
					hd.postDelayed(rb, (timing+=delay));
			   }
			   break;
			case 2:
				   if(_1c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban1();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_2c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban2();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   break;
			case 3:
				   if(_1c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban1();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_2c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban2();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_3c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban3();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   break;
			case 4:
				   if(_1c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban1();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_2c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban2();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_3c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban3();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_4c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban4();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   break;
			case 5:
				   if(_1c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban1();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_2c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban2();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_3c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban3();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_4c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban4();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_5c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban5();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   break;
			case 6:
				   if(_1c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban1();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_2c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban2();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_3c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban3();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_4c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban4();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_5c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban5();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_6c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban6();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   break;
			case 7:
				  if(_1c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban1();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_2c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban2();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_3c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban3();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_4c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban4();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_5c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban5();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_6c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban6();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_7c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban7();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   break;
			case 8:
				   if(_1c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban1();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_2c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban2();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_3c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban3();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_4c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban4();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_5c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban5();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_6c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban6();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_7c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban7();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   if(_8c.getText().toString().equals("__")) {
					   rb=new Runnable() {
						   public void run() {
						    StreamBenar = soundPool.play(mBenar, volume, volume, 1, 0, 1f);
						   	bukajawaban8();
						   }
						};
						hd.postDelayed(rb, (timing+=delay));
				   }
				   break;
			}
			// Called after the cases, so the result screen comes timing+2000 ms from now, which is
			// 2 s after the last reveal. In the example above that is 8000 ms.
			nextended();
		}
	}
	/**
	 * Marks row 1 as the only row to fill at the next end of animation1, then starts its first
	 * flip half. Each later bukajawabanN does the same for row N.
	 */
	public void bukajawaban1(){
		jwbn1=true;
		jwbn8=false;jwbn7=false;jwbn6=false;jwbn5=false;jwbn4=false;jwbn3=false;jwbn2=false;
		_1b.clearAnimation();
        _1b.setAnimation(animation1);
        _1b.startAnimation(animation1);
        _1c.clearAnimation();
        _1c.setAnimation(animation3);
        _1c.startAnimation(animation3);	   
	}
	public void bukajawaban2(){
		jwbn2=true;
		jwbn8=false;jwbn7=false;jwbn6=false;jwbn5=false;jwbn4=false;jwbn3=false;jwbn1=false;
		_2b.clearAnimation();
        _2b.setAnimation(animation1);
        _2b.startAnimation(animation1);
        _2c.clearAnimation();
        _2c.setAnimation(animation3);
        _2c.startAnimation(animation3);	   
	}
	/**
	 * The other flags are cleared before jwbn3 is set. Nothing else runs on the main thread in
	 * between, so the outcome matches the other reveal methods.
	 */
	public void bukajawaban3(){
		jwbn8=false;jwbn7=false;jwbn6=false;jwbn5=false;jwbn4=false;jwbn1=false;jwbn2=false;
		jwbn3=true;
		_3b.clearAnimation();
        _3b.setAnimation(animation1);
        _3b.startAnimation(animation1);
        _3c.clearAnimation();
        _3c.setAnimation(animation3);
        _3c.startAnimation(animation3);	   
	}
	public void bukajawaban4(){
		jwbn4=true;
		jwbn8=false;jwbn7=false;jwbn6=false;jwbn5=false;jwbn1=false;jwbn3=false;jwbn2=false;
		_4b.clearAnimation();
        _4b.setAnimation(animation1);
        _4b.startAnimation(animation1);
        _4c.clearAnimation();
        _4c.setAnimation(animation3);
        _4c.startAnimation(animation3);	   
	}
	public void bukajawaban5(){
		jwbn5=true;
		jwbn8=false;jwbn7=false;jwbn6=false;jwbn1=false;jwbn4=false;jwbn3=false;jwbn2=false;
		_5b.clearAnimation();
        _5b.setAnimation(animation1);
        _5b.startAnimation(animation1);
        _5c.clearAnimation();
        _5c.setAnimation(animation3);
        _5c.startAnimation(animation3);	   
	}
	public void bukajawaban6(){
		jwbn6=true;
		jwbn8=false;jwbn7=false;jwbn1=false;jwbn5=false;jwbn4=false;jwbn3=false;jwbn2=false;
		_6b.clearAnimation();
        _6b.setAnimation(animation1);
        _6b.startAnimation(animation1);
        _6c.clearAnimation();
        _6c.setAnimation(animation3);
        _6c.startAnimation(animation3);	   
	}
	public void bukajawaban7(){
		jwbn7=true;
		jwbn8=false;jwbn1=false;jwbn6=false;jwbn5=false;jwbn4=false;jwbn3=false;jwbn2=false;
		_7b.clearAnimation();
        _7b.setAnimation(animation1);
        _7b.startAnimation(animation1);
        _7c.clearAnimation();
        _7c.setAnimation(animation3);
        _7c.startAnimation(animation3);	   
	}
	public void bukajawaban8(){
		jwbn8=true;
		jwbn1=false;jwbn7=false;jwbn6=false;jwbn5=false;jwbn4=false;jwbn3=false;jwbn2=false;
		_8b.clearAnimation();
        _8b.setAnimation(animation1);
        _8b.startAnimation(animation1);
        _8c.clearAnimation();
        _8c.setAnimation(animation3);
        _8c.startAnimation(animation3);	   
	}
	/**
	 * Turns typing on or off by toggling the cursor and focusability. Focus is requested only when
	 * the argument is true, and that makes the focus listener show the keyboard.
	 */
	public void setEditTextFocus(boolean isFocused) {
		EdJawaban.setCursorVisible(isFocused);
		EdJawaban.setFocusable(isFocused);
		EdJawaban.setFocusableInTouchMode(isFocused);
	   
		if (isFocused) {
		       EdJawaban.requestFocus();
		
		}
	}
	// all answers revealed ("sapu bersih") ends the round, otherwise play continues
	public void ceksapubersih(){
		// Checks the score buttons of rows 1 to jmljawaban for "__". Any hidden row means play
		// continues. A count outside 4 to 8 matches no case, so neither path runs.
		switch(jmljawaban){
		case 4:
			if(_1c.getText().toString().equals("__")||_2c.getText().toString().equals("__")||
					_3c.getText().toString().equals("__")||_4c.getText().toString().equals("__")){
				belumsapubersih();
			}
			else sapubersih();
			break;
		case 5:
			if(_1c.getText().toString().equals("__")||_2c.getText().toString().equals("__")||
					_3c.getText().toString().equals("__")||_4c.getText().toString().equals("__")
					||_5c.getText().toString().equals("__")){
				belumsapubersih();
			}
			else sapubersih();
			break;
		case 6:
			if(_1c.getText().toString().equals("__")||_2c.getText().toString().equals("__")||
					_3c.getText().toString().equals("__")||_4c.getText().toString().equals("__")
					||_5c.getText().toString().equals("__")||
					_6c.getText().toString().equals("__")){
				belumsapubersih();
			}
			else sapubersih();
			break;
		case 7:
			if(_1c.getText().toString().equals("__")||_2c.getText().toString().equals("__")||
					_3c.getText().toString().equals("__")||_4c.getText().toString().equals("__")
					||_5c.getText().toString().equals("__")||
					_6c.getText().toString().equals("__")||_7c.getText().toString().equals("__")){
				belumsapubersih();
			}
			else sapubersih();
			break;
		case 8:
			if(_1c.getText().toString().equals("__")||_2c.getText().toString().equals("__")||
					_3c.getText().toString().equals("__")||_4c.getText().toString().equals("__")
					||_5c.getText().toString().equals("__")||
					_6c.getText().toString().equals("__")||_7c.getText().toString().equals("__")||
					_8c.getText().toString().equals("__")){
				belumsapubersih();
			}
			else sapubersih();
			break;
		}
	}
	/**
	 * Fades out and locks the answer box. With timing 0, the clean-sweep sound plays after 2 s and
	 * nextended is called 4 s later, and nextended waits 2 s more. The result screen therefore
	 * opens about 8 s after the last row's flip ends.
	 */
	public void sapubersih(){
		linjawaban.startAnimation(animFadeOut);
 		setEditTextFocus(false);
 		bjawab.setEnabled(false);
	    	rb=new Runnable() {
	 			public void run() {
	 				StreamSapubersih = soundPool.play(mSapubersih, volume, volume, 1, 0, 1f);
	 				rb=new Runnable() {
	 		 			public void run() {
	 		 				nextended();
	 		 			}
	 		 		};
	 		 		hd.postDelayed(rb, timing+4000);
	 			}
	 		};
	 		hd.postDelayed(rb, timing+2000);
	}
	/**
	 * 3 s after a correct answer that left rows hidden, it creates a new countdown clip, fades the
	 * box back in, re-enables the button and starts a new 21 s timer. The box stays unfocusable
	 * until it is touched.
	 */
	public void belumsapubersih(){
		rb=new Runnable() {
			public void run() {
				mCountdown = MediaPlayer.create(Start3.this,  R.raw.countdown);
				mCountdown.start();
				 linjawaban.startAnimation(animFadeIn);
		    	 setEditTextFocus(false);
		    	 bjawab.setEnabled(true);
				 myCountDown.start();
				 timerhastarted=true;
			}
		};
		hd.postDelayed(rb, 3000);
	}
	/**
	 * Final score is this round's points plus the total shown in btntotscore, for example 110 plus
	 * "240" gives 350. That text must parse as an int, or Integer.valueOf throws.
	 */
	public void nextended(){
		rb=new Runnable() {
 			public void run() {
 			scoreend=subscore+Integer.valueOf(btntotscore.getText().toString());
 			finishgame();
 			}
 		};
 		hd.postDelayed(rb,timing+2000);
	}

	/**
	 * Reply from the score upload. It starts as "0" and changes only when executeHttpPost returns,
	 * and onPostExecute treats "0" as a failure.
	 */
	private String response="0";
	/**
	 * Endpoint that the score upload is posted to.
	 */
	private static String simpanscore="http://api.scores.example/ks100/simpanskor.php";
	/**
	 * Posts the session name, the session email and scoreend in the background. A non-cancellable
	 * wait dialog stays up from before the request until the result has been handled.
	 */
	class simpaninkrank extends AsyncTask<Void,Void,Void>{
		String res="";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			waitDialog = MyCustomProgressDialogLoading.ctor(Start3.this);
	        waitDialog.setCancelable(false);
	        waitDialog.show();
		}
		@Override
		protected Void doInBackground(Void... arg0) {
            ArrayList<NameValuePair> postParameters=new ArrayList<NameValuePair>();
            postParameters.add(new BasicNameValuePair("name", session.getName()));
            postParameters.add(new BasicNameValuePair("email", session.getEmail()));
            postParameters.add(new BasicNameValuePair("score", String.valueOf(scoreend)));
            // Any exception from the post is dropped and leaves response as it was, so a failed
            // request is reported through the "0" check.
            try{
    			try {
    				InetAddress.getByName(simpanscore);
    			} catch (UnknownHostException e1) {
    				e1.printStackTrace();
            	}
                response=CustomHttpClient.executeHttpPost(simpanscore,postParameters);
            } catch(Exception e) {
            	
            }
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// On "0", simpan is shown again so the player can retry; on any other reply it stays
			// hidden.
			if(response.equals("0")){
				Toast.makeText(Start3.this, "Kami tidak dapat menyimpan skor Anda. Cek koneksi internet dan silahkan ulangi kembali.", Toast.LENGTH_SHORT).show();
				simpan.setVisibility(View.VISIBLE);
			}
			else {
				Toast.makeText(Start3.this, "Skor anda telah tersimpan di server kami", Toast.LENGTH_LONG).show();
				simpan.setVisibility(View.GONE);
				
			}
			// Dismissed last, after the outcome toast and the button state have been set.
			waitDialog.dismiss();
		}
	}
	protected ProgressDialog waitDialog;
	private MediaPlayer good=null;
	/**
	 * Set only in nextended, just before finishgame shows it and uses it for both saves.
	 */
	int scoreend=0;
	String s="";
	/**
	 * The SoundPool is always released here, and so is the result sound once it exists. The two
	 * game clips are stopped and released only when they are non-null.
	 */
	private void stopPlayingAllAudio() {
		soundPool.release();
		if (good != null) good.release();
		if (mCountdown != null) {
    		mCountdown.stop();
    		mCountdown.release();
    		mCountdown=null;
        }
		if (mSurveyMembuktikan != null){
			mSurveyMembuktikan.stop();
			mSurveyMembuktikan.release();
        }
		
	}
	/**
	 * min holds the lowest locally stored score, read in finishgame and compared with scoreend
	 * before the local save.
	 */
	int min = 0,max = 0;
	boolean timeout=false;
}
