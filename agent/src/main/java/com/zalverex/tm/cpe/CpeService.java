/*
 * Builds the agent's runtime on a dedicated "cpe" HandlerThread, publishes it through
 * ServiceLocator and announces the boot to the ACS. One AutoconfigStore serves as both parameter
 * provider and consumer, and the DiagnosticsManager serves as value transformer, each keyed by its
 * interface's class name. The order in onCreate matters: the thread runs before its looper is
 * handed out, the runtime exists before diagnostics and the session receive it, and the session is
 * set before the boot Inform goes out.
 */
package com.zalverex.tm.cpe;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.zalverex.tm.cpe.autoconfig.AutoconfigStore;
import com.zalverex.tm.cpe.connection.AcsConnection;
import com.zalverex.tm.cpe.core.CpeSession;
import com.zalverex.tm.cpe.core.gate.AcsGate;
import com.zalverex.tm.cpe.core.manager.AutoconfigConsumer;
import com.zalverex.tm.cpe.core.manager.AutoconfigProvider;
import com.zalverex.tm.cpe.core.manager.CpeManager;
import com.zalverex.tm.cpe.core.manager.ValueTransformer;
import com.zalverex.tm.cpe.diagnostic.DiagnosticsManager;
import com.zalverex.tm.cpe.rpc.InformRequest;
import com.zalverex.tm.cpe.runtime.CpeRuntime;

import java.util.HashMap;
import java.util.Map;

/**
 * The CPE service: builds the runtime (parameter store, diagnostics, session and ACS connection) and
 * hands it to ServiceLocator. RPCs go to the ACS only while the "acs_url" setting is set. On start it
 * sends the ACS an Inform with the boot event.
 */
public class CpeService extends Service {

    private HandlerThread thread;

    private CpeRuntime runtime;

    @Override
    public void onCreate() {
        super.onCreate();
        thread = new HandlerThread("cpe");
        thread.start();
        AutoconfigStore store = new AutoconfigStore(this);
        Map<String, CpeManager> managers = new HashMap<String, CpeManager>();
        managers.put(AutoconfigProvider.class.getName(), store);
        managers.put(AutoconfigConsumer.class.getName(), store);
        DiagnosticsManager diagnostics = new DiagnosticsManager();
        managers.put(ValueTransformer.class.getName(), diagnostics);
        AcsGate gate = new AcsGate() {
            @Override
            public boolean isIgnoring() {
                // Reads the preference on every call, so setting or clearing the URL takes effect
                // without restarting the service.
                return getSharedPreferences("cpe_settings", MODE_PRIVATE).getString("acs_url", "").isEmpty();
            }
        };
        runtime = new CpeRuntime(this, managers, gate, new Handler(thread.getLooper()));
        diagnostics.setContext(runtime);
        runtime.setSession(new CpeSession(runtime, new AcsConnection(runtime, thread.getLooper())));
        ServiceLocator.setManager(runtime);
        InformRequest.EventStruct boot = new InformRequest.EventStruct();
        boot.setEventCode("1 BOOT");
        runtime.getSession().sendInform(boot, null, null, true);
    }

    public CpeRuntime getRuntime() {
        return runtime;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to the service.
        return null;
    }

    @Override
    public void onDestroy() {
        // Clears the locator before stopping the thread; quitSafely still runs messages already
        // due, but drops any that are scheduled for later.
        ServiceLocator.setManager(null);
        thread.quitSafely();
        super.onDestroy();
    }
}
