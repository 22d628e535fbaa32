/*
 * Stand-in for the Facebook SDK's GraphRequest, not the real library (a sign-in service is not rebuilt).
 * The "me" request answers from the identity of the access token (see com.facebook.login.LoginManager),
 * on the main thread, with those of the asked "fields" that the identity holds (id and name when none
 * are asked for).
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (accessToken == null) {
                    callback.onCompleted(null, new GraphResponse(null, "An active access token must be used"));
                    return;
                }
                JSONObject me = new JSONObject();
                try {
                    for (String field : parameters.getString("fields", "id,name").split(",")) {
                        String value = value(field.trim());
                        if (value != null && !value.isEmpty()) {
                            me.put(field.trim(), value);
                        }
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                callback.onCompleted(me, new GraphResponse(me, null));
            }
        });
    }

    private String value(String field) {
        switch (field) {
            case "id":
                return accessToken.userId;
            case "name":
                return accessToken.name;
            case "email":
                return accessToken.email;
            case "gender":
                return accessToken.gender;
            default:
                return null;
        }
    }
}
