/*
 * Wraps GLSurfaceView with only the Context constructor. The tests find it as the first child of
 * layout_main.
 */
package net.ixsafen.forever;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The game's GL surface. MyActivity sets MyRender on it and pauses and resumes it with itself.
 */
public class MySurfaceView extends GLSurfaceView {

	public MySurfaceView(Context context) {
		super(context);
	}
}
