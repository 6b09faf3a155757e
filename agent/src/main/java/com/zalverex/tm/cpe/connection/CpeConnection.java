package com.zalverex.tm.cpe.connection;

import android.os.Handler;
import android.os.Message;

import com.zalverex.tm.cpe.ServiceLocator;
import com.zalverex.tm.log.LogSink;
import com.zalverex.tm.log.LoggerFactory;

/**
 * CPE service abstraction<BR>
 * CPE service is used to get cpe service status
 * 
 */
public abstract class CpeConnection {

    /**
     * Enumerate the status for CPE<BR>
     * 1. Connecting<BR>
     * 2. Idel<BR>
     * 3. Transaction<BR>
     * 4. Closing<BR>
     * 5. Closed<BR> 
     * 6. Failed<BR>
     *
     */
    public enum ConnectionStatus {
        Connecting, Idel, Transaction, Closing, Closed, Failed
    }

    private static final LogSink LOG = LoggerFactory
	    .getLogger(CpeConnection.class);
    public static String prefix = "";
    private final String packageName = "com.zalverex.cpestatus";
    protected Handler handler;

    private ServiceLocator peer = null;
    private ConnectionStatus status = ConnectionStatus.Closed;

    /**
     * Set status for CPE
     * 
     * @param status
     *            The status for CPE, could be: <li>Connecting<li>Idel<li>
     *            Transaction<li>Closing<li>Closed<li>Failed
     */
    public synchronized void setStatus(ConnectionStatus status) {
        LOG.debug("status:" + this.status + " -> " + status);
        this.status = status;
    }

    /**
     * Connect to the cpe service
     * 
     * @return True if a handler was available for the connect request
     */
    public boolean connect() {
        synchronized (this) {
            LOG.debug("asynConnect().......status:" + status);
            Message msg = new Message();
            msg.what = 1;
            if (handler != null) {
                int k = 5;

                while (status == ConnectionStatus.Closing && k > 0) {
                    // wait, not sleep: close() needs this lock to set Closed
                    try {
                        wait(500L);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    k--;
                }
                if (status == ConnectionStatus.Closed) {
                    handler.sendMessageAtFrontOfQueue(msg);
                }
                return true;
            }
        }

        return false;
    }

    protected abstract void onClose();

    /**
     * Close/disconnect from cpe
     * 
     * @return True or false to indicate action result
     */
    public boolean close() {
        LOG.debug("close().......status:" + status);
        if (status != ConnectionStatus.Idel && status != ConnectionStatus.Failed) {
            return false;
        }
        setStatus(ConnectionStatus.Closing);
        onClose();
        setStatus(ConnectionStatus.Closed);
        return true;
    }
}
