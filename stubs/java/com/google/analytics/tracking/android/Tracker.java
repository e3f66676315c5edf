/*
 * Stand-in for the analytics service's tracker, which can't be had here: it takes each event and
 * logs it, and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

	private final String trackingId;

	public Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void sendEvent(String category, String action, String label, long value) {
		Log.i("Tracker", trackingId + " event category=" + category + " action=" + action
				+ " label=" + label + " value=" + value);
	}
}
