/*
 * The tests check that SimpleGame lives through a full lifecycle and hands each OnDrawFrame to
 * SysFunc.MainThreadRun, which GameShadows counts. They also check that a first back-key press
 * shows SysFunc's quit dialog.
 */
package org.cocos2dx.simplegame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;

import org.cocos2dx.weiqi.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SimpleGameTest {
	@Test
	public void startsAndHandsEachFrameToSysFunc() {
		// frames is static and shared with other tests, so it is zeroed before counting.
		GameShadows.frames = 0;
		ActivityController<SimpleGame> game = Robolectric.buildActivity(SimpleGame.class).setup();
		game.pause().resume();
		game.get().OnDrawFrame();
		game.get().OnDrawFrame();
		// Exactly 2 means setup, pause and resume call MainThreadRun no times, and each
		// OnDrawFrame calls it once.
		assertEquals(2, GameShadows.frames);
		game.pause().stop().destroy();
	}

	@Test
	public void firstBackKeyDownAsksWhetherToQuit() {
		SimpleGame game = Robolectric.buildActivity(SimpleGame.class).setup().get();
		// This event's repeat count is 1, so it is not a first press, and no dialog may appear for
		// it.
		game.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A first press is consumed and opens the dialog with the icon id SimpleGame handed to
		// SysFunc.
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(R.drawable.icon, shadowOf(dialog).getIconId());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the click's pending work before the test checks that the activity is
		// finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
	}
}
