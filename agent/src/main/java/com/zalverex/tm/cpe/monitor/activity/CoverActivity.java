/*
 * Cover screen built from the lock_screen layout; it stays in ActivityRegistry.activities from
 * onCreate until onDestroy and swallows key presses, logging each key code.
 */
package com.zalverex.tm.cpe.monitor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;

import com.zalverex.tm.cpe.R;

public class CoverActivity extends Activity {
    private static final String TAG = CoverActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_screen);
        // Registered after the layout is set; onDestroy removes this same instance, so its entry
        // does not outlive the activity.
        ActivityRegistry.activities.add(this);
        Log.d(TAG, "CoverActivity,onCreate");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return true;
    }

    // consumes every key so the cover screen cannot be left by key presses
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

        Log.d(TAG, "CoverActivity," + keyCode);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy runs, so the shared list drops this instance first.
        ActivityRegistry.activities.remove(this);
        super.onDestroy();
    }
}
