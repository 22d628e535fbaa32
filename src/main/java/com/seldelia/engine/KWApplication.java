/*
 * Application class that gets the shared KWEngine in onCreate and registers itself as the engine's
 * adapter. On API 14 and above it also listens to activity lifecycle events and forwards activity
 * pauses and resumes to the engine's app-lifecycle handler. The engine is started at launch only
 * when kill-app detection is enabled, and it is stopped when the first activity is created. The
 * static context is set only once onCreate has run. The engine events it receives are ignored.
 */
package com.seldelia.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.seldelia.debug.Log;

@SuppressLint("NewApi")
public class KWApplication extends Application implements
Application.ActivityLifecycleCallbacks, KWEngineAdapter {

    private static final String TAG = KWApplication.class.getSimpleName();

    private boolean isFirstStarted = true;

    private KWEngine engine;

    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.e(TAG, "onActivityCreated");
        // Only the first activity created stops the engine; later activities leave it as it is.
        if (isFirstStarted) {
            isFirstStarted = false;
            engine.stop();
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.e(TAG, "onActivityPaused");
        // Every activity pause and resume is forwarded, so moving between activities yields a
        // pause followed by a resume.
        engine.getAppLifecycle().onPause();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.e(TAG, "onActivityResumed");
        engine.getAppLifecycle().onResume();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity,
            Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.e(TAG, "onActivityStarted");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.e(TAG, "onActivityStopped");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
        // Must be set before the engine is fetched, because it is passed in.
        mContext = KWApplication.this;
        engine = KWEngine.getSharedEngine(mContext);
        engine.setAdapter(this);
        // Lifecycle callbacks need API 14; below that, the engine gets no onCreate, pause or
        // resume calls.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registerActivityLifecycleCallbacks(this);
            engine.getAppLifecycle().onCreate();
        }
        if (engine.isEnableKillAppDetection()) {
            engine.start();
        }
    }

    @Override
    public void onDebug(KWDebug debug) {
    }

    @Override
    public void onDetectedInZone(KWZone zone) {
    }

    @Override
    public void onDetectedOutZone(KWBase zone) {
    }

    @Override
    public void onDetectedFailure(KWException exception) {
    }
}
