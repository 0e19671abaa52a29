/*
 * init must run before runOnMainThread, because it creates the Handler bound to the context's main
 * looper. Plugins register through addListener, and the activity's onActivityResult and onDestroy
 * calls are passed to each registered listener in registration order.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the plugins' work on Android's main thread and hands the activity's results and its destroy
 * on to every registered listener.
 */
public class PluginWrapper {
	private static Handler sMainThreadHandler = null;
	// A listener's onDestroy removes itself, so the list is copied on each change.
	private static final CopyOnWriteArrayList<PluginListener> sListeners = new CopyOnWriteArrayList<PluginListener>();

	public static void init(Context context) {
		sMainThreadHandler = new Handler(context.getMainLooper());
	}

	/**
	 * The runnable is posted, not run, even when the caller is already on the main thread. Its
	 * effect appears only after the main looper processes its queue, which is why the tests idle
	 * the looper.
	 */
	public static void runOnMainThread(Runnable r) {
		sMainThreadHandler.post(r);
	}

	public static void addListener(PluginListener listener) {
		// addIfAbsent stops a plugin that registers twice from hearing each event twice.
		sListeners.addIfAbsent(listener);
	}

	public static void removeListener(PluginListener listener) {
		sListeners.remove(listener);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No request code is filtered here, so every listener sees every result and must pick out
		// its own.
		for (PluginListener listener : sListeners) {
			listener.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void onDestroy() {
		for (PluginListener listener : sListeners) {
			listener.onDestroy();
		}
	}
}
