/*
 * Stand-in for the MoPub ad helper, an ad service that is not rebuilt: it logs each call and fills
 * no ad. There is no network.
 */
package com.mopub.mobileads.extra;

import android.app.Activity;
import android.util.Log;

import com.mopub.mobileads.MoPubView;

public class DefaultMopubCenter {

	private static final String TAG = "DefaultMopubCenter";

	private String interstitialAdUnitId;

	// The two numbers are ad settings that the caller passes on; the stand-in only logs them.
	public DefaultMopubCenter(Activity activity, int firstSetting, int secondSetting) {
		Log.i(TAG, "created " + firstSetting + " " + secondSetting);
	}

	public void initBannerAds(MoPubView banner, String adUnitId) {
		Log.i(TAG, "banner " + adUnitId);
	}

	public DefaultMopubCenter initInterstitial(String adUnitId, boolean autoShow) {
		interstitialAdUnitId = adUnitId;
		Log.i(TAG, "interstitial " + adUnitId + " autoShow=" + autoShow);
		return this;
	}

	public void loadInterstitial() {
		Log.i(TAG, "load interstitial " + interstitialAdUnitId + ": no ad");
	}

	public void destory() {
		Log.i(TAG, "destroyed");
	}
}
