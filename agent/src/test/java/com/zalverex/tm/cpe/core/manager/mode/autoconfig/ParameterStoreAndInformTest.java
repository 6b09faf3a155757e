/*
 * Drives the agent under Robolectric through five scenarios. Values typed on the business screen
 * land in the autoconfig parameter store and are still there after a second service create. Syntax
 * templates become data types or are refused. Service start and a diagnostics report each send an
 * Inform to a local AcsStandIn, while a boot with no ACS URL followed by a connectivity broadcast
 * sends nothing. A connect waits out a close that is running on another thread. The ACS tests
 * write acs_url into the cpe_settings preferences before the service exists, then idle the runtime
 * handler's looper so the work the service queued at start runs on the test thread.
 */
package com.zalverex.tm.cpe.core.manager.mode.autoconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.zalverex.tm.common.CommUtility;
import com.zalverex.tm.cpe.CpeService;
import com.zalverex.tm.cpe.R;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.datatype.DataTypeUnSupportedException;
import com.zalverex.tm.cpe.ServiceLocator;
import com.zalverex.tm.cpe.connection.CpeConnection;
import com.zalverex.tm.cpe.core.manager.AutoconfigProvider;
import com.zalverex.tm.cpe.diagnostic.DiagnosticReporter;
import com.zalverex.tm.cpe.monitor.activity.InputBusinessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

import stubs.acs.AcsStandIn;

/** In the package of ParamLookupBase, so that it reads the store as the agent's lookups do. */
@RunWith(RobolectricTestRunner.class)
public class ParameterStoreAndInformTest {

    @Test
    public void businessAccountEnteredOnItsScreenIsReadBackFromTheParameterStore() {
        Robolectric.buildService(CpeService.class).create();
        InputBusinessActivity screen = Robolectric.buildActivity(InputBusinessActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.business_number)).setText("B-1001");
        ((EditText) screen.findViewById(R.id.business_password)).setText("secret");
        // The click is the only step that writes the fields; the test expects it both to finish
        // the screen and to leave the two values in the store.
        screen.findViewById(R.id.business_sure_button).performClick();

