/*
 * Checks ApiClient's generic error handling against the local stub server. The LocalServer rule
 * resets the app's singletons and points the app at a new server before each test, and
 * AppDriver.start launches it up to MainActivity. Two identical failing requests are sent, the
 * test waits until both are done and the main looper has delivered their replies, and then it
 * checks the dialog and the callback before and after OK is pressed.
 */
package com.lorbeno.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.lorbeno.mobile.core.api.ApiClient;
import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.ApiRequest;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.UserResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** ApiClient's generic error dialog: the server's own text, one dialog at a time, and OK hands the code on. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientJobsTest {
    @Rule
    public final AppDriver.LocalServer server = new AppDriver.LocalServer();

    @Test
    public void twoFailedLoginsShowOneDialogWithTheServersTextAndOkHandsTheCodeOn() throws Exception {
        MainActivity main = AppDriver.start();
        // Cleared so that any dialog shown during start-up is not counted.
        ShadowDialog.reset();
        List<Integer> codes = new ArrayList<>();
        Callback<UserResponse> callback = new Callback<UserResponse>() {
            @Override
            public void onSuccess(UserResponse response) {
                codes.add(0);
            }

            @Override
            public void onError(ApiError error) {
                codes.add(error.getCode());
            }
        };
        // The test expects this wrong password to make the server fail with code 205 and the
        // message checked below.
        HashMap<String, String> login = new HashMap<>();
        login.put("email", "demo@example.com");
        login.put("password", "not-the-password");
        ApiRequest<UserResponse> first = ApiClient.getInstance(main).request(ApiClient.userUpdate, new HashMap<>(login), UserResponse.class, callback);
        ApiRequest<UserResponse> second = ApiClient.getInstance(main).request(ApiClient.userUpdate, new HashMap<>(login), UserResponse.class, callback);
        AppDriver.waitFor(() -> first.isDone() && second.isDone());
        Thread.sleep(100); // Volley marks a reply delivered just before it posts it to the main looper
        shadowOf(Looper.getMainLooper()).idle();

        // Both requests failed, yet exactly one dialog was shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The password is wrong.", shadowOf(dialog).getMessage().toString());
        // Neither failure has reached the callback while the dialog is open.
        assertTrue(codes.isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitFor(() -> !codes.isEmpty());
        // The list holds exactly one entry, so of the two failures only one reaches onError, with
        // code 205.
        assertEquals(Collections.singletonList(205), codes);
    }
}
