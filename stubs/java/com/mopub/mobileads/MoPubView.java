/*
 * Stand-in for the MoPub banner view, an ad service that is not rebuilt: an empty frame that is
 * never filled with an ad.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {

	public MoPubView(Context context) {
		super(context);
	}
}
