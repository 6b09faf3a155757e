package com.zalverex.tm.cpe.diagnostic;

import com.zalverex.tm.cpe.core.AbstractCpeComponent;
import com.zalverex.tm.cpe.core.CpeContext;
import com.zalverex.tm.cpe.core.manager.ValueTransformer;
import com.zalverex.tm.cpe.core.manager.mode.params.ParameterHolder;
import com.zalverex.tm.cpe.errors.ErrorCodes;
import com.zalverex.tm.log.LogSink;
import com.zalverex.tm.log.LoggerFactory;

import java.util.Map;

/**
 * Runs a diagnostic by its simple class name and writes the results back into the given map.
 */
public class DiagnosticsManager extends AbstractCpeComponent implements ValueTransformer {

    private static final LogSink log = LoggerFactory.getLogger(DiagnosticsManager.class);

    /** The diagnosticsComponent. */
    private DiagnosticReporter component;

    /** The context. */
    private CpeContext context;

    /** Set by the CPE service once it has built the runtime. */
    public void setContext(CpeContext context) {
        this.context = context;
    }

    @Override
    public Map<String, String> transform(Map<String, String> param, String method) {
        // A new reporter is made on each call, so it always uses the current context.
        component = new DiagnosticReporter(context);
        // Passes false as the report flag, so failures here are only logged and never sent as an
        // inform.
        invokeDiagnostic(param, null, null, method, null, false);
        return param;
    }

    /**
     * Invoke diagnostic.
     * 
     * @param param
     *            the param
     * @param commandKey
     *            the command key
     * @param param2
     *            the param2
     * @param c
     *            the simple class name of the diagnostic method to run
     * @param eventCode
     *            the event code
     */
    private void invokeDiagnostic(Map<String, String> param, String commandKey, String param2,
            String c, String eventCode, boolean reportFalg) {
        try {
            ParameterHolder holder = new ParameterHolder();
            // The class must have a public no-argument constructor and execute(Map, CpeContext,
            // String, String, boolean).
            Class<?> cls = Class.forName("com.zalverex.tm.cpe.diagnostics.method." + c);
            Object o = cls.newInstance();
            cls.getDeclaredMethod("execute", Map.class, CpeContext.class, String.class,
                    String.class, boolean.class).invoke(o, param, context, commandKey, param2,
                    reportFalg);
            holder.setParams(param);
        } catch (ClassNotFoundException e) {
            log.error("ClassNotFoundException:" + e.getMessage());
            component.sendReport(ErrorCodes.requestDeniedCode, eventCode, commandKey, reportFalg);

        } catch (Exception e) {
            log.error("Exception:" + e.getMessage());
            component.sendReport(ErrorCodes.internalErrorCode, eventCode, commandKey, reportFalg);
        }
    }

}
