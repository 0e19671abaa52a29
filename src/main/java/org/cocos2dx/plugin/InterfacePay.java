/*
 * Every call passes or returns plain strings. No call returns a login or pay result, so results
 * reach the native game through PayWrapper instead.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * A login/pay plugin as the native game sees it: it configures the plugin, then asks it to log in
 * or pay.
 */
public interface InterfacePay {
	public void configDeveloperInfo(Hashtable<String, String> cpInfo);
	public void payForProduct(Hashtable<String, String> cpInfo);
	public void pluginLogin(Hashtable<String, String> cpInfo);
	public void setDebugMode(boolean debug);
	public String getSDKVersion();
	public String getPluginVersion();
}
