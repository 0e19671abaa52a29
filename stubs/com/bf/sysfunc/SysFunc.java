/*
 * Stand-in for the SysFunc library, which no registry serves: the members SimpleGame calls. The
 * back key asks whether to quit; the others keep plain bodies.
 */
package com.bf.sysfunc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

public class SysFunc {
	private final Activity mActivity;
	private final int mIconId;

	public SysFunc(Activity activity, Context context, int iconId) {
		mActivity = activity;
		mIconId = iconId;
	}

	public void Register() {
	}

	public void InitBundle() {
	}

	public static void MainThreadRun() {
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		new AlertDialog.Builder(mActivity).setIcon(mIconId).setMessage("Quit the game?")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mActivity.finish();
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
		return true;
	}
}
