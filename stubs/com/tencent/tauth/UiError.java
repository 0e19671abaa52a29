/* Stand-in for QQ's sign-in SDK (see Tencent): a failed login. */
package com.tencent.tauth;

public class UiError {
	public final String errorMessage;

	public UiError(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
