/*
 * Stand-in for the Facebook SDK's FacebookCallback, not the real library (a sign-in service is not rebuilt).
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
