/*
 * Shows a test layout, logs "onCreate()" once through each of LogHelper's five level methods, then
 * lets onCreate end with a division by zero.
 */
package com.demo.ui;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.R;
import com.service.promotion.util.log.LogHelper;

public class DemoActivity extends Activity {
	/**
	 * Holds the simple class name, "DemoActivity", used as every log call's tag.
	 */
	private String TAG = DemoActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admob_layout_320_50_test);
		LogHelper.e(TAG, "onCreate()");
		LogHelper.w(TAG, "onCreate()");
		LogHelper.d(TAG, "onCreate()");
		LogHelper.i(TAG, "onCreate()");
		LogHelper.v(TAG, "onCreate()");
		// Deliberately throws an ArithmeticException
		int result = 1/0;
	}
}
