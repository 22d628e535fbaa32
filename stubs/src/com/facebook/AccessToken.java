/*
 * Stand-in for the Facebook SDK's AccessToken, not the real library (a sign-in service is not rebuilt).
 * A token stands for the identity that com.facebook.login.LoginManager signed in ("id,name,email[,gender]",
 * see LoginManager.IDENTITY_PROPERTY). The current token is kept in SharedPreferences once FacebookSdk is
 * initialised, so it outlives a restart like the real one.
 */
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class AccessToken {

    private static final String PREFS = "facebook_stand_in";
    private static final String KEY_IDENTITY = "identity";

    private static AccessToken current;

    final String identity;
    final String userId;
    final String name;
    final String email;
    final String gender;

    /** identity is "id,name,email" with an optional ",gender"; the id must not be empty. */
    public AccessToken(String identity) {
        String[] parts = (identity == null ? "" : identity + ",,,").split(",", -1);
        if (parts[0].trim().isEmpty()) {
            throw new FacebookException("No user id in the identity \"" + identity + "\"");
        }
        this.identity = identity;
        userId = parts[0].trim();
        name = parts[1].trim();
        email = parts[2].trim();
        gender = parts[3].trim();
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            if (token == null) {
                prefs.edit().remove(KEY_IDENTITY).apply();
            } else {
                prefs.edit().putString(KEY_IDENTITY, token.identity).apply();
            }
        }
    }

    static void loadCurrentAccessToken() {
        String identity = prefs().getString(KEY_IDENTITY, null);
        current = identity == null ? null : new AccessToken(identity);
    }

    private static SharedPreferences prefs() {
        Context context = FacebookSdk.getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The token string is made from the identity, so the same identity always gets the same token. */
    public String getToken() {
        return "stand-in-" + UUID.nameUUIDFromBytes(identity.getBytes(StandardCharsets.UTF_8));
    }

    public String getUserId() {
        return userId;
    }
}
