/*
 * Shows a notice that counts down from 30 and then asks the system to reboot and wipe user data.
 * onCreate posts the first tick to the handler, which rewrites the title once a second and
 * finishes the activity when the count passes zero. The execute button, onStop and onDestroy all
 * call rebootWipe. Pressing the button, leaving the screen, or the countdown reaching its finish()
 * call therefore each lead to the wipe request.
 */
package com.zalverex.tm.cpe.softwaremodule;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RecoverySystem;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalverex.tm.cpe.R;

import java.io.IOException;

public class FactoryResetActivity extends Activity {
	private final String TAG = "FactoryResetActivity";

	private final int countdownWhat = 9999;

	private TextView messageTitle;

	private Button executeButton;

	/**
	 * Decremented once per tick. Starting at 30, the title shows 30 down to 0: 31 ticks with
	 * one-second gaps, about 30 seconds in all.
	 */
	private int countdown = 30;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		params.x = 0;
		params.y = metric.heightPixels;
		setContentView(R.layout.factoryreset_notify_message);
		Log.i(TAG, "========FactoryResetActivity = factory reset =============");
		messageTitle = (TextView) findViewById(R.id.factoryreset_message_title);
		executeButton = (Button) findViewById(R.id.execute_now_button);
		executeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rebootWipe();
			}
		});
		Log.i(TAG, "========FactoryResetActivity = factory reset ============="
				+ messageTitle);
		Message countdownMessage = new Message();
		countdownMessage.what = countdownWhat;
		// The first tick goes out with no delay, so the starting count appears at once. Every
		// later tick is re-posted by the handler itself.
		handler.sendMessage(countdownMessage);
	}

	private void rebootWipe() {
		// RecoverySystem.rebootWipeUserData reboots the device, so the call runs on its own thread
		// rather than the UI thread. An IOException from it is only printed, and no retry follows.
		new Thread() {
			@Override
			public void run() {
				try {
					RecoverySystem.rebootWipeUserData(FactoryResetActivity.this);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * This field is set while the activity is constructed, before onCreate runs. The handler
	 * therefore exists, bound to the constructing thread's looper, when onCreate posts to it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == countdownWhat) {
				// The post-decrement shows the value from before this tick. Showing 30 leaves
				// countdown at 29.
				messageTitle.setText(String
						.valueOf(countdown--)
						+ "\u79d2\u540e\u6062\u590d\u51fa\u5382\u8bbe\u7f6e!");
				// Trace: when 0 is displayed, countdown becomes -1, so finish() runs and no
				// further tick is queued.
				if (countdown < 0) {
					finish();
				} else {
					Message countdownMessage = new Message();
					countdownMessage.what = countdownWhat;
					handler.sendMessageDelayed(countdownMessage, 1000);
				}
			}
			// The next tick is queued with a one second delay, which spaces the ticks.
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "on destory!!!");
		// Runs after finish() as well as on any other teardown, so the wipe is requested however
		// the screen goes away.
		rebootWipe();
	}

	@Override
	protected void onStop() {
		Log.d(TAG, "on stop!!!");
		super.onStop();
		rebootWipe();
	}
}
