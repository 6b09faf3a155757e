/*
 * Pings a host a set number of times, records how many attempts succeeded and failed, logs the
 * tally and sends an "8 DIAGNOSTICS COMPLETE" report.
 */
package com.zalverex.tm.cpe.diagnostics.method;

import com.zalverex.tm.cpe.core.CpeContext;
import com.zalverex.tm.cpe.diagnostic.DiagnosticReporter;
import com.zalverex.tm.log.LogSink;
import com.zalverex.tm.log.LoggerFactory;

import java.net.InetAddress;
import java.util.Map;

/**
 * IP ping diagnostics: pings Device.LAN.IPPingDiagnostics.Host NumberOfRepetitions times, each with
 * Timeout milliseconds, and writes SuccessCount and FailureCount into the same map.
 */
public class IPPingCommand {

    private static final LogSink log = LoggerFactory.getLogger(IPPingCommand.class);

    private static final String PREFIX = "Device.LAN.IPPingDiagnostics.";

    public void execute(Map<String, String> params, CpeContext context, String commandKey, String param2,
            boolean reportFlag) {
        String host = params.get(PREFIX + "Host");
        int count = Integer.parseInt(params.get(PREFIX + "NumberOfRepetitions"));
        int timeout = Integer.parseInt(params.get(PREFIX + "Timeout"));
        int success = 0;
        for (int i = 0; i < count; i++) {
            // The name is resolved again on each attempt; a resolution or I/O error counts as a
            // failed attempt and is logged.
            try {
                if (InetAddress.getByName(host).isReachable(timeout)) {
                    success++;
                }
            } catch (Exception e) {
                log.error("ping " + host + ": " + e);
            }
        }
        params.put(PREFIX + "SuccessCount", String.valueOf(success));
        // Failures are the remaining attempts: 4 repetitions with 3 reached give 3 successes and 1
        // failure.
        params.put(PREFIX + "FailureCount", String.valueOf(count - success));
        // DiagnosticsScreenTest looks for this "ping host: success/count" line in the log.
        log.info("ping " + host + ": " + success + "/" + count);
        new DiagnosticReporter(context).sendReport(0, "8 DIAGNOSTICS COMPLETE", commandKey, reportFlag);
    }
}
