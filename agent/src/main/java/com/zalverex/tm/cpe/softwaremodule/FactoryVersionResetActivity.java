/*
 * Runs the same 30-second countdown notice, but ends with a reboot into recovery mode instead of a
 * user-data wipe. onCreate sends the first tick at once, and the handler re-posts each later tick
 * after one second until the count drops below zero, then calls finish(). The execute button,
 * onStop and onDestroy all call rebootToRecovery. That call runs on a background thread because it
 * restarts the device.
 */
package com.zalverex.tm.cpe.softwaremodule;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalverex.tm.cpe.R;

public class FactoryVersionResetActivity extends Activity {
	private final String TAG = "FactoryVersionResetActivity";

	private final int countdownWhat = 9999;

	private TextView messageTitle;

	private Button executeButton;

	/**
	 * Each tick shows this value and then lowers it. Starting at 30 gives 31 displayed numbers,
	 * ending with 0.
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
		setContentView(R.layout.factoryverreset_notify_message);
		Log.i(TAG,
				"========FactoryVersionResetActivity = factory version reset =============");
		messageTitle = (TextView) findViewById(R.id.factoryverreset_message_title);
		executeButton = (Button) findViewById(R.id.execute_now_button);
		executeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rebootToRecovery();
			}
		});
		Log.i(TAG,
				"========FactoryVersionResetActivity = factory version reset ============="
						+ messageTitle);
		Message countdownMessage = new Message();
		countdownMessage.what = countdownWhat;
		// Only this first message is sent directly. After it, the handler keeps the countdown
		// going by queuing its own next message.
		handler.sendMessage(countdownMessage);
	}

	private void rebootToRecovery() {
		new Thread() {
			@Override
			public void run() {
				try {
					// "power" is the value of Context.POWER_SERVICE, and reboot("recovery") asks
					// the system to restart into recovery. Any Throwable is caught and printed,
					// for example a SecurityException when the app may not reboot.
					PowerManager pm = (PowerManager) getSystemService("power");
					pm.reboot("recovery");
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * This field initializer runs at construction, so the handler is bound to the constructing
	 * thread's looper before onCreate uses it.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == countdownWhat) {
				messageTitle.setText(String
						.valueOf(countdown--)
						+ "\u79d2\u540e\u6062\u590d\u51fa\u5382\u7248\u672c!");
				// Trace: displaying 0 drops countdown to -1, which ends the ticks with finish().
				// That in turn brings onStop and onDestroy.
				if (countdown < 0) {
					finish();
				} else {
					Message countdownMessage = new Message();
					countdownMessage.what = countdownWhat;
					handler.sendMessageDelayed(countdownMessage, 1000);
				}
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "on destory!!!");
		rebootToRecovery();
	}

	@Override
	protected void onStop() {
		Log.d(TAG, "on stop!!!");
		super.onStop();
		// Requests the recovery reboot whenever the activity stops, not only at the end of the
		// countdown.
		rebootToRecovery();
	}
}
