/*
 * Shows the main layout and writes the same onCreate() message once at each log level through
 * LogHelper, in the order error, warning, debug, info, verbose.
 */
package com.ixsafen.ui;

import android.app.Activity;
import android.os.Bundle;

import com.openfeint.api.R;
import com.service.promotion.util.log.LogHelper;

public class DemoActivity extends Activity {
	/**
	 * Tag for every LogHelper call here; it holds the simple class name, DemoActivity.
	 */
	private String TAG = DemoActivity.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        LogHelper.e(TAG, "onCreate()");
        
        LogHelper.w(TAG, "onCreate()");
        
        LogHelper.d(TAG, "onCreate()");
        
        LogHelper.i(TAG, "onCreate()");
        
        LogHelper.v(TAG, "onCreate()");
        
        int result = 10/0;
        
        
    }
    
}
