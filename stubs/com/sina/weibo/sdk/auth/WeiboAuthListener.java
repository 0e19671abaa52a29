/* Stand-in for Weibo's sign-in SDK (see SsoHandler): what an authorize answer is handed to. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
	public void onComplete(Bundle values);
	public void onCancel();
	public void onWeiboException(WeiboException e);
}
