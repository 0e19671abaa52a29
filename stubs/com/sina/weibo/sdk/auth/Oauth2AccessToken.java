/* Stand-in for Weibo's sign-in SDK (see SsoHandler): the token an authorize answer carries. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
	private String mToken;
	private String mUid;
	private long mExpiresTime = 0;

	public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.mToken = bundle.getString("access_token", "");
		token.mUid = bundle.getString("uid", "");
		try {
			// expires_in counts seconds from now; without a number the token has expired.
			token.mExpiresTime = System.currentTimeMillis() + Long.parseLong(bundle.getString("expires_in")) * 1000;
		} catch (NumberFormatException e) {
		}
		return token;
	}

	public String getToken() {
		return mToken;
	}

	public String getUid() {
		return mUid;
	}

	public long getExpiresTime() {
		return mExpiresTime;
	}

	public boolean isSessionValid() {
		return mToken.length() > 0 && mExpiresTime > System.currentTimeMillis();
	}
}
