/*
 * These callbacks follow the activity's lifecycle. PluginWrapper discards the boolean from
 * onActivityResult and hands each result to every listener anyway.
 */
package org.cocos2dx.plugin;

import android.content.Intent;

/**
 * A plugin that hears the activity's life through PluginWrapper.
 */
public interface PluginListener {
	public void onResume();
	public void onPause();
	public void onDestroy();
	public boolean onActivityResult(int requestCode, int resultCode, Intent data);
	public void onNewIntent(Intent intent);
	public void onCreate();
}
