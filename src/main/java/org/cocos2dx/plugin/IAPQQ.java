/*
 * Connects the game's plugin layer to the Tencent QQ SDK for login; payForProduct has an empty
 * body. configDeveloperInfo creates the shared Tencent client from APP_ID on the main thread and
 * registers this object as a PluginListener. pluginLogin then starts an SDK login, and both that
 * call and onActivityResult give the SDK a BaseUiListener. The listener turns each outcome into a
 * code (0 success, 1 error, 2 cancel), which loginResult passes with the access token to
 * PayWrapper.onLoginResult.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Hashtable;

import org.json.JSONObject;

public class IAPQQ implements InterfacePay, PluginListener {

	/**
	 * Null until configDeveloperInfo's runnable runs; pluginLogin dereferences it, so logging in
	 * before configuration throws inside the runnable, where the exception is caught and logged
	 * and no result is reported.
	 */
	public static Tencent mTencent;
	private static final String LOG_TAG = "IAPQQ";
	/**
	 * Static, so the most recently constructed instance and its Activity are what the SDK calls
	 * and loginResult use.
	 */
	private static Activity mContext = null;
	private static IAPQQ mQQ = null;
	private static boolean bDebug = false;

	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (bDebug) {
			Log.d(LOG_TAG, msg);
		}
	}

	public IAPQQ(Context context) {
		// The cast requires an Activity; any other Context throws ClassCastException here.
		mContext = (Activity) context;
		mQQ = this;
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onDestroy() {
		LogD("----------QQ destroy----------");
		PluginWrapper.removeListener(mQQ);
	}

	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only this exact request and result code pair is passed to the SDK; every other result is
		// ignored, and false is returned in all cases.
		if (requestCode == 10100 && resultCode == 10101) {
			mTencent.handleLoginData(data, new BaseUiListener());
		}
		return false;
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onCreate() {
	}
	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		LogD("configDeveloperInfo invoked " + cpInfo.toString());
		final Hashtable<String, String> devInfo = cpInfo;
		// The client is built later on the main thread, so configDeveloperInfo returns before
		// mTencent is set.
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					String APP_ID = devInfo.get("APP_ID");
					mTencent = Tencent.createInstance(APP_ID, mContext);
					LogD("ConfigDeveloperInfo result: " + APP_ID);
					// Reached only if createInstance did not throw; on an exception the catch
					// skips registration.
					PluginWrapper.addListener(mQQ);
					LogD("---------PluginWrapper.Listener Settle----------");
				} catch (Exception e) {
					LogD("---------PluginWrapper.Listener Settle error----------");
					e.printStackTrace();
				}
			}
		});
	}
	@Override
	public void payForProduct(Hashtable<String, String> cpInfo) {
	}
	@Override
	public void pluginLogin(Hashtable<String, String> cpInfo) {
		LogD("pluginLogin invoked " + cpInfo.toString());
		final Hashtable<String, String> loginInfo = cpInfo;
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					LogD("pluginLogin run");
					String scope = loginInfo.get("SCOPE");
					// an existing session is dropped so the user always logs in again
					if (!mTencent.isSessionValid()) {
						mTencent.login(mContext, "all", new BaseUiListener());
						LogD("-----QQ----login----------");
					} else {
						mTencent.logout(mContext);
						mTencent.login(mContext, "all", new BaseUiListener());
						LogD("---------QQ----logout----------");
					}
				} catch (Exception e) {
					LogE("Login info parse error!", e);
				}
			}
		});
	}

	@Override
	public void setDebugMode(boolean debug) {
		bDebug = debug;
	}

	@Override
	public String getSDKVersion() {
		return "2.9.1";
	}

	@Override
	public String getPluginVersion() {
		return "1.0.2";
	}

	/**
	 * The table holds accessToken for every code, set to an empty string on errors and cancels.
	 */
	private static void loginResult(int ret, String accessToken) {
		Hashtable<String, String> info = new Hashtable<String, String>();
		info.put("accessToken", accessToken);
		PayWrapper.onLoginResult(mQQ, ret, info);
		LogD("360 loginResult : " + ret);
	}

	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			// A null or empty response is reported as an error.
			if (null == response) {
				loginResult(1,"");
				return;
			}
			JSONObject jsonResponse = (JSONObject) response;
			// An empty JSON object such as {} has length 0 and is reported as code 1 without
			// parsing.
			if (null != jsonResponse && jsonResponse.length() == 0) {
				loginResult(1,"");
				return;
			}
			doComplete(jsonResponse);
		}

		protected void doComplete(JSONObject values) {
			try {
				// getString throws if any of the three keys is missing, which is reported as an
				// error. expires_in is read only so that its absence counts as a failure.
				String token  = values.getString("access_token");
				values.getString("expires_in");
				String openId = values.getString("openid");
				// Only the token is forwarded; openId is read just for the log, though a missing
				// openid still makes the call fail.
				loginResult(0, token);
		    	LogD("doComplete openId" + openId);
			} catch (Exception e) {
		    	LogE("Complete parse error!", e);
				loginResult(1,"");
			}
		}

		@Override
		public void onError(UiError e) {
			loginResult(1,"");
		}

		@Override
		public void onCancel() {
			// Cancellation uses code 2 so it can be told apart from error code 1.
			loginResult(2,"");
		}
	}
}
