/*
 * Runs ACS sessions on the looper passed in. A message with what 1 makes the handler drain the
 * session's RPC queue and post each RPC's XML in order, carrying the cookie the ACS set from one
 * post to the next. Status moves through Connecting and Transaction, then to Idel on success or
 * Failed on an I/O error. close() follows in either case.
 */
package com.zalverex.tm.cpe.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zalverex.tm.cpe.core.CpeContext;
import com.zalverex.tm.cpe.rpc.RpcEnvelope;
import com.zalverex.tm.log.LogSink;
import com.zalverex.tm.log.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The connection to the ACS: one session (message what=1) posts each queued RPC to the ACS URL (the
 * "acs_url" setting), reads the answer, then posts an empty body, to which the ACS answers with no
 * content when it has nothing to ask, and the session ends. With nothing queued no session opens.
 */
public class AcsConnection extends CpeConnection {

    private static final LogSink LOG = LoggerFactory.getLogger(AcsConnection.class);

    private final CpeContext context;

    public AcsConnection(CpeContext context, Looper looper) {
        this.context = context;
        this.handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    runSession();
                }
            }
        };
    }

    private void runSession() {
        setStatus(ConnectionStatus.Connecting);
        // The URL is read afresh for each session; an empty one fails only once an RPC is posted,
        // because new URL then throws MalformedURLException, an IOException, which ends in Failed.
        String url = context.getContext().getSharedPreferences("cpe_settings", Context.MODE_PRIVATE).getString("acs_url", "");
        try {
            String cookie = null;
            boolean opened = false;
            setStatus(ConnectionStatus.Transaction);
            // The loop's update part sets opened only after an RPC has been posted, so an empty
            // queue leaves it false and no closing empty post is sent.
            for (RpcEnvelope e; (e = context.getSession().nextRpc()) != null; opened = true) {
                cookie = post(url, e.getMethod().toXml(), cookie);
            }
            if (opened) {
                post(url, "", cookie);
            }
            setStatus(ConnectionStatus.Idel);
        } catch (IOException e) {
            LOG.error("ACS session failed: " + e);
            setStatus(ConnectionStatus.Failed);
        }
        close();
    }

    /** Posts one body; returns the session cookie the ACS set, or the one given. */
    private String post(String url, String body, String cookie) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            if (cookie != null) {
                conn.setRequestProperty("Cookie", cookie);
            }
            byte[] data = body.getBytes("UTF-8");
            // The fixed length must be set before getOutputStream, and it is the UTF-8 byte count,
            // not the character count.
            conn.setFixedLengthStreamingMode(data.length);
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            int code = conn.getResponseCode();
            // Only 200 and 204 count as answers; any other code becomes an IOException and fails
            // the whole session.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_NO_CONTENT) {
                throw new IOException("ACS answered " + code);
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            InputStream in = conn.getInputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            LOG.info("ACS answered " + code + ": " + answer.toString("UTF-8"));
            String set = conn.getHeaderField("Set-Cookie");
            // Keeps only the part before the first ';': "Set-Cookie: sid=42; Path=/" gives
            // "sid=42", which the next post sends as its Cookie header.
            return set != null ? set.split(";")[0] : cookie;
        } finally {
            conn.disconnect();
        }
    }

    @Override
    protected void onClose() {
    }
}
