/*
 * Hands application start-up to PSSCenter.onAppCreate, which Android runs before any activity is
 * created.
 */
package net.ixsafen.forever;

import android.app.Application;

import net.ixsafen.forever.ads.PSSCenter;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		PSSCenter.onAppCreate(this);
	}
}
