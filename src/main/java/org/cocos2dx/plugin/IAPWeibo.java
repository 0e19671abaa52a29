/*
 * Connects the plugin layer to the Sina Weibo SDK for single sign-on login; payForProduct has an
 * empty body. The constructor registers the instance as a PluginListener. configDeveloperInfo
 * builds an AuthInfo from the appkey and url entries plus the fixed scope list and wraps it in an
 * SsoHandler, and pluginLogin starts authorize with an AuthListener. onActivityResult hands
 * activity results back to the SsoHandler so the SDK can finish authorization. AuthListener
 * reports 0 success, 1 failure or 2 cancel through loginResult to PayWrapper.onLoginResult, adding
 * the token, formatted expiry date and uid on success.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

public class IAPWeibo implements InterfacePay, PluginListener {
	/**
	 * Null until configDeveloperInfo's runnable runs; pluginLogin before that throws a
	 * NullPointerException that is caught and logged, so no login result is reported.
	 */
	private static SsoHandler mSsoHandler;

	/// 微博授权信息（appkey、回调地址、scope）
	private static AuthInfo mAuthInfo;
	/// 封装了 "access_token"，"expires_in"，"refresh_token"，并提供了他们的管理功能
	private static Oauth2AccessToken mAccessToken;

	private static final String LOG_TAG = "IAPWeibo";
	/**
	 * Static fields are shared, so the last constructed instance and its Activity are used by
	 * loginResult and the Toasts.
	 */
	private static Activity mContext = null;
	private static IAPWeibo mWeibo = null;
	private static boolean bDebug = false;
	private static String mAppKey = null;
	private static String mRedirectUrl = null;
	/**
	 * Comma-separated permission list passed unchanged to AuthInfo; it is not taken from the
	 * developer info.
	 */
	private static String mScope = "email,"
			+ "direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,"
			+ "statuses_to_me_read,follow_app_official_microblog,"
			+ "invitation_write";

	protected static void LogE(String msg, Exception e) {
		Log.e(LOG_TAG, msg, e);
		e.printStackTrace();
	}

	protected static void LogD(String msg) {
		if (bDebug) {
			Log.d(LOG_TAG, msg);
		}
	}
	
	public IAPWeibo(Context context) {
		mContext = (Activity) context;
		mWeibo = this;
		// Registration happens at construction, before configDeveloperInfo has created
		// mSsoHandler.
		PluginWrapper.addListener(mWeibo);
	}
	
	@Override
	public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
		LogD("IAPWeibo:configDeveloperInfo invoked " + cpInfo.toString());
		final Hashtable<String, String> devInfo = cpInfo;
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					mAppKey = devInfo.get("appkey");
					mRedirectUrl = devInfo.get("url");
					
					// If building either object throws, the catch logs it and mSsoHandler keeps
					// its previous value, null on first use.
					mAuthInfo = new AuthInfo(mContext, mAppKey, mRedirectUrl,mScope);
					mSsoHandler = new SsoHandler(mContext, mAuthInfo);
					
					LogD("IAPWeibo:configDeveloperInfo run");
				} catch (Exception e) {
					LogE("IAPWeibo:Developer info is wrong!", e);
				}
			}
		});
	}
	
	

	@Override
	public void pluginLogin(Hashtable<String, String> cpInfo) {
		LogD("pluginLogin:pluginLogin invoked " + cpInfo.toString());
		PluginWrapper.runOnMainThread(new Runnable() {
			@Override
			public void run() {
				try {
					mSsoHandler.authorize(new AuthListener());
					
					LogD("pluginLogin:all In one 方式授权");
				} catch (Exception e) {
					e.printStackTrace();
					LogE("Login info parse error!", e);
				}
			}
		});
	}
	@Override
	public void payForProduct(Hashtable<String, String> cpInfo) {
	}
	@Override
	public void setDebugMode(boolean debug) {
		bDebug = debug;
	}
	private static void loginResult(int ret, String accessToken, String date, String uid) {
		Hashtable<String, String> info = new Hashtable<String, String>();
		// Each key is added only when its value is non-null, because Hashtable.put throws on a
		// null value; failure and cancel calls therefore send an empty table.
		if (accessToken != null) {
			info.put("accessToken", accessToken);
		}
		if (date != null) {
			info.put("date", date);
		}
		if (uid != null) {
			info.put("uid", uid);
		}
		PayWrapper.onLoginResult(mWeibo, ret, info);
		LogD("Weibo loginResult : " + ret);
	}
	@Override
	public void onResume() {
	}
	@Override
	public void onPause() {
	}
	@Override
	public void onDestroy() {
		PluginWrapper.removeListener(mWeibo);
	}
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		 // Once the handler exists, every activity result is forwarded to it whatever its codes;
		 // the method always returns false.
		 LogD("onActivityResult");
        // SSO 授权回调
        if (mSsoHandler != null)
        {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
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
	public String getSDKVersion() {
		return "3.1.1";
	}
	@Override
	public String getPluginVersion() {
		return "1.0.0";
	}
	
	class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
        	LogD("AuthListener:onComplete");
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // Success needs a parsed token that also reports a valid session; anything else falls
            // to the else branch and code 1.
            if (mAccessToken != null && mAccessToken.isSessionValid())
            {
            	// new Date treats getExpiresTime as epoch milliseconds, and the pattern formats it
            	// in the device's default time zone.
            	String date = new SimpleDateFormat(
                        "yyyy/MM/dd HH:mm:ss")
                        .format(new Date(mAccessToken.getExpiresTime()));
            	
            	String uid = mAccessToken.getUid();
            	String Token = mAccessToken.getToken();
                Toast.makeText(mContext, "授权成功", Toast.LENGTH_SHORT).show();
                
                LogD("AuthListener:授权成功" + "  date=" + date);
                
                loginResult(0, Token, date, uid);
            }
            else
            {
                // 授权失败时 Bundle 中带有 code
                String code = values.getString("code");
                
                LogD("AuthListener:授权失败" + "  code=" + code);
                Toast.makeText(mContext, "授权失败", Toast.LENGTH_LONG).show();
                
                loginResult(1, null, null, null);
            }
        }
        
        @Override
        public void onCancel() {
            Toast.makeText(mContext, "取消授权", Toast.LENGTH_LONG).show();
            
            // Code 2 separates a user cancel from failures, which use 1.
            loginResult(2, null, null, null);
            
            LogD("AuthListener:取消授权");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(mContext, 
                    "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
            LogD("onWeiboException:" + e.getMessage());
            
            // An SDK exception is reported the same way as a failed authorization.
            loginResult(1, null, null, null);
        }
	}
}
