/*
 * onLoginResult identifies the reporting plugin by its fully qualified class name, such as
 * org.cocos2dx.plugin.IAPQQ, and passes that name, the result code and the info table to the
 * native method.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * Hands the plugins' results to the native game, which created the plugins and reads them.
 */
public class PayWrapper {
	public static void onLoginResult(InterfacePay plugin, int ret, Hashtable<String, String> info) {
		nativeOnLoginResult(plugin.getClass().getName(), ret, info);
	}

	private static native void nativeOnLoginResult(String className, int ret, Hashtable<String, String> info);
}
