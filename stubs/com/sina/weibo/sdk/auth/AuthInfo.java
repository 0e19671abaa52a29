/* Stand-in for Weibo's sign-in SDK (see SsoHandler): the app's authorize settings. */
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;

public class AuthInfo {
	private final Bundle mBundle = new Bundle();

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
		mBundle.putString("appKey", appKey);
		mBundle.putString("redirectUri", redirectUrl);
		mBundle.putString("scope", scope);
	}

	public Bundle getAuthBundle() {
		return mBundle;
	}
}
