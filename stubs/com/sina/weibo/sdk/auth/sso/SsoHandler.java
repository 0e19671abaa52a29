/*
 * Stand-in for Weibo's sign-in SDK, which no registry here serves; the sign-in service is not
 * rebuilt. authorize() opens Weibo's authorize screen for a result: request code REQUEST_CODE,
 * action ACTION_AUTHORIZE, extras appKey, redirectUri and scope. The screen answers RESULT_OK with
 * the token in the extras access_token, expires_in (seconds) and uid, or a refusal's "code"; or
 * RESULT_CANCELED, with an "error" extra when the authorize failed.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
	public static final String ACTION_AUTHORIZE = "com.sina.weibo.sdk.AUTHORIZE";
	public static final int REQUEST_CODE = 32973;
	private final Activity mActivity;
	private final AuthInfo mAuthInfo;
	private WeiboAuthListener mListener = null;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		mActivity = activity;
		mAuthInfo = authInfo;
	}

	public void authorize(WeiboAuthListener listener) {
		mListener = listener;
		mActivity.startActivityForResult(new Intent(ACTION_AUTHORIZE).putExtras(mAuthInfo.getAuthBundle()), REQUEST_CODE);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || mListener == null) {
			return;
		}
		Bundle values = data == null ? null : data.getExtras();
		if (resultCode == Activity.RESULT_OK) {
			mListener.onComplete(values == null ? new Bundle() : values);
		} else if (values != null && values.getString("error") != null) {
			mListener.onWeiboException(new WeiboException(values.getString("error")));
		} else {
			mListener.onCancel();
		}
	}
}