        assertTrue(screen.isFinishing());
        DeviceInfo store = ServiceLocator.getService(AutoconfigProvider.class).getAutoconfig();
        assertEquals("B-1001", store.getParamValue("Device.X_JRM_TMC.X_UTC.BusinessNumber"));
        assertEquals("secret", store.getParamValue("Device.X_JRM_TMC.X_UTC.BusinessPasword"));
        // kept across a restart of the agent
        Robolectric.buildService(CpeService.class).create();
        // The store is looked up again rather than reusing store, so this reads whatever provider
        // the second create left registered.
        assertEquals("B-1001", ServiceLocator.getService(AutoconfigProvider.class).getAutoconfig()
                .getParamValue("Device.X_JRM_TMC.X_UTC.BusinessNumber"));
    }

    @Test
    public void typeTemplatesMapToTheirDataTypesAndAnUnknownOneIsRefused() throws Exception {
        SyntaxTemplate range = new SyntaxTemplate("unsignedInt_range-1,100-");
        // createType succeeds for this template, and toString then gives just unsignedInt, without
        // the range suffix.
        range.createType();
        assertEquals("unsignedInt", range.toString());
        try {
            // A String template is refused by createType itself, so fail() is reached only if no
            // DataTypeUnSupportedException is thrown.
            new SyntaxTemplate("String_length-256-").createType();
            fail();
        } catch (DataTypeUnSupportedException e) {
            assertEquals("The specified data type is not be supported currently!", e.getMessage());
        }
    }

    @Test
    public void diagnosticsCompleteInformWithTheDeviceInfoReachesTheAcsAndTheSessionEnds() throws Exception {
        try (AcsStandIn acs = new AcsStandIn()) {
            RuntimeEnvironment.getApplication().getSharedPreferences("cpe_settings", 0).edit()
                    .putString("acs_url", acs.url()).commit();
            CpeService service = Robolectric.buildService(CpeService.class).create().get();
            // Running the runtime looper lets the start-up work reach the ACS before the report
            // does, so the report's Inform is the second one received.
            shadowOf(service.getRuntime().getHandler().getLooper()).idle();
            new DiagnosticReporter(service.getRuntime()).sendReport(0, "8 DIAGNOSTICS COMPLETE", "ping-1", true);

            // Sessions end on another thread, so this polls every 50 ms, up to 100 times (about 5
            // seconds), until two sessions have ended.
            for (int i = 0; i < 100 && acs.sessionsEnded() < 2; i++) {
                Thread.sleep(50);
            }
            assertEquals(2, acs.sessionsEnded());
            assertEquals(2, acs.informs().size());
            String inform = acs.informs().get(1);
            assertTrue(inform, inform.contains("<Manufacturer>" + Build.MANUFACTURER + "</Manufacturer>"));
            assertTrue(inform, inform.contains("<ProductClass>" + Build.MODEL + "</ProductClass>"));
            assertTrue(inform, inform.contains("<EventCode>8 DIAGNOSTICS COMPLETE</EventCode>"));
            // The third sendReport argument, ping-1, comes back as the ParameterKey value in the
            // Inform.
            assertTrue(inform, inform.contains("<Name>Device.ManagementServer.ParameterKey</Name>"
                    + "<Value xsi:type='xsd:string'>ping-1</Value>"));
            assertTrue(inform, inform.contains("<Name>Device.DeviceInfo.SoftwareVersion</Name>"));
        }
    }

    @Test
    public void bootOpensTheFirstAcsSessionWithABootInformCarryingTheDeviceId() throws Exception {
        try (AcsStandIn acs = new AcsStandIn()) {
            RuntimeEnvironment.getApplication().getSharedPreferences("cpe_settings", 0).edit()
                    .putString("acs_url", acs.url()).commit();
            // Going through boot() checks that the BOOT_COMPLETED receivers start the service,
            // rather than the test building it directly.
            boot();

            assertEquals(1, acs.sessionsEnded());
            assertEquals(0, acs.refused());
            assertEquals(1, acs.informs().size());
            String inform = acs.informs().get(0);
            assertTrue(inform, inform.contains("<EventCode>1 BOOT</EventCode>"));
            assertTrue(inform, inform.contains("<DeviceId><Manufacturer>" + Build.MANUFACTURER + "</Manufacturer>"));
            assertTrue(inform, inform.contains("<SerialNumber>" + Build.SERIAL + "</SerialNumber>"));
            assertTrue(inform, inform.contains("<Name>Device.DeviceInfo.HardwareVersion</Name>"));
        }
    }

    @Test
    public void bootWithoutAcsUrlSendsNothingNorDoesAReconnectWithNothingQueued() throws Exception {
        try (AcsStandIn acs = new AcsStandIn()) {
            // Booting first means the service starts with no acs_url; the URL is written only
            // afterwards, so nothing was queued for a later connection to send.
            CpeService service = boot();
            RuntimeEnvironment.getApplication().getSharedPreferences("cpe_settings", 0).edit()
                    .putString("acs_url", acs.url()).commit();
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(service.getRuntime().getHandler().getLooper()).idle();

            assertEquals(0, acs.refused());
            assertEquals(0, acs.informs().size());
            assertEquals(0, acs.sessionsEnded());
        }
    }

    @Test
    public void aConnectWhileAnotherThreadClosesWaitsForTheCloseThenConnects() throws Exception {
        CountDownLatch closing = new CountDownLatch(1);
        Handler main = new Handler(Looper.getMainLooper());
        // The instance initializer points the protected handler at the main looper. onClose
        // releases the latch and then holds the closing thread for 300 ms, so connect() runs while
        // close() is still in progress.
        CpeConnection connection = new CpeConnection() {
            {
                handler = main;
            }

            @Override
            protected void onClose() {
                closing.countDown();
                CommUtility.sleepMillis(300L);
            }
        };
        connection.setStatus(CpeConnection.ConnectionStatus.Idel);
        Thread closer = new Thread(connection::close);
        closer.start();
        // Waiting on the latch means onClose has started before connect() is called.
        closing.await();
        assertTrue(connection.connect());
        closer.join();
        // The main looper is never idled here, so a message with what 1 posted during the close or
        // the connect is still pending.
        assertTrue(main.hasMessages(1));
    }

    /** BOOT_COMPLETED to the agent's receivers; starts the service they ask for and lets its thread run. */
    private static CpeService boot() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedService returns the intent a receiver passed to startService; the next
        // line checks that it names CpeService.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(CpeService.class.getName(), start.getComponent().getClassName());
        // The service is built with that intent, and startCommand(0, 1) runs its start handling
        // with flags 0 and start id 1.
        CpeService service = Robolectric.buildService(CpeService.class, start).create().startCommand(0, 1).get();
        shadowOf(service.getRuntime().getHandler().getLooper()).idle();
        return service;
    }
}
