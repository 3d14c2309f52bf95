/*
 * Fetches a URL with a GET and parses the body as one JSON object. It returns null on any network,
 * status or parse failure, so callers must check for null.
 */
package com.nordefen.kuissurveifamily100;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class JSONfunctions {

	// ambil JSON dari url, null bila gagal
	public static JSONObject getJSONfromURL(String url) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			try {
				con.setConnectTimeout(CustomHttpClient.HTTP_TIMEOUT);
				con.setReadTimeout(CustomHttpClient.HTTP_TIMEOUT);
				return new JSONObject(CustomHttpClient.read(con.getInputStream()));
			} finally {
				con.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
