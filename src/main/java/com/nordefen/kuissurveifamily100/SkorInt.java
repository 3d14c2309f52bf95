package com.nordefen.kuissurveifamily100;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SkorInt extends Activity {

	private ListView lv;// nama listview
	private ArrayList<HashMap<String, String>> mylist;// array list berformat hashmap berisi pasangan nilai kunci-kunci nilai
	private JSONObject json;// deklarasi kelas JSONObject dengan nama json
	protected ProgressDialog waitDialog;// membuat variabel proses dialog
	private AdView mAdView;
	// variabel-variabel terkait internet
	private static String ambilskor = "http://api.quizhost.example/ks100/ambilskor.php";
	
	private Typeface fonts;
	private Typeface fonts2;
	private Typeface fonts3;
	
	@Override
	public void onCreate(Bundle savedInstanceState) { //fase bangun dari daur hidup sebuah aktifitas
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skorint);
		// instansiasi tombol
		Button skor = (Button) findViewById(R.id.skor);
		Button kembali = (Button) findViewById(R.id.kembali); 
		fonts = Typeface.createFromAsset(getAssets(),"advert.ttf");
		fonts2 = Typeface.createFromAsset(getAssets(),"margot.ttf");
		fonts3 = Typeface.createFromAsset(getAssets(),"poetsenone.ttf");
		kembali.setTypeface(fonts3);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
		
		skor.setTypeface(fonts);
		// instansiasi asynctask
		new PrepareData().execute();
		
		// The list view is looked up after the task starts; this works because onPostExecute runs
		// later on the UI thread, after onCreate has returned.
		lv = (ListView) findViewById(R.id.lv);// instansiasi variabel listview
	}
	
	// kode untuk kembali ke menu
	public void kembali(View v) {
		finish();
	}
	
	// mengambil daftar skor dari server di thread latar belakang
	class PrepareData extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() { //pra-rutin eksekusi, setel komponen UI, seperti menampilkan bilah kemajuan
			super.onPreExecute();
			// Cancelable, so the user can close the dialog with back while the fetch keeps
			// running.
			waitDialog = MyCustomProgressDialogLoading.ctor(
		    		 SkorInt.this
		    		);
			waitDialog.setCancelable(true);
		    waitDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) { //rutin eksekusi murni
			// A fresh list on every run, so an earlier result is never appended to; onPostExecute
			// reads it even when parsing fails, leaving it empty.
			mylist = new ArrayList<HashMap<String, String>>();// set nilai variabel mylist
			// mulai proses parsing data
			// mendefinisikan variabel hashmap dan mengisi dengan dengan nilai JSON
			try {
				InetAddress.getByName(ambilskor);
		    } catch (UnknownHostException e) {
		        e.printStackTrace();
		    }
			try{
				// metode untuk melakukan panggilan URL Php alamat dan mengembalikan objek JSON 
			    json = JSONfunctions.getJSONfromURL(ambilskor);
			}catch(Exception e){ 
				// a toast needs the UI thread
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(SkorInt.this, "Kami tidak dapat tersambung ke server. Cek koneksi internet dan silahkan coba lagi.",Toast.LENGTH_SHORT).show();
					}
				});
			}
			// mendefinisikan array json
			try{
            // A null json skips parsing, so mylist stays empty and the empty-list toast in
            // onPostExecute fires.
            if(json!=null){
				// mendapatkan json array nodes
     			JSONArray listskor = json.getJSONArray("skor");
				 
     			// perlakukan semua skor seperti objects hashmap
				for(int i = 0; i < listskor.length(); i++){
					// buat variabel map berupa hashmap sementara
					HashMap<String, String> map = new HashMap<String, String>();
					// objek json
					JSONObject jsonobj = listskor.getJSONObject(i);
					
	                // menambahkan setiap pasangan nilai kunci hashmap ke array list mylist
					map.put("name", String.valueOf(i+1)+". "+jsonobj.getString("name"));
					// Row labels count from one, so the first entry reads "1. " followed by the
					// name.
					map.put("score", jsonobj.getString("score"));
					mylist.add(map);
				}
            }
			}catch(Exception e){}
			return null;
		}
		
        @Override
		protected void onPostExecute(Void result) { //rutin dieksekusi setelah rutin latar belakang berakhir, untuk memperbarui UI dengan hasil proses latar belakang
        	super.onPostExecute(result);
            
        	// instansiasi variabel adapter menggunakan simpleadapter 
			ListAdapter adapter = new SimpleAdapter(SkorInt.this, mylist , R.layout.list_item,
					new String[] { "name", "score" }, new int[] { R.id.name,R.id.score });
			lv.setAdapter(adapter); // menyetel parameter adapter untuk lv
			
			// The dialog is shown in onPreExecute and closed here whether or not data arrived.
			waitDialog.hide();// sembunyikan dialog
			waitDialog.dismiss();// bubarkan dialog
			// ketika daftar skor kosong, tampilkan pesan masalah koneksi
            if (adapter.isEmpty())
            {	
            	Toast.makeText(SkorInt.this, "Kami tidak dapat tersambung ke server. Cek koneksi internet dan silahkan coba lagi.",Toast.LENGTH_SHORT).show();
				// menampilkan pesan error
            }
		}
	}
}
