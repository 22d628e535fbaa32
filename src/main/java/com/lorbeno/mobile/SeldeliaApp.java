/*
 * Sets up process-wide state when the app starts and relays the engine's KW callbacks. onCreate
 * fills the static fields: instance, screen metrics, header ratio, the activity lists and a
 * key-value store. It also hands SharedPreferences to AppHelper, creates SeldeliaManager, and
 * starts the image loader and the Facebook SDK. WebView debugging is then set from the
 * environment. Each KW callback calls the superclass and then passes the same event to
 * SeldeliaManager. The class is also the default handler for uncaught exceptions, and that handler
 * ends the process.
 */
package com.lorbeno.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;

import app.helper.AppHelper;
import com.b.a.d;
import com.facebook.FacebookSdk;
import com.lorbeno.mobile.seldelia.SeldeliaManager;
import com.lorbeno.mobile.log.TestLogger;
import com.seldelia.engine.KWApplication;
import com.seldelia.engine.KWBase;
import com.seldelia.engine.KWDebug;
import com.seldelia.engine.KWException;
import com.seldelia.engine.KWZone;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;

public class SeldeliaApp extends KWApplication implements AppConfig, Thread.UncaughtExceptionHandler {
	public static SeldeliaApp instance;
	public static float screenDensity;
	public static int screenWidth, screenHeight;
	public static float headerRatio;

	public static boolean debugEnabled = false;
	public static boolean traceEnabled = false;
	public static boolean strictModeEnabled = false;

	private static final String logTag = SeldeliaApp.class.getSimpleName();

	private static volatile ArrayList<Activity> activeActivities;
	private static volatile ArrayList<Activity> visibleActivities;
	/**
	 * Set through setActiveSession; read it through getActiveSession so that a destroyed activity
	 * is never returned.
	 */
	private static volatile BaseActivity activeSession;
	private static volatile HashMap<String, Object> appData;
	private Handler mainHandler;

	/**
	 * Clears the stored session as soon as it is found destroyed, so callers get null instead of a
	 * dead activity.
	 */
	public static BaseActivity getActiveSession() {
		if (activeSession != null) {
			if (activeSession.destroyed) {
				activeSession = null;
			}
		}
		return activeSession;
	}

	/**
	 * appData is created only in onCreate, so getAppData and putAppData throw a
	 * NullPointerException if called before it; a missing key returns null.
	 */
	public static Object getAppData(String key) {
		return appData.get(key);
	}

	public static void setActiveSession(BaseActivity activeSession) {
		SeldeliaApp.activeSession = activeSession;
	}

	public static void putAppData(String key, Object obj) {
		appData.put(key, obj);
	}

	private void initImageLoader() {
		ImageLoader imageloader = ImageLoader.getInstance();
		DisplayImageOptions option = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build();
		// Three loader threads take tasks last-in-first-out, so the most recently requested images
		// load first. The memory cache holds 40 * 1024 * 1024 = 41,943,040 bytes in weakly held
		// entries, and the disk cache holds 200 MB under hash-code file names.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPoolSize(3).tasksProcessingOrder(QueueProcessingType.LIFO).threadPriority(Thread.NORM_PRIORITY - 1)
				.memoryCacheSize(40 * 1024 * 1024).discCacheSize(200 * 1024 * 1024).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator()).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(option).build();
		imageloader.init(config);
	}

	@Override
	public void onCreate() {
		instance = this;
		
        // setup handler for uncaught exception 
		Thread.setDefaultUncaughtExceptionHandler(this);
		
		activeActivities = new ArrayList<Activity>();
		visibleActivities = new ArrayList<Activity>();
		appData = new HashMap<String, Object>();
		mainHandler = new Handler();

		headerRatio = 0.4f;

		// The push notification code reads its "enable_push" flag from these preferences through
		// AppHelper.getPrefs().
		AppHelper.setPrefs(getSharedPreferences("SeldeliaApp", Context.MODE_PRIVATE));

		AppHelper.initLanguage(this);

		// Initialize SeldeliaManager
		SeldeliaManager.getInstance();

		// SeldeliaManager's instance is created before super.onCreate(), so it already exists when
		// the KWApplication setup runs.
		super.onCreate();

		d.a(this);

		// Screen density and pixel size are written to these static fields only here, once at
		// startup.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenDensity = dm.density;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		TestLogger.info(logTag, "screenDensity = " + screenDensity + " screenWidth = " + screenWidth + " screenHeight = " + screenHeight);
		initImageLoader();

		FacebookSdk.sdkInitialize(getApplicationContext());
		// setWebContentsDebuggingEnabled exists from KitKat on; remote WebView debugging is off in
		// the Production environment and on in every other one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			if(environment == Environment.Production){
				WebView.setWebContentsDebuggingEnabled(false);
			}else{
				WebView.setWebContentsDebuggingEnabled(true);
			}

		}
	}
	
	/**
	 * Each of the four engine callbacks runs the superclass handling first, then forwards the same
	 * object to the matching SeldeliaManager method.
	 */
	@Override
	public void onDebug(KWDebug debug) {
		super.onDebug(debug);
		SeldeliaManager.getInstance().onDebugInfo(debug);
	}

	@Override
	public void onDetectedFailure(KWException error) {
		super.onDetectedFailure(error);
		SeldeliaManager.getInstance().onDetectedFailure(error);
	}

	@Override
	public void onDetectedInZone(KWZone event) {
		super.onDetectedInZone(event);
		SeldeliaManager.getInstance().onZoneDetected(event);
	}

	@Override
	public void onDetectedOutZone(KWBase event) {
		super.onDetectedOutZone(event);
		SeldeliaManager.getInstance().onZoneExited(event);
	}

	@Override
	public void onTerminate() {
		Log.d(logTag, "onTerminate");
		super.onTerminate();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Because onCreate made this the default handler, any thread's uncaught exception ends
		// here: it is logged and the process is killed without chaining to another handler;
		// System.exit runs only if killProcess returns.
		Log.e(logTag, "Thread:" + thread + " - Exception:" + ex);
		ex.printStackTrace();
		android.os.Process.killProcess(android.os.Process.myPid()); 
		System.exit(0);		
	}
}
