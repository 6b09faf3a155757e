/*
 * Implements CpeContext by returning the objects supplied at construction, plus a session that can
 * be set later. Managers are looked up in the supplied map by the fully qualified name of the
 * requested class.
 */
package com.zalverex.tm.cpe.runtime;

import android.content.Context;
import android.os.Handler;

import com.zalverex.tm.base.DefaultLoggingBase;
import com.zalverex.tm.cpe.core.CpeContext;
import com.zalverex.tm.cpe.core.CpeSession;
import com.zalverex.tm.cpe.core.gate.AcsGate;
import com.zalverex.tm.cpe.core.manager.CpeManager;
import com.zalverex.tm.log.LogSink;
import com.zalverex.tm.log.LoggerFactory;

import java.util.Map;

/**
 * Context giving access to the managers, Android context, session, ACS gate and handler.
 */
public class CpeRuntime extends DefaultLoggingBase implements CpeContext {

    /** logger. */
    private static final LogSink logger = LoggerFactory.getLogger(CpeRuntime.class);

    /** managers keyed by class name. */
    private Map<String, CpeManager> managers;

    /** context. */
    private Context context;

    /** session. */
    private CpeSession session;

    /** ACS gate. */
    private AcsGate acsGate;

    /** handler. */
    protected Handler handler;

    /**
     * The map is stored as given, not copied, so entries the caller adds later are still found by
     * getManager.
     */
    public CpeRuntime(Context context, Map<String, CpeManager> managers, AcsGate acsGate, Handler handler) {
        this.context = context;
        this.managers = managers;
        this.acsGate = acsGate;
        this.handler = handler;
    }

    /**
     * Until this is called, getSession returns null.
     */
    public void setSession(CpeSession session) {
        this.session = session;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends CpeManager> T getManager(Class<T> clazz) {
        // The cast is unchecked. If a manager of another type is stored under this class name, the
        // error shows up at the caller's assignment, not here. A class name with no entry returns
        // null.
        return (T) managers.get(clazz.getName());
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public CpeSession getSession() {
        return session;
    }

    @Override
    public AcsGate getAcsGate() {
        return acsGate;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }
}
