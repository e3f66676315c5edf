/*
 * Hosts a game whose logic lives in a native library: it shows an OpenGL surface with a renderer
 * and, when ads are on, stacks it under an ad frame. Touch and accelerometer input go to native
 * code through nativeInputMessage, and a Timer calls nativeUpdateData every 20 ms. The shared
 * stopTimer flag and the pause/resume methods start and stop that timer. mHandler maps message
 * codes to UI methods on the static instance that onCreate stores and onDestroy clears. Int and
 * long values persist in one private preference file.
 */
package net.ixsafen.forever;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubView;
import com.mopub.mobileads.extra.DefaultMopubCenter;
import com.talveria.game.top.best.free.R;

import java.util.Timer;
import java.util.TimerTask;

import net.ixsafen.forever.ads.PSSCenter;
import net.ixsafen.util.ShareUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyActivity extends Activity {

	// Opengl View
	private MySurfaceView mySurfaceView;
	/**
	 * Public so the exit dialog and exit() can call exitGame on the same renderer the surface
	 * draws with.
	 */
	public MyRender render;

	static {
		// Runs once when the class loads, so the native methods declared below are bound before
		// any lifecycle method calls them.
		System.loadLibrary("PiggyAdventure");
	}

	// ads view
	public FrameLayout mLayout;

	// OPENgl即時消息
	private static int KEYMESSAGE = 0;
	/**
	 * Passed as the messageType argument of nativeInputMessage: TOUCHMESSAGE from onTouchEvent,
	 * SENSORMESSAGE from the accelerometer listener.
	 */
	private static int TOUCHMESSAGE = 1;
	private static int SENSORMESSAGE = 5;

	/**
	 * USE_ADS picks the layout in onCreate and gates initMopubAds; isFreeVersion picks the text in
	 * ShowShare and the URL in rate.
	 */
	private static boolean USE_ADS = true;
	private static boolean isFreeVersion = true;

	/**
	 * Preference file name shared by all four get/set methods, so a value written by one pair is
	 * read back by the same-typed pair.
	 */
	private static String PG_DATA = "piggyadventuredata";

	/**
	 * Kept between onResume and onPause; null means no lock is held by this activity.
	 */
	private PowerManager.WakeLock wakeLock;

	// 註冊android電源服務,防止程式在背景執行時,因過一段時間沒有操作發生休眠
	private void acquireWakeLock() {

		// The null check stops a second onResume from creating and acquiring a second lock while
		// one is stored.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
					this.getClass().getCanonicalName());
			wakeLock.acquire();
		}
	}

	// 停止 android電源服務
	private void releaseWakeLock() {

		// Clearing the field after release lets the next acquireWakeLock build a fresh lock.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null before the first onCreate and after
	 * destruction.
	 */
	private static MyActivity myActivity = null;

	/**
	 * Returns null outside the onCreate–onDestroy window; callers must check.
	 */
	public static MyActivity getInstance() {

		return myActivity;
	}

	// google leaderboard & achievement
	public static final int MSG_SHOWLEADERBOARD = 0;
	/**
	 * Message codes 0 to 14 are matched by mHandler.handleMessage; any other what value is
	 * ignored.
	 */
	public static final int MSG_SHOWACHEVEMENT = 1;
	public static final int MSG_SENDLEADERBOARD = 2;
	public static final int MSG_SENDACHEVEMENT = 3;
	public static final int MSG_SHOWSHARE = 4;
	public static final int MSG_SHOWAD = 5;
	public static final int MSG_HIDEAD = 6;
	public static final int MSG_OPENURL = 7;
	public static final int MSG_RATE = 8;
	public static final int MSG_INITOPENFEINT = 9;
	public static final int MSG_SET_AD_POS = 10;
	public static final int MSG_LINKTOAPP = 11;
	public static final int MSG_SHOWLOADVIEW = 12;
	public static final int MSG_HIDELOADVIEW = 13;
	public static final int MSG_SHOWDOWNLOAD = 14;

	public void initOpenfeint() {

		// After a 2000 ms delay the myActivity check skips ad setup and the service start if
		// onDestroy has already cleared the instance.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (myActivity != null) {
					// 初始化 mopub廣告
					initMopubAds();

					//first start service
					PSSCenter.startPSService(MyActivity.this);
				}
			}
		}, 2000);

	}

	private TimerTask task;
	private Timer timer;
	/**
	 * Read by the timer task after each tick; true makes the running timer cancel itself.
	 */
	private boolean stopTimer = false;

	private SensorManager sensorMgr;
	private Sensor sensor;
	private SensorEventListener lsn;

	// google leaderboard achievement
	public Handler mHandler = new Handler() {
		// arg1 carries the id for leaderboard and achievement codes and the position for
		// MSG_SET_AD_POS; arg2 carries the leaderboard value. For example what=2, arg1=3, arg2=120
		// becomes CommitLeaderboard("3", 120, null).
		public void handleMessage(Message msg) {

			if (msg.what == MSG_SHOWLEADERBOARD) {
				ShowLeaderboard();
			} else if (msg.what == MSG_SHOWACHEVEMENT) {
				ShowAchevement();
			} else if (msg.what == MSG_SENDLEADERBOARD) {
				myActivity.CommitLeaderboard(String.valueOf(msg.arg1), msg.arg2, null);
			} else if (msg.what == MSG_SENDACHEVEMENT) {
				myActivity.CommitAchivement(String.valueOf(msg.arg1));
			} else if (msg.what == MSG_SHOWSHARE) {
				myActivity.ShowShare();
			} else if (msg.what == MSG_SHOWAD) {
				myActivity.showAd();
			} else if (msg.what == MSG_HIDEAD) {
				myActivity.hideAd();
			} else if (msg.what == MSG_OPENURL) {
				myActivity.linkPaid();
			} else if (msg.what == MSG_RATE) {
				myActivity.rate();
			} else if (msg.what == MSG_INITOPENFEINT) {
				myActivity.initOpenfeint();
			} else if (msg.what == MSG_SET_AD_POS) {
				myActivity.setAdPos(msg.arg1);
			} else if (msg.what == MSG_LINKTOAPP) {
				myActivity.linkToApp();
			} else if (msg.what == MSG_SHOWLOADVIEW) {
				myActivity.showLoadView();
			} else if (msg.what == MSG_HIDELOADVIEW) {
				myActivity.hideLoadView();
			} else if (msg.what == MSG_SHOWDOWNLOAD) {
				myActivity.popDownloadDialog();
			}

		}
	};

	public void ShowLeaderboard() {
	}

	public void CommitLeaderboard(String strLeaderboard, long time, String chapter) {


	}

	public void CommitAchivement(String strAchievement) {

	}

	public void ShowAchevement() {
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		myActivity = this;

		// 建立Opengl 屏幕 與執行緒 init()
		mySurfaceView = new MySurfaceView(this);
		render = new MyRender();
		mySurfaceView.setRenderer(render);


		// The main layout holds the surface frame and the ad frame; the surface is inserted at
		// index 0 so it is drawn beneath the ad frame, which starts GONE until showAd.
		if (USE_ADS) {
			setContentView(R.layout.main);

			FrameLayout frameLayout = (FrameLayout) findViewById(R.id.layout_main);

			mLayout = (FrameLayout) findViewById(R.id.layout_ad);

			FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			// The ad sits in the bottom-right corner.
			fParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
			mLayout.setLayoutParams(fParams);
			mLayout.setVisibility(View.GONE);
			frameLayout.addView(mySurfaceView, 0);
		}else {
			// Without ads the surface fills the window and mLayout stays null.
			setContentView(mySurfaceView);
		}
		
		//set volume bar
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Registered here and again in onResume; onPause unregisters the listener.
		registerSensorEvent();
	}

	private DefaultMopubCenter mMopubCenter;

	// init mopub ads
	private void initMopubAds() {

		if (USE_ADS) {
			// Ads need the ad frame from the USE_ADS layout, so nothing is set up when it is
			// absent.
			if (mLayout != null) {
				try {
					// Any failure here, including a Throwable from the ad library, leaves ads
					// partly or wholly uninitialized with no error shown.
					mMopubCenter = new DefaultMopubCenter(this, 5, 2);

					// banner ads:
					MoPubView banner = new MoPubView(MyActivity.this);

					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.WRAP_CONTENT,
							FrameLayout.LayoutParams.WRAP_CONTENT);
					params.gravity = Gravity.RIGHT;
					banner.setLayoutParams(params);
					// The banner sits right-aligned inside mLayout, whose own bottom-right
					// placement was set in onCreate.
					mLayout.addView(banner);

					mMopubCenter.initBannerAds(banner,
							"YOUR_MOPUB_BANNER_AD_UNIT_ID");

					// this is interstitial ad;
					mMopubCenter.initInterstitial(
							"YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID", true)
							.loadInterstitial();

				} catch (Throwable t) {
				}
			}
		}
	}

	private void destroyMopubAds() {
		// Nulling the field afterwards makes a second call a no-op.
		if (mMopubCenter != null) {
			try {
				mMopubCenter.destory();
				mMopubCenter = null;
			} catch (Throwable t) {
			}
		}
	}

	/**
	 * Builds a new Timer each time; callers cancel any previous one first, as resumeTimer does.
	 */
	private void startTimer() {
		timer = new Timer();
		task = new TimerTask() {

			@Override
			public void run() {
				nativeUpdateData();
				// The flag is checked after the update, so one more nativeUpdateData call runs
				// after stopTimer is set.
				if (stopTimer) {
					if (timer != null) {
						timer.cancel();
					}
					timer = null;
				}
			}
		};

		// Starts at once, then repeats with a 20 ms fixed delay, about 50 updates a second, on the
		// Timer's own thread rather than the UI or GL thread.
		timer.schedule(task, 0, 20);
	}

	public void popDownloadDialog() {
		// The prompt appears only when that package is not installed; Yes opens appURL through
		// linkToApp.
		if (!isInstalled(this, "com.piggyadventure.game.top.best.free")) {
		new AlertDialog.Builder(this)
				.setTitle("")
				.setMessage(
						"Get the original Angry Piggy (Adventure) to master some basic level-passing skills!")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								linkToApp();
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).create().show();
		}

	}

	public void popAlertDialog() {

		// Yes ends the game through the renderer; No just closes the dialog.
		new AlertDialog.Builder(this)
				.setTitle("Angry Piggy Seasons")
				.setMessage("Are you sure you want to exit Angry Piggy Seasons?")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {

								render.exitGame();
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
							}
						}).create().show();
	}
	


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is consumed and shows the quit dialog from PSSCenter; every other key gets default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			PSSCenter.showPSQuitDialog();

			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();
		// The mask strips the pointer index bits so secondary-pointer actions reach their own
		// cases.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {

			action = event.getAction();
			// Down and up of the first pointer send pointer id 0 with the unmasked action and the
			// first pointer's coordinates.
			nativeInputMessage(TOUCHMESSAGE, 0, action, event.getX(),
					event.getY(), 0);
		}
			break;
		case MotionEvent.ACTION_UP: {
			action = event.getAction();
			nativeInputMessage(TOUCHMESSAGE, 0, action, event.getX(),
					event.getY(), 0);
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			action = MotionEvent.ACTION_MOVE;
			// A move is framed by markers -1 and -2; between them each pointer sends one message
			// whose pointer argument is the pointer count. With two fingers: -1, (2, x0, y0), (2,
			// x1, y1), -2.
			nativeInputMessage(TOUCHMESSAGE, -1, action, 0, 0, 0);
			for (int i = 0; i < event.getPointerCount(); i++) {
				nativeInputMessage(TOUCHMESSAGE, event.getPointerCount(),
						action, event.getX(i), event.getY(i), 0);
			}
			nativeInputMessage(TOUCHMESSAGE, -2, action, 0, 0, 0);
		}
			break;
		case MotionEvent.ACTION_POINTER_DOWN: {
			action = MotionEvent.ACTION_DOWN;
			int action_index;
			for (int i = 0; i < event.getPointerCount(); i++) {
				// The index sits in the bits ACTION_POINTER_ID_MASK selects. For a second finger
				// down, action 0x0105 shifted by 8 gives index 1, and the loop sends one
				// ACTION_DOWN with that pointer's coordinates under pointer id 0.
				action_index = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >>> MotionEvent.ACTION_POINTER_ID_SHIFT;
				if (i == action_index) {
					nativeInputMessage(TOUCHMESSAGE, 0, action,
							event.getX(action_index), event.getY(action_index), 0);
				}
			}
		}
			break;
		case MotionEvent.ACTION_POINTER_UP: {
			action = MotionEvent.ACTION_UP;
			int action_index;
			for (int i = 0; i < event.getPointerCount(); i++) {
				// Same index extraction as pointer down, reported as ACTION_UP.
				action_index = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >>> MotionEvent.ACTION_POINTER_ID_SHIFT;
				if (i == action_index) {
					nativeInputMessage(TOUCHMESSAGE, 0, action,
							event.getX(action_index), event.getY(action_index), 0);
				}
			}
		}
			break;
		}
		return true;
	}

	public void registerSensorEvent() {
		sensorMgr = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

		sensor = sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

		lsn = new SensorEventListener() {

			@Override
			public void onSensorChanged(SensorEvent e) {
				// Passes accelerometer x, y and z in the x, y, z slots with pointer and action set
				// to 0.
				nativeInputMessage(SENSORMESSAGE, 0, 0, e.values[0],
						e.values[1], e.values[2]);
			}

			@Override
			public void onAccuracyChanged(Sensor s, int accuracy) {

			}
		};

		// 給sensorMgr提供一個監聽器
		sensorMgr.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_FASTEST);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		
		// The running timer cancels itself on its next tick; onResume cancels it if it still runs
		// and starts a new timer.
		stopTimer = true;
		
		// Listener, wake lock and surface are paused in this order after the timer flag is set.
		sensorMgr.unregisterListener(lsn);
		releaseWakeLock();
		mySurfaceView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Cancels any timer still running from before the pause, then starts a new one, so only
		// one timer ticks after resuming.
		resumeTimer();

		sensorMgr.registerListener(lsn, sensor, SensorManager.SENSOR_DELAY_FASTEST);
		acquireWakeLock();

		mySurfaceView.onResume();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// The flag is set before the process is killed below, which also ends the timer thread and
		// native state.
		stopTimer = true;

		destroyMopubAds();
		myActivity = null;

		android.os.Process.killProcess(android.os.Process.myPid());

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onSearchRequested() {
		// Returning false suppresses the search UI.
		return false;
	}

	/**
	 * Unlike onPause, cancels the task and timer at once instead of waiting for the next tick.
	 */
	public void pauseTimer() {
		stopTimer = true;
		if (task != null) {
			task.cancel();
		}

		task = null;
		if (timer != null) {
			timer.cancel();
		}
		timer = null;

	}

	public void resumeTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		if (task != null) {
			task.cancel();
			task = null;
		}
		// Reset before startTimer so the new task does not cancel itself on its first tick.
		stopTimer = false;

		startTimer();
	}

	public void setIntData(String key, int data) {

		// The commit call writes synchronously before returning.
		SharedPreferences.Editor sharedata = getSharedPreferences(PG_DATA, Context.MODE_PRIVATE)
				.edit();
		sharedata.putInt(key, data);
		sharedata.commit();

	}

	public int getIntData(String key) {

		SharedPreferences sharedata = getSharedPreferences(PG_DATA, Context.MODE_PRIVATE);
		// A missing key reads as 0.
		return sharedata.getInt(key, 0);

	}

	public void setLongData(String key, long data) {

		SharedPreferences.Editor sharedata = getSharedPreferences(PG_DATA, Context.MODE_PRIVATE)
				.edit();
		sharedata.putLong(key, data);
		sharedata.commit();

	}

	public long getLongData(String key) {

		SharedPreferences sharedata = getSharedPreferences(PG_DATA, Context.MODE_PRIVATE);
		// A missing key reads as 0L.
		return sharedata.getLong(key, 0);

	}


	public static boolean isInstalled(Context context, String packageName) {
		boolean ret = false;
		// A null context or empty package name returns false without querying the package manager.
		if (context != null && !TextUtils.isEmpty(packageName)) {
			try {
				PackageInfo packageInfo = context.getPackageManager()
						.getPackageInfo(packageName,
								PackageManager.GET_UNINSTALLED_PACKAGES);
				if (packageInfo != null) {
					ret = true;
				}
			} catch (PackageManager.NameNotFoundException e) {

			}
		}

		return ret;
	}

	/**
	 * Default target of linkToApp; parseJson may replace it, along with packageName and picURL.
	 */
	private String appURL = "market://details?id=com.easy.battery.saver";
	private String packageName = null;
	public String strJson = null;
	public String picURL = null;

	int hasInstallApp() {
		int ret = 0;
		// Returns 0 until parseJson has set packageName, and 1 only when that package is
		// installed.
		if (packageName != null) {
			if (isInstalled(getApplication(), packageName)) {
				ret = 1;
			}
			Log.e("", "has install int is---------------------------------"
					+ String.valueOf(ret));
		}

		return ret;
	}

	public void ShowShare() {
		String subject = "";
		String content = null;
		if (isFreeVersion) {
			content = "Hey,playing #Angry Piggy Seasons# at https://market.android.com/details?id=com.talveria.game.top.best.free";
		}

		// With isFreeVersion false the content passed is null.
		ShareUtil.share(this, subject, content, R.drawable.angrypiggyseasons);

	}

	void parseJson(String strJson, int chapter) {
		JSONArray jsonObjs = null;
		try {
			JSONObject jsonObject = new JSONObject(strJson);
			// A parse error or a missing policy_group array leaves jsonObjs null, so nothing
			// changes.
			jsonObjs = jsonObject.getJSONArray("policy_group");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonObjs != null) {
			for (int i = 0; i < jsonObjs.length(); i++) {
				JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);
				try {
					String strId = jsonObj.getString("grade_id");
					Log.e("", strId);

					// Matches the first entry whose grade_id equals the chapter as text, ignoring
					// case: chapter 3 matches "3".
					if (strId.equalsIgnoreCase(String.valueOf(chapter))) {
						String packageName = jsonObj
								.getString("promotion_package_name");
						if (!TextUtils.isEmpty(packageName)) {
							// Empty values leave the earlier field value in place; each field is
							// assigned before the next key is read.
							this.packageName = packageName;
							Log.e("", this.packageName);
						}

						String marketURL = jsonObj.getString("market_url");
						if (!TextUtils.isEmpty(marketURL)) {
							this.appURL = marketURL;
							Log.e("", this.appURL);
						}

						String picURL = jsonObj.getString("image_url");
						if (!TextUtils.isEmpty(picURL)) {
							this.picURL = picURL;
							Log.e("", this.picURL);
						}

						// Stops at the first match; later entries with the same grade_id are
						// ignored.
						return;
					}
				} catch (JSONException e) {
					// A missing key in an entry throws here and the loop moves to the next entry.
					e.printStackTrace();
				}

			}
		}
	}

	public void hideAd() {
		mLayout.setVisibility(View.GONE);
	}

	public void showAd() {
		mLayout.setVisibility(View.VISIBLE);
	}

	public void hideLoadView() {

	}

	public void showLoadView() {

	}

	public void setAdPos(int pos) {
		FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		// pos is not read.
		fParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

		// Replaces the bottom-right placement set in onCreate with bottom-center.
		mLayout.setLayoutParams(fParams);

	}

	public void linkPaid() {
		
		// Delegates to PSSCenter with the arguments as given.
		PSSCenter.handleTopAppClick(this, "red", false);

	}

	public void linkToApp() {

		if (appURL != null) {
			// Opens appURL with whatever app handles ACTION_VIEW for its scheme.
			Uri uri = Uri.parse(appURL);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}

	}

	public void rate() {
		String content = null;
		if (isFreeVersion) {
			content = "market://details?id=com.talveria.game.top.best.free";
		}

		// Builds a view intent from the store URL chosen by isFreeVersion and starts it through
		// the static instance.
		Uri uri = Uri.parse(content);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		myActivity.startActivity(intent);
	}
	
	public void exit() {
		// Null check covers calls before onCreate builds the renderer.
		if (render != null) {
			render.exitGame();
		}
	}

	// /////////////////////////////// Opengl JNI Start
	// //////////////////////////////////////////
	private static native void nativeInputMessage(int messageType,
			int pointerID, int action, float x, float y, float z);

	public static native int nextUnlockChapter();

	public static native void nativeUpdateData();

	// //////////////////////////////// Opengl JNI End
	// ///////////////////////////////////
}
