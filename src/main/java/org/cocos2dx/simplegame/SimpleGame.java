/*
 * Hosts the cocos2d-x game as an Activity, loading the native game library when the class
 * initializes. It wires the SysFunc helper and PluginWrapper into the Activity lifecycle: onCreate
 * sets both up, and later lifecycle, activity-result, frame and back-key events are forwarded to
 * them.
 */
package org.cocos2dx.simplegame;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.bf.sysfunc.SysFunc;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.plugin.PluginWrapper;
import org.cocos2dx.weiqi.R;

public class SimpleGame extends Cocos2dxActivity {
	private SysFunc sysfunc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sysfunc = new SysFunc(this, this, R.drawable.icon);
		sysfunc.Register();
		sysfunc.InitBundle();

		PluginWrapper.init(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		PluginWrapper.onDestroy();
	}
	
	@Override
	public void OnDrawFrame() {
		SysFunc.MainThreadRun();
	}

	/**
	 * SysFunc pauses before the base class and resumes after it, mirroring the order.
	 */
	@Override
	protected void onPause() {
		sysfunc.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		sysfunc.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		sysfunc.onActivityResult(requestCode, resultCode, data);
		PluginWrapper.onActivityResult(requestCode, resultCode, data);
	}
	
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
    	// Only the first back-key press, not repeats or key-up, is offered to SysFunc; if it
    	// returns true the event is consumed, otherwise normal dispatch runs.
    	if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
            && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
    		if (sysfunc.onKeyDown(event.getKeyCode(), event)){
    			return true;
    		}
        }
        return super.dispatchKeyEvent(event);
    }	
	static {
		System.loadLibrary("game");
	}
}
