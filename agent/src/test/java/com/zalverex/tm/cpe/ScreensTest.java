/*
 * Opens the agent's single-purpose screens and a broadcast receiver under Robolectric and checks
 * what each shows or does. The nested shadow replaces RecoverySystem for the whole class, so a
 * wipe request releases a latch instead of rebooting. Reboots are recorded by the PowerManager
 * shadow, whose reasons a test reads back. Countdown screens are built with create() only and
 * driven by stepping the main looper.
 */
package com.zalverex.tm.cpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.RecoverySystem;
import android.view.KeyEvent;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalverex.tm.cpe.broadcasts.PromptReceiver;
import com.zalverex.tm.cpe.monitor.activity.ActivityRegistry;
import com.zalverex.tm.cpe.monitor.activity.CoverActivity;
import com.zalverex.tm.cpe.rpcmethod.WebViewActivity;
import com.zalverex.tm.cpe.softwaremodule.FactoryResetActivity;
import com.zalverex.tm.cpe.softwaremodule.FactoryVersionResetActivity;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensTest.ShadowRecoverySystem.class)
public class ScreensTest {

    /** Stands in for the device's recovery: Robolectric has none. Records each wipe request. */
    @Implements(RecoverySystem.class)
    public static class ShadowRecoverySystem {
        /**
         * The latch is static and counted down once, so the first wipe request in the run releases
         * it and any later await returns at once.
         */
        static CountDownLatch wipes = new CountDownLatch(1);

        @Implementation
        protected static void rebootWipeUserData(android.content.Context context) {
            wipes.countDown();
        }
    }

    @Test
    public void lockScreenShowsItsLayoutAndSwallowsKeys() {
        CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
        assertEquals("The screen is locked", ((TextView) cover.findViewById(R.id.lock_screen_textview)).getText().toString());
        // onKeyDown returning true means the back key is consumed, so it cannot close the lock
        // screen.
        assertTrue(cover.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ActivityRegistry.activities.contains(cover));
        Menu menu = new RoboMenu(cover);
        assertTrue(cover.onCreateOptionsMenu(menu));
        assertEquals("Settings", menu.findItem(R.id.menu_settings).getTitle().toString());
    }

    @Test
    public void webPageScreenLoadsTheUrlOfItsExtra() {
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("URL", "127.0.0.1/diagnostics")).setup().get();
        assertEquals("http://127.0.0.1/diagnostics", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        WebViewActivity secure = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("URL", "https://127.0.0.1/")).setup().get();
        assertEquals("https://127.0.0.1/", shadowOf((WebView) secure.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void factoryResetCountsDownAndWipesOnExecute() throws Exception {
        FactoryResetActivity reset = Robolectric.buildActivity(FactoryResetActivity.class).create().get();
        // Runs only the first posted task, the first tick, which shows 30.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(((TextView) reset.findViewById(R.id.factoryreset_message_title)).getText().toString().startsWith("30"));
        reset.findViewById(R.id.execute_now_button).performClick();
        // The latch is awaited for up to 5 s, so the wipe may come from another thread some time
        // after the click.
        assertTrue(ShadowRecoverySystem.wipes.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void factoryResetTicksOnceASecondWithoutHoldingTheMainThread() {
        FactoryResetActivity reset = Robolectric.buildActivity(FactoryResetActivity.class).create().get();
        TextView title = reset.findViewById(R.id.factoryreset_message_title);
        long start = System.nanoTime();
        shadowOf(Looper.getMainLooper()).runOneTask();
        // The first tick must finish within 0.5 s of real time, so it cannot wait out its second
        // on the main thread.
        assertTrue(System.nanoTime() - start < 500_000_000L);
        assertTrue(title.getText().toString().startsWith("30"));
        // Virtual time drives the rest: one more second shows 29, and 29 more reach 0, when the
        // screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(title.getText().toString().startsWith("29"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(title.getText().toString().startsWith("0"));
        assertTrue(reset.isFinishing());
    }

    @Test
    public void versionResetCountsDownAndRebootsToRecoveryOnExecute() throws Exception {
        ActivityController<FactoryVersionResetActivity> c = Robolectric.buildActivity(FactoryVersionResetActivity.class).create();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(((TextView) c.get().findViewById(R.id.factoryverreset_message_title)).getText().toString().startsWith("30"));
        c.get().findViewById(R.id.execute_now_button).performClick();
        PowerManager pm = RuntimeEnvironment.getApplication().getSystemService(PowerManager.class);
        // Polls the recorded reboot reasons for up to 50 × 100 ms.
        for (int i = 0; i < 50 && shadowOf(pm).getRebootReasons().isEmpty(); i++) {
            Thread.sleep(100);
        }
        // The first recorded reboot must ask for recovery.
        assertEquals("recovery", shadowOf(pm).getRebootReasons().get(0));
    }

    @Test
    public void networkLossPromptOffersTheLiveTvAppAndSaysWhenItIsMissing() {
        new PromptReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's work post its toast; the check compares only the toast's opening
        // characters.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("\u5355\u5411"));
    }
}
