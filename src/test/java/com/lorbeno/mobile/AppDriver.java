package com.lorbeno.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.lorbeno.mobile.common.FragmentContainerActivity;
import com.lorbeno.stubserver.ApiServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Supplier;

/**
 * Does the host's part for tests and the launcher: a fresh process, the local API server in stubs/server, the main
 * looper (Volley delivers its replies there from its own threads) and the activities the app asks to start.
 */
public final class AppDriver {
    /** The app's singletons, cleared so that each run begins as a new process would. */
    private static final String[] SINGLETONS = {
            "com.lorbeno.mobile.core.api.ApiClient", "com.lorbeno.mobile.AppSession",
            "com.lorbeno.mobile.seldelia.SeldeliaManager", "com.seldelia.ibeacon.BeaconDetector",
            "com.lorbeno.mobile.facebook.FacebookLogin", "com.lorbeno.mobile.analytics.AnalyticsTracker"};

    private AppDriver() {
    }

    /**
     * Let TabHost run its own code (robolectric.properties names them): Robolectric's shadow of it lays the tab
     * indicators over the content.
     */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** A new local API server for each test: {@code @Rule public final AppDriver.LocalServer server = ...}. */
    public static final class LocalServer extends ExternalResource {
        public ApiServer api;

        @Override
        protected void before() throws IOException {
            api = startServer();
        }

        @Override
        protected void after() {
            api.stop();
        }
    }

    /** Starts a new server on a free port and points the app (ApiEndpoints' setting) at it. */
    public static ApiServer startServer() throws IOException {
        freshProcess();
        ApiServer server = ApiServer.start(0, ApiServer.DEFAULT_SEED);
        System.setProperty("lorbeno.api.baseUrl", server.url());
        return server;
    }

    public static void freshProcess() {
        for (String name : SINGLETONS) {
            try {
                Field field = Class.forName(name).getDeclaredField("instance");
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
        // the fragment that the container activity is to show travels in static fields
        FragmentContainerActivity.fragmentClass = null;
        FragmentContainerActivity.fragmentCallback = null;
    }

    /** Runs the main looper, its clock included, until the supplier gives a value (at most 15 s). */
    public static <T> T waitFor(Supplier<T> value) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /** A verified member's session kept from an earlier run, as the app saves it. */
    public static void signIn(String email, String token) {
        RuntimeEnvironment.getApplication().getSharedPreferences("SeldeliaApp", Context.MODE_PRIVATE).edit()
                .putString("userEmail", email).putString("userToken", token).putInt("userType", 2)
                .putBoolean("userEmailVerifiedStatus", true).commit();
    }

    /** The next activity the app starts, built and shown as the system would. */
    public static <T extends Activity> T next(Class<T> type) {
        Intent intent = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The program's start: the launcher activity, then what it opens. */
    public static MainActivity start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return next(MainActivity.class);
    }
}
