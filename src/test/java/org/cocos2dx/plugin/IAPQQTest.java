/*
 * IAPQQ runs inside a Robolectric SimpleGame, and the tests play QQ's login screen by returning
 * results to the activity. They then check what reached the native game through
 * GameShadows.results. Each test builds a freshly configured plugin. login idles the main looper
 * so that whatever the plugin posted has run before the started activity is read.
 */
package org.cocos2dx.plugin;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.tencent.tauth.Tencent;

import java.util.Hashtable;

import org.cocos2dx.simplegame.GameShadows;
import org.cocos2dx.simplegame.SimpleGame;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class IAPQQTest {
	/**
	 * expires_in is in seconds. Of this answer, only access_token reaches the game on success.
	 */
	private static final String ANSWER = "{access_token:tok,expires_in:7776000,openid:oid}";
	private ActivityController<SimpleGame> game;
	private IAPQQ qq;

	@Before
	public void setUp() {
		// results is static and shared by every test in the sandbox, so it is emptied before each
		// test.
		GameShadows.results.clear();
		start();
	}

	@After
	public void tearDown() {
		game.destroy();
	}

	// The native game creates and configures the plugin with the activity.
	private void start() {
		// setup() takes the activity through create, start and resume, so the plugin is built on a
		// live activity.
		game = Robolectric.buildActivity(SimpleGame.class).setup();
		qq = new IAPQQ(game.get());
		Hashtable<String, String> devInfo = new Hashtable<String, String>();
		// APP_ID is the key the plugin reads, and its value shows up in the login intent as
		// EXTRA_APP_ID.
		devInfo.put("APP_ID", "1104");
		qq.configDeveloperInfo(devInfo);
	}

	private IntentForResult login() {
		qq.pluginLogin(new Hashtable<String, String>());
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(game.get()).getNextStartedActivityForResult();
	}

	private void answer(Intent data) {
		// Each answer starts a new login and returns data with result code 10101, the code the
		// Tencent stub gives for QQ's screen.
		shadowOf(game.get()).receiveResult(login().intent, 10101, data);
	}

	@Test
	public void logsInAndLogsOutFirstWhenTheSessionIsValid() {
		IntentForResult started = login();
		// 10100 is the request code the Tencent stub uses for its login screen.
		assertEquals(10100, started.requestCode);
		assertEquals("1104", started.intent.getStringExtra(Tencent.EXTRA_APP_ID));
		shadowOf(game.get()).receiveResult(started.intent, 10101, new Intent().putExtra(Tencent.EXTRA_RESPONSE, ANSWER));
		assertEquals(asList("org.cocos2dx.plugin.IAPQQ 0 {accessToken=tok}"), GameShadows.results);

		// Logging in again while the first session holds opens the screen again, and the static
		// mTencent no longer has a session, so the plugin logged out first.
		assertEquals(10100, login().requestCode);
		assertFalse(IAPQQ.mTencent.isSessionValid());
	}

	@Test
	public void reportsErrorsAndCancelAndNothingForOtherResultCodes() {
		answer(new Intent().putExtra(Tencent.EXTRA_ERROR, "denied"));
		answer(new Intent());
		// A response without openid and with a one-second expiry is also reported as failure, code
		// 1.
		answer(new Intent().putExtra(Tencent.EXTRA_RESPONSE, "{access_token:tok,expires_in:1}"));
		// RESULT_OK is not QQ's result code, so nothing is reported for it: four answers give
		// three results.
		shadowOf(game.get()).receiveResult(login().intent, Activity.RESULT_OK,
				new Intent().putExtra(Tencent.EXTRA_RESPONSE, ANSWER));
		assertEquals(asList("org.cocos2dx.plugin.IAPQQ 1 {accessToken=}", "org.cocos2dx.plugin.IAPQQ 2 {accessToken=}",
				"org.cocos2dx.plugin.IAPQQ 1 {accessToken=}"), GameShadows.results);
	}

	@Test
	public void destroyAndResultsReachEveryListener() {
		// A Weibo plugin is added as a second listener, and idling lets anything it posted run
		// before the activity is destroyed.
		new IAPWeibo(game.get());
		shadowOf(Looper.getMainLooper()).idle();
		game.destroy();
		start();
		new IAPWeibo(game.get());
		answer(new Intent());
		// Exactly one result is expected. The plugins destroyed with the first activity report
		// nothing, and the new Weibo plugin adds nothing for QQ's answer.
		assertEquals(asList("org.cocos2dx.plugin.IAPQQ 2 {accessToken=}"), GameShadows.results);
	}

	@Test
	public void logsOnlyInDebugMode() {
		login();
		// With debug off, a login writes nothing under the IAPQQ tag. Debug is switched off again
		// before the assert, and logs already written stay.
		assertTrue(ShadowLog.getLogsForTag("IAPQQ").isEmpty());
		qq.setDebugMode(true);
		login();
		qq.setDebugMode(false);
		assertFalse(ShadowLog.getLogsForTag("IAPQQ").isEmpty());
	}
}
