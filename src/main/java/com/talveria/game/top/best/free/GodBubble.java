/*
 * Starts MyActivity and finishes itself at once, so this activity never stays on the back stack.
 */
package com.talveria.game.top.best.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import net.ixsafen.forever.MyActivity;

public class GodBubble extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, MyActivity.class));
		this.finish();
	}

	
	
}
