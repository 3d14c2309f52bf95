/*
 * Main menu of the quiz. On creation it loads an ad banner, opens the local question database,
 * shows its question and answer counts, starts two sound tracks and wires the menu buttons. Two
 * background tasks share the activity's fields. checkupdate posts the app's version code to a
 * server and, unless the reply is "0", shows a message dialog whose first button opens the reply's
 * second part as a link. prepareDatabase downloads every question and answer, rewrites both tables
 * and reports the change by comparing row counts saved before and after. The start button opens a
 * dialog whose buttons depend on the session's login state.
 */
package com.nordefen.kuissurveifamily100;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fourmob.panningview.PanningView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity{
	Button mulai, update, aturanmain, keluar, skor, appwall;
    MediaPlayer mp_familyfeud;
    MediaPlayer mp_slamatdatang;
    ImageView logo, imgback;
    private TextView  tv1, tv2, tvstatus, tvstatus2, tv_info;
    /**
     * part1 is the message shown in the update dialog and part2 the target that its first button
     * opens; both are set in checkupdate.onPostExecute.
     */
    String part1, part2;
    private Button bt1, bt2, bt3, bt4, bt5;
    SessionManager session;
    /**
     * Assigned by both checkupdate.onPostExecute and loginuser, so it holds whichever of the two
     * dialogs was built most recently.
     */
    private Dialog dialog;
    private AdView mAdView;
    private static String url = "http://api.kuisserver.example/ks100/pembaharuan.php";
    /**
     * Server reply stored by checkupdate. It starts as "0", which onPostExecute treats as nothing
     * to show, so a request that throws or is skipped leaves no dialog.
     */
    private String response = "0";

    /**
     * Cleared only in checkupdate.onCancelled; doInBackground sends no request when it is false.
     */
    private volatile boolean running = true;

    /**
     * waitDialog belongs to the update-message flow and waitDialogx to the database download.
     */
    protected ProgressDialog waitDialog, waitDialogx;
    //database
    private Database database = new Database(MainActivity.this);
    private JSONArray jsona_soal, jsona_jawaban;
    private JSONObject json;

    /**
     * The update button saves the old counts before prepareDatabase runs, and its onPostExecute
     * reads the new counts; the differences are what the user is told.
     */
    private int jumlahbarislama_soal, jumlahbarislama_jawaban, jumlahbarisbaru_soal, jumlahbarisbaru_jawaban;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdManager adManager = new AdManager();
        adManager.createAdM(MainActivity.this);
        try{
            // onPostExecute runs on the UI thread and so only after onCreate returns, by which
            // time the views and fonts below are set up.
            new checkupdate().execute();
        }catch (Exception w){}

        // Look up the AdView as a resource and load a request.
        mAdView = (AdView) this.findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());
        //Inilisasi Database
        database.openDB();

        PanningView panningView = (PanningView) findViewById(R.id.panningView);
        panningView.startPanning();
        //Inilisasi variabel Komponen Layout
        logo = (ImageView) findViewById(R.id.logo);
        mulai = (Button) findViewById(R.id.mulai);
        skor = (Button) findViewById(R.id.skor);
        update = (Button) findViewById(R.id.update);
        aturanmain = (Button) findViewById(R.id.aturanmain);
        keluar = (Button) findViewById(R.id.keluar);
        appwall = (Button) findViewById(R.id.appwall);
        tv_info = (TextView) findViewById(R.id.tv_info);
        // Read right after openDB, so the label shows the stored totals at launch; prepareDatabase
        // rewrites it when a download changes the counts.
        String isidb = database.jumlahBarissoal()+" soal dan "+database.jumlahBarisjawaban()+" jawaban. App ver1.6.2";
        tv_info.setText(isidb);
        //Inilisasi Font Type
        Typeface font = Typeface.createFromAsset( getAssets(), "poetsenone.ttf");
        mulai.setTypeface(font);
        skor.setTypeface(font);
        update.setTypeface(font);
        aturanmain.setTypeface(font);
        keluar.setTypeface(font);
        appwall.setTypeface(font);
        //inisialisasi varians suara
        mp_familyfeud = MediaPlayer.create(this, R.raw.familyfeud);
        mp_slamatdatang = MediaPlayer.create(this, R.raw.slamatdatang);
        // Both tracks start together, but only the theme loops; the greeting stops at its end and
        // is started again by the next onResume.
        mp_familyfeud.start();
        mp_slamatdatang.start();
        mp_familyfeud.setLooping(true);

        //button mulai game
        mulai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginuser();

            }
        });
        appwall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(MainActivity.this,UCWeb.class);
                startActivity(in);
            }
        });
        //button aturan main
        aturanmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(MainActivity.this,AturanMain.class);
                startActivity(in);
            }
        });
        //button keluar
        keluar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keluar();
            }
        });

        //button skor
        skor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this)
                        .setTitle("Pilih Skor")
                        .setMessage("Silahkan pilih daftar skor")
                        .setPositiveButton("Skor Lokal", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent a = new Intent(MainActivity.this,Skor.class);
                                startActivity(a);
                            }})
                        .setNegativeButton("Internet Ranking",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent b = new Intent(MainActivity.this,SkorInt.class);
                                startActivity(b);
                            }
                        })
                        .setIcon(R.drawable.ic_launcher);
                        dialog.show();
            }
        });

        //editing database
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counts must be captured before the task starts, because doInBackground
                // deletes and refills the tables.
                jumlahbarislama_soal = database.jumlahBarissoal();
                jumlahbarislama_jawaban = database.jumlahBarisjawaban();
                new prepareDatabase().execute();
            }
        });
    }

    /**
     * Shows the exit dialog; onBackPressed also calls this, so the back key never closes the menu
     * directly.
     */
    public void keluar(){
        CustomDialogClass cdd = new CustomDialogClass(MainActivity.this);
        cdd.show();
    }

    @Override
    public void onBackPressed() {
        keluar();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Both players and the database are released here; the start-game buttons also close the
        // database before leaving.
        mp_familyfeud.release();
        mp_slamatdatang.release();
        database.close();
    }

    @Override
    public void onPause(){
        super.onPause();

        // Only tracks that are playing are paused, so a greeting that already ended stays stopped
        // here.
        if(mp_familyfeud.isPlaying()){
            mp_familyfeud.pause();
        }
        if(mp_slamatdatang.isPlaying()){
            mp_slamatdatang.pause();
        }

    }

    @Override
    public void onResume(){
        super.onResume();
        // Also runs right after onCreate, when both tracks are already playing, so nothing is
        // restarted on first launch.
        if(!mp_familyfeud.isPlaying()){
            mp_familyfeud.start();
        }
        if(!mp_slamatdatang.isPlaying()){
            mp_slamatdatang.start();
        }

    }

    /**
     * Returns the installed versionCode, or 0 when the package lookup fails; checkupdate sends
     * this value to the server.
     */
    public int getVersion() {
        int v = 0;
        try {
            v = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {}
        return v;
    }

    /**
     * Runs once from onCreate. doInBackground stores the server reply in response, and
     * onPostExecute turns any reply other than "0" into a full-screen message dialog.
     */
    class checkupdate extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onCancelled(){
            running = false;
        }
        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (running) {
                    ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();

                    postParameters.add(new BasicNameValuePair("versioncode", String.valueOf(getVersion())));

                    // Lifts all StrictMode checks for the worker thread this runs on, before the
                    // network calls that follow.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                    try {
                        InetAddress.getByName(url);
                    } catch (UnknownHostException e1) {
                        e1.printStackTrace();
                    }
                    // If this throws, the outer catch swallows it and response keeps its previous
                    // value.
                    response = CustomHttpClient.executeHttpPost(url, postParameters);
                }
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super .onPostExecute(result);
            if (!response.trim().equals("0")){
                if (response.contains("-----")){
                    // The reply is a message and a target joined by five dashes; for "A-----B",
                    // part1 is "A" and part2 is "B". The -1 limit keeps a trailing empty piece, so
                    // parts[1] exists whenever the separator does, and text after a second
                    // separator is dropped.
                    String [] parts = response.split("-----", -1);
                    part1  = parts[0].trim();
                    part2 = parts [1].trim();
                }else{
                    // With no separator, a fixed notice replaces the raw reply and no target is
                    // set.
                    part1 = "Informasi tidak tersedia";
                    part2 = "";
                }

                try {
                    // The progress dialog sits behind the message dialog; bt5 and the back key
                    // hide it again.
                    waitDialog = MyCustomProgressDialogHome.ctor(MainActivity.this);
                    waitDialog.setCancelable(true);
                    waitDialog.show();
                } catch (Exception e) {}

                dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_out);

                bt4= (Button) dialog.findViewById(R.id.btn4);
                bt5= (Button) dialog.findViewById(R.id.btn5);
                tv2 = (TextView) dialog.findViewById(R.id.tv2);
                tvstatus2 = (TextView) dialog.findViewById(R.id.status2);
                tv2.setText("Informasi Terbaru");
                tvstatus2.setText(part1);

                Typeface fonts = Typeface.createFromAsset( getAssets(), "espresso.ttf");
                bt4.setTypeface(fonts);
                bt5.setTypeface(fonts);
                tv2.setTypeface(fonts);
                tvstatus2.setTypeface(fonts);

                bt4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The menu is finished before the view intent is sent; if no app can
                        // handle part2, the exception is ignored and the menu is still closed.
                        finish();
                        try{
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(part2)));
                        }catch(ActivityNotFoundException e){

                        }

                    }
                });


                bt5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        dialog.cancel();
                        waitDialog.hide();

                    }
                });

                try {
                    dialog.getWindow().setWindowAnimations(R.style.MyDialogAnimation);
                    // Every key is consumed (returns true); only back closes the dialog, and it
                    // also hides waitDialog.
                    dialog.setOnKeyListener(new Dialog.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                dialog.dismiss();
                                waitDialog.hide();
                            }
                            return true;
                        }
                    });
                    dialog.show();
                } catch (Exception e) {
                    Log.d("eror dari check update", e.toString());
                }
            }
        }
    }


    /**
     * Started by the update button. A non-cancelable loading dialog covers the screen while
     * doInBackground downloads the whole data set and rewrites both tables; onPostExecute compares
     * the new row counts with those the button saved.
     */
    public class prepareDatabase extends AsyncTask <String, String, String>{
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            waitDialogx = MyCustomProgressDialogLoading.ctor(MainActivity.this);
            waitDialogx.setCancelable(false);
            waitDialogx.show();
        }
        ArrayList<HashMap<String, String>> contactList = new ArrayList<HashMap<String,String>>();
        @Override
        protected String doInBackground(String... args) {
            json = JSONfunctions.getJSONfromURL("http://api.kuisserver.example/ks100/getalldata.php");

            // A null result skips the database entirely, and onPostExecute then shows the
            // connection-error toast.
            if (json != null){
                // The old questions are replaced in one transaction, kept when the new ones fail.
                database.getWritableDatabase().beginTransaction();
                database.deleteAll();
                try {
                    // Every value is read as a string and parsed with Integer.parseInt; a missing
                    // key or non-numeric field throws, which ends the loops, sets json to null and
                    // skips setTransactionSuccessful.
                    jsona_soal = json.getJSONArray("soal");
                    for(int i=0;i<jsona_soal.length();i++){
                        JSONObject jsonobj = jsona_soal.getJSONObject(i);
                        database.insertSoal(Integer.parseInt(jsonobj.getString("id_soal")), jsonobj.getString("soal"), Integer.parseInt(jsonobj.getString("jmljwbn")));
                    }

                    jsona_jawaban = json.getJSONArray("jawaban");
                    for(int i=0;i<jsona_jawaban.length();i++){
                        JSONObject jsonobj = jsona_jawaban.getJSONObject(i);
                        database.insertjawaban(Integer.parseInt(jsonobj.getString("id_jawaban")),Integer.parseInt(jsonobj.getString("id_soal")), jsonobj.getString("jawaban"), jsonobj.getString("jawaban_alt"), Integer.parseInt(jsonobj.getString("skor")), Integer.parseInt(jsonobj.getString("urutan")));

                    }
                    // Reached only after both arrays were fully inserted.
                    database.getWritableDatabase().setTransactionSuccessful();
                } catch (Exception e) {
                    json = null;
                }
                // Runs whether or not parsing failed, and commits only if setTransactionSuccessful
                // was reached first.
                database.getWritableDatabase().endTransaction();
            }
            return null;
        }

        protected void onPostExecute(String result){
            super.onPostExecute(result);
            // Closed before the counts are read, whatever the outcome.
            waitDialogx.hide();
            waitDialogx.dismiss();
            jumlahbarisbaru_soal = database.jumlahBarissoal();
            jumlahbarisbaru_jawaban = database.jumlahBarisjawaban();
            // Example: 500 questions before and 520 after gives jmlsoal 20. When both differences
            // are zero the user is told no update exists, even if the content changed without
            // changing the counts.
            int jmlsoal = jumlahbarisbaru_soal - jumlahbarislama_soal;
            int jmljwbn = jumlahbarisbaru_jawaban - jumlahbarislama_jawaban;

            // json is also nulled on a parse failure, so download and parse errors both give the
            // same connection message.
            if(json != null){
                if (jmlsoal == 0 && jmljwbn == 0){
                    Toast.makeText(MainActivity.this, "Maaf, update belum tersedia. silahkan coba beberapa saat lagi", Toast.LENGTH_LONG).show();
                }else {
                    String infoupdate = database.jumlahBarissoal()+" soal dan "+database.jumlahBarisjawaban()+" jawaban";
                    tv_info.setText(infoupdate);
                    Toast.makeText(MainActivity.this, "Sukses memperbaharui soal. Ada "+String.valueOf(jmlsoal)+" soal baru", Toast.LENGTH_LONG).show();
                }
            }else{
                Toast.makeText(MainActivity.this, "Maaf, kami tidak dapat mengambil data. Cek koneksi internet dan coba beberapa saat lagi", Toast.LENGTH_LONG).show();
            }
        }
    }

    //dialog loginx
    public void loginuser(){
        // A new SessionManager is built each time the start button is pressed, so the login state
        // is read fresh.
        session = new SessionManager(getApplicationContext());
        String displayname ="";
        if(session.isLoggedIn()){
            displayname = "Anda login sebagai : "+ session.getName();
        }

        dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog);

        bt1= (Button) dialog.findViewById(R.id.btn1);
        bt2= (Button) dialog.findViewById(R.id.btn2);
        bt3= (Button) dialog.findViewById(R.id.btn3);
        tvstatus = (TextView) dialog.findViewById(R.id.status);
        tv1= (TextView) dialog.findViewById(R.id.tv1);

        Typeface fonts = Typeface.createFromAsset( getAssets(), "espresso.ttf");
        bt1.setTypeface(fonts);
        bt2.setTypeface(fonts);
        bt3.setTypeface(fonts);
        tv1.setTypeface(fonts);
        tvstatus.setTypeface(fonts);

        // Labels and actions both branch on isLoggedIn: logged in gives continue, logout and
        // guest; logged out gives login, register and guest.
        if (session.isLoggedIn()){
            tvstatus.setText("Anda login sebagai : "+ session.getName());
            bt1.setText("Lanjutkan");
            bt2.setText("Logout");
            bt3.setText("Tanpa Login");
        }else{
            tvstatus.setText("Silahkan Login untuk menyimpan skor menggunakan akun anda. Jika belum memiliki akun, silahkan Register terlebih dahulu atau lanjutkan tanpa login ");
            bt1.setText("Login");
            bt2.setText("Register");
            bt3.setText("Tanpa Login");
        }

        bt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The state is checked again at click time instead of reusing what the labels were
                // built from.
                if(session.isLoggedIn()){
                    // The database is closed before leaving; Start receives mode "login" here and
                    // "tanpalogin" from bt3.
                    database.close();
                    //mulai main sebagai login
                    Intent in = new Intent(MainActivity.this,Start.class);
                    in.putExtra("mode", "login");
                    startActivity(in);
                    finish();
                    overridePendingTransition(R.layout.fadein, R.layout.fadeout);
                }else{
                //login, go to login activity
                    Intent in = new Intent(MainActivity.this, Login.class);
                    startActivity(in);
                    finish();
                    overridePendingTransition(R.layout.fadein, R.layout.fadeout);
                }
            }
        });

        bt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(session.isLoggedIn()){
                    // After logout the menu relaunches itself with CLEAR_TOP and NEW_TASK and
                    // finishes, so the dialog is rebuilt in the logged-out state.
                    session.logoutUser();
                    Intent a = new Intent(getApplicationContext(), MainActivity.class);
                    a.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    a.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(a);
                    finish();
                    overridePendingTransition(R.layout.fadein, R.layout.fadeout);
                }else{
                //register, go to register activity
                    Intent in = new Intent(MainActivity.this, Register.class);
                    startActivity(in);
                    finish();
                    overridePendingTransition(R.layout.fadein, R.layout.fadeout);
                }
            }
        });

        bt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    //tanpa login, go to start
                    database.close();
                    Intent in = new Intent(MainActivity.this,Start.class);
                    in.putExtra("mode", "tanpalogin");
                    startActivity(in);
                    finish();
                    overridePendingTransition(R.layout.fadein, R.layout.fadeout);
            }
        });

        dialog.getWindow().setWindowAnimations(R.style.MyDialogAnimation);
        // Unlike the update dialog's key listener, this one checks waitDialog for null, since the
        // update dialog may never have been shown.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                    if (waitDialog != null) {
                        waitDialog.hide();
                    }
                }
                return true;
            }
        });
        dialog.show();
    }
}
