/*
 * Builds and loads one interstitial ad into a static field, so the ad that createAdM starts
 * loading is the one getAd returns. createAdM must run first; until then getAd returns null.
 */
package com.nordefen.kuissurveifamily100;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager extends Activity {
	static InterstitialAd ad;

	public void createAdM(Context c) {
		ad = new InterstitialAd(c);
		ad.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID").build();
		ad.loadAd(adRequest);
	}

	public InterstitialAd getAd() {
		return ad;
	}

}
