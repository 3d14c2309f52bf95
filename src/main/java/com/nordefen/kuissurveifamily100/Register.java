/*
 * Registration screen: posts name, email and password on a background task. On any trimmed reply
 * other than "0" it opens Login and closes itself; on "0" or a failed request it shows an error
 * and stays open. Unlike Login, it stores no session.
 */
package com.nordefen.kuissurveifamily100;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Register extends Activity {

	private static String url = "http://api.kuisserver.example/ks100/register.php";
	private EditText ednama, edemail, edpassword;
	private TextView tverror;
	/**
	 * Hands the reply from doInBackground to onPostExecute; it starts as "0" and is overwritten on
	 * every attempt.
	 */
	private String response = "0";
	protected ProgressDialog waitDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // tanpa judul
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // layar penuh
		setContentView(R.layout.register);

		ednama = (EditText) findViewById(R.id.nama);
		edemail = (EditText) findViewById(R.id.email);
		edpassword = (EditText) findViewById(R.id.password);
		tverror = (TextView) findViewById(R.id.register_error);

		((Button) findViewById(R.id.daftar)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setCancelable lets the user close the waiting dialog, but the task keeps running
				// and dismisses the dialog again when it ends.
				waitDialog = MyCustomProgressDialogLoading.ctor(Register.this);
				waitDialog.setCancelable(true);
				waitDialog.show();
				(new registerasynt()).execute();
			}
		});
	}

	// fungsi button back hardware di android
	@Override
	public void onBackPressed() {
		// Back finishes this screen, then brings MainActivity forward with CLEAR_TOP.
		super.onBackPressed();
		Intent mainMenu = new Intent(Register.this, MainActivity.class);
		mainMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainMenu);
		overridePendingTransition(R.layout.fadein, R.layout.fadeout);
	}

	// async register, balasan "0" berarti email sudah terdaftar atau gagal
	class registerasynt extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... arg0) {
			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("nama", ednama.getText().toString()));
			postParameters.add(new BasicNameValuePair("email", edemail.getText().toString()));
			postParameters.add(new BasicNameValuePair("password", edpassword.getText().toString()));
			try {
				// After trimming, only the exact text "0" means failure; an exception from the
				// request is also mapped to "0".
				response = CustomHttpClient.executeHttpPost(url, postParameters).trim();
			} catch (Exception e) {
				response = "0";
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			waitDialog.dismiss();
			if (response.equals("0")) {
				tverror.setText("Register gagal. Email sudah terdaftar atau tidak ada koneksi.");
			} else {
				startActivity(new Intent(Register.this, Login.class));
				// finish removes registration from the back stack once Login is opened.
				finish();
				overridePendingTransition(R.layout.fadein, R.layout.fadeout);
			}
		}
	}
}
