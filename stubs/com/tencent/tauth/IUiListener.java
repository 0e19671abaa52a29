/* Stand-in for QQ's sign-in SDK (see Tencent): what a login answer is handed to. */
package com.tencent.tauth;

public interface IUiListener {
	public void onComplete(Object response);
	public void onError(UiError e);
	public void onCancel();
}
