// Plain stand-in for the ad service's interstitial: it loads no ad, so it is never loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private String adUnitId;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		// no ad service here: nothing is loaded
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
		// never loaded, so there is nothing to show
	}
}
