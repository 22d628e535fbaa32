/*
 * Tests SplashActivity's version gate against the server's config, its push registration, and the
 * profile update that carries the push token. serverWith gives each test a server built from an
 * edited copy of the default seed. versions sets the Android minimum and latest versions in that
 * copy. versionDialog starts the splash and returns the first dialog it sees showing. stopServer
 * stops the server after each test.
 */
package com.lorbeno.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorbeno.stubserver.ApiServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.function.Consumer;

/** Splash: the version gate of the server's config, push registration and the profile update, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest {
    /**
     * Assigned at the start of every test, because stopServer stops it after each one.
     */
    private ApiServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    /** A server seeded from a copy of seed.json that the edit changes, with the app pointed at it (as AppDriver.startServer). */
    static ApiServer serverWith(Consumer<JsonObject> edit) throws Exception {
        // The edit changes this parsed tree in place. The result is written to a temporary file
        // that is removed when the JVM exits, so the default seed file itself stays unchanged.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(ApiServer.DEFAULT_SEED)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        edit.accept(seed);
        Path copy = Files.createTempFile("seed", ".json");
        copy.toFile().deleteOnExit();
        Files.write(copy, seed.toString().getBytes(StandardCharsets.UTF_8));
        AppDriver.freshProcess();
        ApiServer server = ApiServer.start(0, copy.toString());
        // The app takes its API base from this system property, so it talks to this server.
        System.setProperty("lorbeno.api.baseUrl", server.url());
        return server;
    }

    /** The app is 1.0 (manifest): the server asks for at least / at best the given versions. */
    private static Consumer<JsonObject> versions(String minimum, String latest) {
        // The path edited is system_config.app_versions.aos.minimum.version and latest.version.
        // With the app at 1.0, a minimum of "1.0.1" lies above it and a latest of "1.0.10" lies
        // above it too.
        return seed -> {
            JsonObject aos = seed.getAsJsonObject("system_config").getAsJsonObject("app_versions").getAsJsonObject("aos");
            aos.getAsJsonObject("minimum").addProperty("version", minimum);
            aos.getAsJsonObject("latest").addProperty("version", latest);
        };
    }

    private static AlertDialog versionDialog() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return AppDriver.waitFor(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        });
    }

    @Test
    public void belowTheMinimumOnlyUpdateIsOfferedAndItOpensTheStoreAndStops() throws Exception {
        // 1.0 is below the minimum 1.0.1, so the negative button is hidden and Update is the only
        // choice. Pressing it opens the store page for the package and finishes the splash.
        server = serverWith(versions("1.0.1", "1.2"));
        AlertDialog dialog = versionDialog();
        // Cast to SplashActivity because the test reads the splash's finishing state and its
        // delayElapsed flag.
        SplashActivity splash = (SplashActivity) SeldeliaApp.getActiveSession();
        assertEquals("Please update the app to go on.", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.KW_UPDATE),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent market = AppDriver.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.lorbeno.mobile", market.getDataString());
        assertTrue(splash.isFinishing());
        // no push registration, no MainActivity
        AppDriver.waitFor(() -> splash.delayElapsed);
        // After the splash's delay has run out, no further activity start is queued and no push
        // registration id is stored.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void belowTheLatestUpdateCanBePutOffAndTheStartGoesOn() throws Exception {
        // 0.9 ≤ 1.0 < 1.0.10 puts the app above the minimum but below the latest. The dialog only
        // suggests an update, and the negative button lets the start carry on to MainActivity.
        server = serverWith(versions("0.9", "1.0.10"));
        AlertDialog dialog = versionDialog();
        assertEquals("A new version is out.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.next(MainActivity.class);
    }

    @Test
    public void startRegistersForPushAndTheProfileUpdateCarriesTheToken() throws Exception {
        server = AppDriver.startServer();
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("SeldeliaApp", Context.MODE_PRIVATE);
        // The seeded verified member's session is stored before the start. The profile update
        // therefore goes out for this address, and the server records the device token under it.
        prefs.edit().putString("userEmail", "demo@example.com").putString("userToken", "demo-token").putInt("userType", 2)
                .putBoolean("userEmailVerifiedStatus", true).commit();
        AppDriver.start();
        String token = GCMRegistrar.getRegistrationId(RuntimeEnvironment.getApplication());
        // A non-empty id shows that registration ran. Matching the server's record shows that the
        // profile update carried that id.
        assertFalse(token.isEmpty());
        assertEquals(token, server.deviceToken("demo@example.com"));
        // the config's push limit and beacon UUIDs are kept for the detection engine
        assertEquals(3, prefs.getInt("MaxPushNumber", 5));
        assertEquals(Collections.singleton("2f234454-cf6d-4a0f-adf2-f4911ba9ffa6"), prefs.getStringSet("uuid_list", null));
    }
}
