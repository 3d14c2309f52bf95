/*
 * Sends form-encoded POST requests and returns the whole response body as UTF-8 text. Its read
 * helper is also used by JSONfunctions for GET bodies, and both use HTTP_TIMEOUT for connecting
 * and for reading.
 */
package com.nordefen.kuissurveifamily100;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class CustomHttpClient {

	public static final int HTTP_TIMEOUT = 30 * 1000; // milidetik

	// kirim POST berformat form dan kembalikan isi balasan
	public static String executeHttpPost(String url,
			ArrayList<NameValuePair> postParameters) throws Exception {
		// Pairs are joined as name=value with & between them and each part URL-encoded, so ("a
		// b","1") and ("c","&") become a+b=1&c=%26.
		StringBuilder form = new StringBuilder();
		for (NameValuePair p : postParameters) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(p.getValue(), "UTF-8"));
		}
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try {
			con.setConnectTimeout(HTTP_TIMEOUT);
			con.setReadTimeout(HTTP_TIMEOUT);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = con.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// An error status makes getInputStream throw an IOException, which leaves through the
			// throws clause after the finally block disconnects.
			return read(con.getInputStream());
		} finally {
			con.disconnect();
		}
	}

	/**
	 * Copies in 4 KB chunks until read returns no more bytes, then decodes everything at once, so
	 * a multi-byte character split across two chunks still decodes correctly.
	 */
	static String read(InputStream in) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}
}
