/*
 * Stand-in for the Facebook SDK's LoginResult, not the real library (a sign-in service is not rebuilt).
 * The app only passes it on; the signed-in identity is read from AccessToken.getCurrentAccessToken().
 */
package com.facebook.login;

public class LoginResult {
}
