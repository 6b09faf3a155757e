/*
 * An Android screen that runs a one-shot network check when its start button is pressed and keeps
 * showing CPU and memory usage. A worker thread posts messages in a fixed order to a main-thread
 * handler: clear, cable, IP, then the results of two pings, each read about 5 s after it is
 * started. Requests go through a ValueTransformer, which is DiagnosticsManager's transform, keyed
 * by a method name and filling the passed map with result keys. A connectivity receiver keeps the
 * connected flag that the handler reads, and a poll thread, started once, posts CPU and memory
 * figures every second until onDestroy sets destroyed.
 */
package com.zalverex.tm.cpe;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalverex.tm.common.CommBase;
import com.zalverex.tm.cpe.core.manager.ValueTransformer;
import com.zalverex.tm.cpe.diagnostic.DiagnosticsManager;
import com.zalverex.tm.cpe.ping.PingCommand;
import com.zalverex.tm.cpe.ping.PingLogHolder;
import com.zalverex.tm.cpe.monitor.network.NetworkUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class TestActivity extends Activity {
    private static final String TAG = "NativeDiagnosticsActivity";

    private PingCommand diagnosticTool;

    private PingLogHolder diagnosticHelper;

    /**
     * Every ping and CPU/memory request goes through this; transform writes its results into the
     * map it is given, and the code reads them back by key.
     */
    private ValueTransformer diagnosticsManager;

    private TextView cableStatusText;

    private TextView ipAddressText;

    private TextView gatewayReachableText;

    private TextView outNetReachableText;

    private TextView dnsStatusText;

    private TextView cpuStatusText;

    private TextView memoryStatusText;

    private Button startButton;

    private Button myLocationButton;

    private ProgressBar cableStatusProgress;

    private ProgressBar ipAddressProgress;

    private ProgressBar gatewayProgress;

    private ProgressBar outNetReachableProgress;

    private ProgressBar dnsStatusProgress;

    private ProgressBar cpuStatusProgress;

    private ProgressBar memoryStatusProgress;

    /**
     * The handler's switch uses the literals 1001 to 1006, not these fields, so any change here
     * must also be made in the case labels.
     */
    private int cableStatusMessage = 1001;

    private int ipAddressMessage = 1002;

    private int gatewayMessage = 1003;

    private int outNetReachableMessage = 1004;

    private int cpuMemoryMessage = 1005;

    private int clearMessage = 1006;

    /**
     * Written by the receiver and read by the handler; it stays false until the first connectivity
     * broadcast arrives, so the cable and gateway rows report no connection before then.
     */
    private boolean connected = false;

    /**
     * Both pings share this map and it is cleared at the start of each run, so the second ping's
     * SuccessCount replaces the first one's under the same key.
     */
    private Map<String, String> results = new HashMap<String, String>();

    /**
     * Keeps later runs from starting a second polling thread; only the first runDiagnostics call
     * starts one.
     */
    private boolean cpuThreadStarted = false;

    /**
     * Volatile so that the polling thread sees onDestroy's write and leaves its loop.
     */
    private volatile boolean destroyed = false;

    private boolean flag = false;

    private CommBase config = null;

    /**
     * Recomputes connected on every connectivity change; a null active network or an unavailable
     * one counts as disconnected.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "mBroadcastReceiver " + action);
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();
                if (activeNetwork != null && activeNetwork.isAvailable()) {
                    connected = true;
                } else {
                    connected = false;
                }
            }
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private void registerConnectivityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getBaseContext().registerReceiver(connectivityReceiver, filter);
    }

    private void initViews() {
        // Created here without a call to setContext, so its context stays null for every transform
        // call from this screen.
        diagnosticsManager = new DiagnosticsManager();

        cableStatusText = (TextView) findViewById(R.id.cable_status);
        ipAddressText = (TextView) findViewById(R.id.ip_address);
        gatewayReachableText = (TextView) findViewById(R.id.gateway_reachable);
        outNetReachableText = (TextView) findViewById(R.id.out_net_reachable);
        dnsStatusText = (TextView) findViewById(R.id.dns_status);
        cpuStatusText = (TextView) findViewById(R.id.cpu_status);
        memoryStatusText = (TextView) findViewById(R.id.memery_status);

        startButton = (Button) findViewById(R.id.start_button);
        myLocationButton = (Button) findViewById(R.id.my_location);

        cableStatusProgress = (ProgressBar) findViewById(R.id.cable_status_progressBar);
        ipAddressProgress = (ProgressBar) findViewById(R.id.ip_address_progressBar);
        gatewayProgress = (ProgressBar) findViewById(R.id.gateway_progressBar);
        outNetReachableProgress = (ProgressBar) findViewById(R.id.out_net_reachable_progressBar);
        dnsStatusProgress = (ProgressBar) findViewById(R.id.dns_status_progressBar);
        cpuStatusProgress = (ProgressBar) findViewById(R.id.cpu_status_progressBar);
        memoryStatusProgress = (ProgressBar) findViewById(R.id.memery_status_progressBar);

        // The button stays disabled until the handler processes message 1004, the last one a run
        // posts, which keeps two runs from overlapping.
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    runDiagnostics();
                    startButton.setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        myLocationButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        diagnosticTool = new PingCommand();
        diagnosticHelper = new PingLogHolder();
    }

    /**
     * Clears every result and shows every spinner; each handler case then hides only the spinners
     * for its own rows.
     */
    private void resetViews() {
        cableStatusText.setText("");
        ipAddressText.setText("");
        gatewayReachableText.setText("");
        outNetReachableText.setText("");
        dnsStatusText.setText("");
        cpuStatusText.setText("");
        memoryStatusText.setText("");

        cableStatusProgress.setVisibility(View.VISIBLE);
        ipAddressProgress.setVisibility(View.VISIBLE);
        gatewayProgress.setVisibility(View.VISIBLE);
        outNetReachableProgress.setVisibility(View.VISIBLE);
        dnsStatusProgress.setVisibility(View.VISIBLE);
        cpuStatusProgress.setVisibility(View.VISIBLE);
        memoryStatusProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Synchronized only while the thread is created; the slow work runs on that new thread, away
     * from the UI thread.
     */
    private synchronized void runDiagnostics() {
        new Thread() {
            public void run() {
                Message cableStatusMsg = null;

                // Handler messages sent from one thread are handled in send order, so the reset
                // always reaches the views before any result.
                Message clearMsg = handler.obtainMessage();
                clearMsg.what = clearMessage;
                handler.sendMessage(clearMsg);

                cableStatusMsg = handler.obtainMessage();
                cableStatusMsg.what = cableStatusMessage;
                handler.sendMessage(cableStatusMsg);

                Message ipAddressMsg = null;
                ipAddressMsg = handler.obtainMessage();
                ipAddressMsg.what = ipAddressMessage;
                handler.sendMessage(ipAddressMsg);

                if (!cpuThreadStarted) {
                    // Polls CPU and memory usage once a second until the activity is destroyed.
                    new Thread() {
                        public void run() {
                            // One map is reused on every pass and refilled with the same request
                            // values before each transform.
                            Map<String, String> cpuResults = new HashMap<String, String>();
                            while (!destroyed) {
                                Message cpuMemoryMsg = handler.obtainMessage();
                                // Set again on every pass so each request carries its parameters.
                                cpuResults.put("Device.LAN.CPUMemoryDiagnostics.CPUNumber", "1");
                                cpuResults.put("Device.LAN.CPUMemoryDiagnostics.CPUInterval", "500");
                                cpuResults.put("Device.LAN.CPUMemoryDiagnostics.MemoryNumber", "1");
                                cpuResults.put("Device.LAN.CPUMemoryDiagnostics.MemoryInterval", "500");
                                diagnosticsManager.transform(cpuResults, "CPUMemeryInfo");
                                // A copy is sent because the next pass changes cpuResults while
                                // the handler may still be reading the earlier result.
                                cpuMemoryMsg.obj = new HashMap<String, String>(cpuResults);
                                cpuMemoryMsg.what = cpuMemoryMessage;
                                handler.sendMessage(cpuMemoryMsg);
                                try {
                                    // Sets the refresh period at roughly one second plus however
                                    // long transform takes.
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                    }.start();
                    cpuThreadStarted = true;
                }
                results.clear();
                Message gatewayMsg = null;
                gatewayMsg = handler.obtainMessage();
                // Two echo requests with a 10000 timeout; the host is the ping_address preference,
                // or the built-in default if that preference is not set.
                results.put("Device.LAN.IPPingDiagnostics.NumberOfRepetitions", "2");
                results.put("Device.LAN.IPPingDiagnostics.Timeout", "10000");
                results.put("Device.LAN.IPPingDiagnostics.Host",
                        getSharedPreferences("cpe_settings", MODE_PRIVATE).getString("ping_address", "115.239.210.27"));

                diagnosticsManager.transform(results, "IPPingCommand");

                try {
                    // The gateway result is posted only after this 5 s wait; the message carries
                    // the SuccessCount of this ping.
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The value is a String, or null if transform stored no SuccessCount; the handler
                // treats null as zero.
                gatewayMsg.obj = results.get("Device.LAN.IPPingDiagnostics.SuccessCount");
                gatewayMsg.what = gatewayMessage;
                handler.sendMessage(gatewayMsg);

                Message outNetReachableMsg = null;
                outNetReachableMsg = handler.obtainMessage();
                results.put("Device.LAN.IPPingDiagnostics.NumberOfRepetitions", "2");
                results.put("Device.LAN.IPPingDiagnostics.Timeout", "10000");
                // Same request as before but against the ping_host_name preference; its success
                // count decides the DNS row.
                results.put("Device.LAN.IPPingDiagnostics.Host",
                        getSharedPreferences("cpe_settings", MODE_PRIVATE).getString("ping_host_name", "www.baidu.com"));

                diagnosticsManager.transform(results, "IPPingCommand");

                try {
                    Thread.sleep(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                outNetReachableMsg.obj = results.get("Device.LAN.IPPingDiagnostics.SuccessCount");
                outNetReachableMsg.what = outNetReachableMessage;
                handler.sendMessage(outNetReachableMsg);
            }
        }.start();
    }

    /**
     * Created with the no-argument constructor on the UI thread during field setup, so
     * handleMessage runs on the main looper and can touch the views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1006:
                    resetViews();
                    break;
                case 1001:
                    // Reflects the receiver's latest state when the message is handled, not a
                    // fresh check.
                    if (connected) {
                        cableStatusText.setText("Accessed");
                    } else {
                        cableStatusText.setText("Not connected, check the Ethernet port!");
                    }
                    cableStatusProgress.setVisibility(View.GONE);
                    break;
                case 1002:
                    String ip = NetworkUtils.getIpAddress();
                    // A null or empty address shows the warning text instead.
                    if (ip != null && !ip.equals("")) {
                        ipAddressText.setText(ip);
                    } else {
                        ipAddressText
                                .setText("Did not obtain an IP address, check the network cable into the state!");
                    }
                    ipAddressProgress.setVisibility(View.GONE);
                    break;
                case 1003:
                    int successCount = 0;
                    try {
                        // A null or non-numeric obj throws here and is caught, which leaves
                        // successCount at 0.
                        successCount = Integer.parseInt((String) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The first ping sets both the gateway and the external row; for example "2"
                    // while connected gives yes and yes, and "0" or no connection gives no and no.
                    if (successCount > 0 && connected) {
                        gatewayReachableText.setText("yes");
                        outNetReachableText.setText("yes");
                    } else {
                        gatewayReachableText.setText("no");
                        outNetReachableText.setText("no");
                    }
                    gatewayProgress.setVisibility(View.GONE);
                    outNetReachableProgress.setVisibility(View.GONE);
                    break;
                case 1004:
                    int successCount1 = 0;
                    try {
                        successCount1 = Integer.parseInt((String) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The error shows only when the first ping succeeded and the second got no
                    // replies, e.g. gateway "yes" with count 0; if the gateway row is "no", the
                    // row reads normal.
                    if (gatewayReachableText.getText().equals("yes") && successCount1 == 0) {
                        dnsStatusText.setText("DNS resolution error");
                    } else {
                        dnsStatusText.setText("DNS resolution normal");
                    }
                    // Re-enables the start button and ends the run.
                    startButton.setEnabled(true);
                    dnsStatusProgress.setVisibility(View.GONE);
                    break;
                case 1005:
                    try {
                        @SuppressWarnings("unchecked")
                        Map<String, String> cpuResults = (Map<String, String>) msg.obj;
                        // Each result takes the text after the first '$' up to the first '|'; for
                        // a value such as a$12.5|b this gives 12.5.
                        String cpuStr = cpuResults.get("Device.X_JRM_TMC.CPUMemoryDiagnostics.CPUResults")
                                .split("\\$")[1].split("\\|")[0];
                        String memStr = cpuResults.get("Device.X_JRM_TMC.CPUMemoryDiagnostics.MemoryResults")
                                .split("\\$")[1].split("\\|")[0];
                        String memTotal = cpuResults.get("Device.X_JRM_TMC.CPUMemoryDiagnostics.MemoryToltal");
                        float cpuval = Float.parseFloat(cpuStr);
                        int memval = Integer.parseInt(memStr);
                        int memTotalval = Integer.parseInt(memTotal);

                        // Above 50 the text turns opaque red, otherwise opaque green.
                        if (cpuval > 50.0) {
                            cpuStatusText.setTextColor(0xffff0000);
                        } else {
                            cpuStatusText.setTextColor(0xff00ff00);
                        }
                        DecimalFormat df = new DecimalFormat("0.00");
                        cpuStatusText.setText(df.format(cpuval) + "%");
                        // Integer division by 1024; e.g. total 2048000 and memval 1024000 gives
                        // 1000M/2000M.
                        memoryStatusText.setText(((memTotalval - memval) / 1024) + "M" + "/"
                                + (memTotalval / 1024) + "M");
                        cpuStatusProgress.setVisibility(View.GONE);
                        memoryStatusProgress.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Drops any queued messages with the same code, so a backlog of CPU/memory samples
            // shrinks to the one just shown.
            handler.removeMessages(msg.what);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews, because findViewById looks up views in this
        // content.
        setContentView(R.layout.native_diagnostics);
        registerConnectivityReceiver();

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The polling thread stops at its next loop check, up to about one sleep later, once
        // destroyed is set.
        unregisterReceiver(connectivityReceiver);
        destroyed = true;
        super.onDestroy();
    }

}
