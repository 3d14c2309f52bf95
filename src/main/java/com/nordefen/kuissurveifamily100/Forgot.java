/*
 * Runs a password-reset screen that posts an email address to a remote endpoint and shows the
 * outcome. A click on bforgot shows a cancelable progress dialog and starts forgotasynt. Its
 * background step posts the email through CustomHttpClient and stores the reply in the activity's
 * response field. onPostExecute then reads that field, shows a failure text for "0" and a success
 * text otherwise, hides the input and button, and dismisses the dialog. Pressing back restarts
 * MainActivity instead of returning to the previous screen state.
 */
package com.nordefen.kuissurveifamily100;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Forgot extends Activity {

	private static String url = "http://api.quizmaker.example/ks100/lupapassword.php";
	private TextView tve;
	private EditText edemail;
	private Button bforgot;
	/**
	 * doInBackground overwrites this only when the POST returns. Any exception leaves "0", which
	 * onPostExecute reports as failure; a reply such as "1" is treated as success.
	 */
	private String response = "0";
	protected ProgressDialog waitDialog; // custom progres dialog

	// diisi ketika asynctask sukses atau gagal
	// 0 artinya gagal, lain dari 0 artinya true

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // tanpa judul
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // layar penuh
		setContentView(R.layout.forgotpassword);

		final Button label = (Button) findViewById(R.id.label);
		tve = (TextView) findViewById(R.id.tve);
		edemail = (EditText) findViewById(R.id.email);
		bforgot = (Button) findViewById(R.id.bforgot);

		// Loading font-face
		Typeface fonts = Typeface.createFromAsset(getAssets(), "advert.ttf");
		label.setTypeface(fonts);

		Typeface fontse = Typeface.createFromAsset(getAssets(), "espresso.ttf");
		bforgot.setTypeface(fontse);

		bforgot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Creates a new dialog on each click and stores it in waitDialog, which
				// onPostExecute later hides. Because the dialog is cancelable, the back key can
				// close it while the request is still running.
				waitDialog = MyCustomProgressDialogLoading.ctor(Forgot.this);
				waitDialog.setCancelable(true);
				waitDialog.show();
				(new forgotasynt()).execute();
			}
		});
	}

	// fungsi button back hardware di android
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// CLEAR_TOP reuses an existing MainActivity in the task and removes the activities above
		// it. The extra passes "tidaktayang" under the key "tayangkancekupdate".
		Intent mainMenu = new Intent(Forgot.this, MainActivity.class);
		mainMenu.putExtra("tayangkancekupdate", "tidaktayang");
		mainMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainMenu);
		overridePendingTransition(R.layout.fadein, R.layout.fadeout);
	}

	// async lupa password
	class forgotasynt extends AsyncTask<Void, Void, Void> {
		String res = "";

		@Override
		protected Void doInBackground(Void... arg0) {

			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("email", edemail
					.getText().toString()));
			try {
				// Sets StrictMode's thread policy for the worker thread running this task to
				// permit everything, so the network work below is not flagged.
				StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
						.permitAll().build();
				StrictMode.setThreadPolicy(policy);

				try {
					InetAddress.getByName(url);
				} catch (UnknownHostException e) {
					e.printStackTrace();
				}
				// CustomHttpClient.executeHttpPost sends the email as a form parameter and returns
				// the reply, which becomes the result that onPostExecute checks.
				response = CustomHttpClient.executeHttpPost(url,
						postParameters);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			Typeface fonts = Typeface.createFromAsset(getAssets(), "espresso.ttf");
			tve.setTypeface(fonts);
			
			// Only an exact "0" counts as failure; any other reply shows the success text, which
			// quotes the email the user typed.
			if (response.equals("0")) {
				tve.setText("Maaf kami tidak dapat melakukan reset password. Silahkan coba kembali atau hubungi kami melalui email: admin@quizmaker.example");
				// Both branches hide the input and button, so each screen instance sends at most
				// one completed request.
				edemail.setVisibility(View.INVISIBLE);
				bforgot.setVisibility(View.INVISIBLE);
			} else {
				tve.setText("Password baru telah dikirim ke email anda: " + edemail.getText().toString() + ". Silahkan cek Inbox/Pesan Masuk atau kotak Spam. Jika ada masalah, silahkan hubungi kami melalui email: admin@quizmaker.example");
				edemail.setVisibility(View.INVISIBLE);
				bforgot.setVisibility(View.INVISIBLE);
			}
			// Removes the dialog shown by the click handler once the result is displayed.
			waitDialog.hide();
			waitDialog.dismiss();
		}
	}
}
