/*
 * Drives TestActivity's diagnostics screen under Robolectric. Each test sets a loopback address
 * and an unresolvable name as ping targets, sends a connectivity change, clicks start and checks
 * the status rows. Ping outcomes come from the log records of IPPingCommand's logger, captured by
 * a handler added to it; those messages follow the "ping host: success/count" format.
 */
package com.zalverex.tm.cpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.zalverex.tm.cpe.diagnostics.method.IPPingCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DiagnosticsScreenTest {
    /** Held here: java.util.logging keeps its loggers only weakly. */
    private static final Logger PING_LOG = Logger.getLogger(IPPingCommand.class.getName());

    @Test
    public void startButtonPingsThisMachineReportsUnreachableNameAndShowsCpuAndMemory() throws Exception {
        // commit() writes the targets synchronously, so the screen sees them when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("cpe_settings", 0).edit()
                .putString("ping_address", "127.0.0.1").putString("ping_host_name", "no-such-host.invalid").commit();
        final List<String> log = new ArrayList<String>();
        PING_LOG.addHandler(new Handler() {
            @Override public void publish(LogRecord r) { log.add(r.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        });
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The broadcast reaches its receivers only once the main looper is idled.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.start_button).performClick();
        TextView dns = activity.findViewById(R.id.dns_status);
        TextView cpu = activity.findViewById(R.id.cpu_status);
        // the screen's worker thread reuses the result map right after posting each result: the main
        // thread must take each message at once, as a device's idle main thread does
        long end = System.currentTimeMillis() + 30000;
        // Spins for up to 30 s, idling the main looper each round, until both the DNS and CPU rows
        // have text.
        while (System.currentTimeMillis() < end && (dns.getText().length() == 0 || cpu.getText().length() == 0)) {
            Thread.onSpinWait();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Accessed", text(activity, R.id.cable_status));
        assertEquals("yes", text(activity, R.id.gateway_reachable));
        assertEquals("yes", text(activity, R.id.out_net_reachable));
        assertEquals("DNS resolution error", dns.getText().toString());
        // The CPU row holds a number with two decimals and a percent sign, such as "12.34%"; the
        // memory row holds two whole megabyte counts, such as "512M/2048M".
        assertTrue(cpu.getText().toString(), cpu.getText().toString().matches("\\d+\\.\\d\\d%"));
        assertTrue(text(activity, R.id.memery_status).matches("\\d+M/\\d+M"));
        assertTrue(log.toString(), log.contains("ping 127.0.0.1: 2/2"));
        assertTrue(log.toString(), log.contains("ping no-such-host.invalid: 0/2"));
    }

    @Test
    public void gatewayRowShowsTheAddressPingEvenWhenTheNamePingEndsFirst() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("cpe_settings", 0).edit()
                .putString("ping_address", "127.0.0.1").putString("ping_host_name", "no-such-host.invalid").commit();
        // The list is synchronized because the logger's handler adds to it from another thread
        // while this thread sleeps and polls.
        final List<String> log = Collections.synchronizedList(new ArrayList<String>());
        PING_LOG.addHandler(new Handler() {
            @Override public void publish(LogRecord r) { log.add(r.getMessage()); }
            @Override public void flush() { }
            @Override public void close() { }
        });
        ActivityController<TestActivity> screen = Robolectric.buildActivity(TestActivity.class).setup();
        screen.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        screen.get().findViewById(R.id.start_button).performClick();
        // a busy main thread takes the gateway result only after the name ping has ended
        for (int i = 0; i < 300 && !log.contains("ping no-such-host.invalid: 0/2"); i++) {
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("yes", text(screen.get(), R.id.gateway_reachable));
        screen.destroy();
    }

    private static String text(TestActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
