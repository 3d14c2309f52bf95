/*
 * Keeps the login flag, player name and email in a private SharedPreferences file that persists
 * across launches. createLoginSession writes all three together, and logoutUser wipes the file.
 */
package com.nordefen.kuissurveifamily100;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

	private static final String PREF_NAME = "kuissurvei_session";
	private static final String KEY_LOGIN = "IsLoggedIn";
	private static final String KEY_NAME = "name";
	private static final String KEY_EMAIL = "email";

	private SharedPreferences pref;

	public SessionManager(Context context) {
		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	// simpan sesi login
	public void createLoginSession(String name, String email) {
		// commit writes synchronously, so a read right afterwards, even through another
		// SessionManager on the same file, sees the new values.
		pref.edit().putBoolean(KEY_LOGIN, true).putString(KEY_NAME, name)
				.putString(KEY_EMAIL, email).commit();
	}

	public boolean isLoggedIn() {
		return pref.getBoolean(KEY_LOGIN, false);
	}

	public String getName() {
		// Null until a session is created, and null again after logout.
		return pref.getString(KEY_NAME, null);
	}

	public String getEmail() {
		return pref.getString(KEY_EMAIL, null);
	}

	// hapus sesi login
	public void logoutUser() {
		// clear removes every key in the file, so isLoggedIn falls back to its default of false.
		pref.edit().clear().commit();
	}
}
