/*
 * IAPWeibo runs inside a Robolectric SimpleGame, and the tests play Weibo's authorize screen by
 * returning results to the activity. They check the reports in GameShadows and the toasts shown.
 * Login starts an authorize screen only after configDeveloperInfo.
 */
package org.cocos2dx.plugin;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IAPWeiboTest {
	private ActivityController<SimpleGame> game;
	private IAPWeibo weibo;

	@Before
	public void setUp() throws Exception {
		GameShadows.results.clear();
		// The plugin's SsoHandler is static: drop the one an earlier test configured.
		Field handler = IAPWeibo.class.getDeclaredField("mSsoHandler");
		handler.setAccessible(true);
		handler.set(null, null);
		game = Robolectric.buildActivity(SimpleGame.class).setup();
		weibo = new IAPWeibo(game.get());
	}

	@After
	public void tearDown() {
		game.destroy();
	}

	private IntentForResult configureAndLogin() {
		Hashtable<String, String> devInfo = new Hashtable<String, String>();
		// The plugin reads the keys appkey and url. The appkey value shows up as the appKey extra
		// that the SsoHandler stub sets.
		devInfo.put("appkey", "2045");
		devInfo.put("url", "http://localhost/callback");
		weibo.configDeveloperInfo(devInfo);
		weibo.pluginLogin(new Hashtable<String, String>());
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(game.get()).getNextStartedActivityForResult();
	}

	private void answer(int resultCode, Intent data) {
		// Each answer configures the plugin and starts a new login, so its result goes to a fresh
		// authorize call.
		shadowOf(game.get()).receiveResult(configureAndLogin().intent, resultCode, data);
	}

	@Test
	public void logsIn() throws Exception {
		IntentForResult started = configureAndLogin();
		assertEquals(SsoHandler.REQUEST_CODE, started.requestCode);
		assertEquals("2045", started.intent.getStringExtra("appKey"));
		// With expires_in "3600", the reported date should be near now plus 3 600 000 ms. The 2 s
		// margin covers the test's run time and the seconds-only date format.
		long expires = System.currentTimeMillis() + 3600 * 1000;
		shadowOf(game.get()).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
				.putExtra("access_token", "tok").putExtra("expires_in", "3600").putExtra("uid", "1763"));

		assertEquals(1, GameShadows.results.size());
		// Only the prefix is checked, because the table also holds a date that changes from run to
		// run.
		assertTrue(GameShadows.results.get(0).startsWith("org.cocos2dx.plugin.IAPWeibo 0 "));
		assertEquals("tok", GameShadows.lastInfo.get("accessToken"));
		assertEquals("1763", GameShadows.lastInfo.get("uid"));
		// The date is parsed with the same pattern the plugin writes it in, giving milliseconds to
		// compare.
		long date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(GameShadows.lastInfo.get("date")).getTime();
		assertTrue(Math.abs(date - expires) < 2000);
		assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reportsFailureAndCancelAndAnExceptionAsFailure() {
		weibo.pluginLogin(new Hashtable<String, String>());
		shadowOf(Looper.getMainLooper()).idle();
		// Without configuration no screen starts, and nothing is reported, since the final list
		// holds only the three answers below.
		assertNull(shadowOf(game.get()).getNextStartedActivityForResult());

		// RESULT_OK carrying a refusal code and no token counts as failure, code 1.
		answer(Activity.RESULT_OK, new Intent().putExtra("code", "21327"));
		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
		// A cancel with no data reaches onCancel and reports code 2.
		answer(Activity.RESULT_CANCELED, null);
		assertEquals("取消授权", ShadowToast.getTextOfLatestToast());
		// A cancel carrying an error becomes a WeiboException in the stub. The plugin toasts its
		// message and reports failure, code 1, not cancel.
		answer(Activity.RESULT_CANCELED, new Intent().putExtra("error", "network"));
		assertEquals("Auth exception : network", ShadowToast.getTextOfLatestToast());
		// Failures report an empty table, while success reports token, uid and date.
		assertEquals(asList("org.cocos2dx.plugin.IAPWeibo 1 {}", "org.cocos2dx.plugin.IAPWeibo 2 {}",
				"org.cocos2dx.plugin.IAPWeibo 1 {}"), GameShadows.results);
	}
}
