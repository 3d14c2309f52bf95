package com.nordefen.kuissurveifamily100;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Splash extends Activity {
	
	private String database = "surveylima.db";
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.splash);
		
		new prepareDatabase().execute();
		
		// The menu opens after a fixed three seconds whether or not the database task has
		// finished.
		new Handler().postDelayed(new Thread() {
			public void run() {
				Intent mainMenu = new Intent(Splash.this, MainActivity.class);
				Splash.this.startActivity(mainMenu);
				Splash.this.finish();
				// kode berikut berfungsi untuk menampilkan "transisi-in", dengan layout fadein
				overridePendingTransition(R.layout.fadein, R.layout.fadeout);
			}
		}, 3000);
		
	}
	
	class prepareDatabase extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			final String DB_PATH = getDatabasePath(database).getParent() + "/";

			String myPath = DB_PATH + database;// lokasi path database
			File makedir = new File(DB_PATH);// membuat kelas file sebagai direktori
			makedir.mkdir();// membuat direktori
			File myFile = new File(myPath);// membuat file database (belum ditempat di lokasi myPath)
			
			// The asset is copied only when no file exists yet, so later launches keep the
			// modified data.
			if (!myFile.exists()) { // apabila file database belum ada, mulai menulis assets ke dalam folder databases
				try{
					InputStream in = getApplicationContext().getAssets().open(database);// stream assets
					OutputStream out = new FileOutputStream(myPath);// stream penampung yang tersimpan di folder databases
					
					byte[] buf = new byte[1024];// buffer (penyangga)
					int len;// panjang
					// read returns -1 at the end of the stream; copying stops at the first
					// non-positive count.
					while ((len = in.read(buf)) > 0) {// mulai menyalin
						out.write(buf, 0, len);// menulis isi buffer ke file database
					}
					
					try{// mengakses database secara manual
					SQLiteDatabase checkDB=SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
					// The version is set to 1 right after copying, only on the first install.
					checkDB.setVersion(1);
					checkDB.close();
					}catch(SQLiteException e){
						e.printStackTrace();
					}
					
					in.close();
					out.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
			
			Database database = new Database(Splash.this);
			database.openDB();
			
			// Question ids are assumed to run from 1 to the row count with no gaps.
			int x = database.jumlahBarissoal();
			// The smallest value is read once before the loop, so every row is shifted by the same
			// amount; afterwards the smallest becomes 0 and a second run changes nothing.
			int modusterkecil = database.modusterkecil();
			
			// kurangi modus setiap soal dengan modus terkecil
			for (int i=1; i<=x; i++) {
				int modus = database.getModus(i);
				database.ubahModus(i, modus - modusterkecil);
			}
			
			return null;
		}
        @Override
		protected void onPostExecute(Void result) {
        	super.onPostExecute(result);
        	
        	// The posted runnable is empty, so this delay has no effect.
        	new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// pernyataan kosong
				};
			}, 1000);
		}
	}
}
