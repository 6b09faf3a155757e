package com.zalverex.tm.cpe.diagnostic;

import com.zalverex.tm.cpe.autoconfig.StringNode;
import com.zalverex.tm.cpe.core.CpeContext;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.Parameter;
import com.zalverex.tm.cpe.rpc.InformRequest;
import com.zalverex.tm.log.LogSink;
import com.zalverex.tm.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The Class DiagnosticReporter.
 */
public class DiagnosticReporter {

    /** The Constant log. */
    private static final LogSink log = LoggerFactory.getLogger(DiagnosticReporter.class);

    /** The context. */
    private CpeContext context;

    /**
     * Instantiates a new diagnostic reporter.
     * 
     * @param context the context
     */
    public DiagnosticReporter(CpeContext context) {
        this.context = context;
    }

    /**
     * On checked failed.
     * 
     * @param reason the reason
     * @param eventCode the event code
     * @param commandKey the command key
     * @param reportFalg the report falg
     */
    public void sendReport(int reason, String eventCode, String commandKey, boolean reportFalg) {
        // When the flag is false, nothing is sent and nothing is logged.
        if (!reportFalg) {
            return;
        }
        try {
            InformRequest.EventStruct event = new InformRequest.EventStruct();
            event.setEventCode(eventCode);
            List<Parameter> list = new ArrayList<Parameter>();
            StringNode commandPara = new StringNode();
            commandPara.setName("Device.ManagementServer.ParameterKey");
            // The inform carries the command key as the value of ParameterKey.
            commandPara.setText(commandKey);
            list.add(commandPara);
            // Inform failures are logged and not rethrown, so callers on error paths are not
            // interrupted.
            context.getSession().sendInform(event, list, null, true);
            log.info("onCheckFinished");
        } catch (Exception e) {
            log.error("Exception:" + e.getMessage());
        }
        // Logged after every attempted send, whether the inform succeeded or failed.
        log.debug("DiagnosticsComponent onFailed");
    }
}
