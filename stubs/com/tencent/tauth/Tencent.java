/*
 * Stand-in for QQ's sign-in SDK, which no registry here serves; the sign-in service is not rebuilt.
 * login() opens QQ's login screen for a result: request code 10100, action ACTION_LOGIN, extras
 * EXTRA_APP_ID and EXTRA_SCOPE. The screen answers with result code 10101 and either the JSON
 * response (access_token, expires_in, openid) in EXTRA_RESPONSE or an error message in
 * EXTRA_ERROR; with neither, the user cancelled.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	public static final String ACTION_LOGIN = "com.tencent.tauth.LOGIN";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String EXTRA_SCOPE = "scope";
	public static final String EXTRA_RESPONSE = "response";
	public static final String EXTRA_ERROR = "error";
	private final String mAppId;
	private String mToken = null;

	private Tencent(String appId) {
		mAppId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return mToken != null;
	}

	public void logout(Context context) {
		mToken = null;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		activity.startActivityForResult(new Intent(ACTION_LOGIN).putExtra(EXTRA_APP_ID, mAppId)
				.putExtra(EXTRA_SCOPE, scope), 10100);
	}

	public void handleLoginData(Intent data, IUiListener listener) {
		String response = data == null ? null : data.getStringExtra(EXTRA_RESPONSE);
		String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
		if (response != null) {
			try {
				JSONObject json = new JSONObject(response);
				mToken = json.optString("access_token", null);
				listener.onComplete(json);
			} catch (JSONException e) {
				listener.onError(new UiError(e.getMessage()));
			}
		} else if (error != null) {
			listener.onError(new UiError(error));
		} else {
			listener.onCancel();
		}
	}
}
