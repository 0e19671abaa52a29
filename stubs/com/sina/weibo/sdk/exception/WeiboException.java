/* Stand-in for Weibo's sign-in SDK (see SsoHandler): a failed authorize. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	public WeiboException(String message) {
		super(message);
	}
}
