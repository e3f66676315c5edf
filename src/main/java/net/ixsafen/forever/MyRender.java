/*
 * Drives the native game from GLSurfaceView's render thread. Surface creation, size changes and
 * each frame go to static native methods, and exitGame closes the game by finishing the current
 * MyActivity.
 */
package net.ixsafen.forever;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Hands each GL callback on to the native game, which draws the frames.
 */
public class MyRender implements GLSurfaceView.Renderer {

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// GLSurfaceView calls this again whenever it recreates the EGL context, so nativeInit can
		// run more than once per process.
		nativeInit();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Gets the surface's size in pixels, first after creation and again after each change such
		// as a rotation.
		nativeResize(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Runs once per frame on the render thread; buffers are swapped after it returns.
		nativeRender();
	}

	// Ends the game: MyActivity finishes, and its onDestroy releases the ads and ends the process.
	public void exitGame() {
		MyActivity activity = MyActivity.getInstance();
		// With no live activity the call does nothing.
		if (activity != null) {
			activity.finish();
		}
	}

	private static native void nativeInit();

	private static native void nativeResize(int width, int height);

	private static native void nativeRender();
}
