/*
 * Finishes the profile save started by submitNickname; success also opens the selection page.
 */
package com.lorbeno.mobile.register;

import com.lorbeno.mobile.core.api.ApiError;
import com.lorbeno.mobile.core.api.Callback;
import com.lorbeno.mobile.core.datamodel.SimpleResponse;

class SaveNicknameCallback implements Callback<SimpleResponse> {
    final RegisterInfoFragment fragment;

    SaveNicknameCallback(RegisterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SimpleResponse result) {
        // The task is cleared before openSelection, so the page is free again if the user comes
        // back.
        fragment.requestTask = null;
        fragment.openSelection();
    }

    @Override
    public void onError(ApiError error) {
        // Clearing the task on error lets the user tap again.
        fragment.requestTask = null;
    }
}
