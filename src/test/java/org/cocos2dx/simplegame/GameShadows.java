/*
 * These Robolectric shadows replace PayWrapper's native login callback, recording each call as
 * "className ret info", and SysFunc's static MainThreadRun, counting its calls. Their state is
 * static and never reset here, so each test clears results or zeroes frames itself.
 */
package org.cocos2dx.simplegame;

import com.bf.sysfunc.SysFunc;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.cocos2dx.plugin.PayWrapper;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Plays the native game's part and counts SysFunc's frames. Named in robolectric.properties, so all
 * tests share one sandbox and libgame loads once.
 */
public class GameShadows {
	public static final List<String> results = new ArrayList<String>();
	/**
	 * This is the very table the plugin passed, holding the last call only, so tests can read
	 * single keys.
	 */
	public static Hashtable<String, String> lastInfo;
	public static int frames;

	@Implements(PayWrapper.class)
	public static class NativeGame {
		@Implementation
		protected static void nativeOnLoginResult(String className, int ret, Hashtable<String, String> info) {
			// info prints through Hashtable.toString, so a success prints, for example, as
			// {accessToken=tok}.
			results.add(className + " " + ret + " " + info);
			lastInfo = info;
		}
	}

	@Implements(SysFunc.class)
	public static class FrameCounter {
		@Implementation
		protected static void MainThreadRun() {
			frames++;
		}
	}
}
