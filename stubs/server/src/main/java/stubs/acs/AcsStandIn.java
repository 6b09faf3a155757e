package stubs.acs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the agent's ACS (the TR-069 auto-configuration server), which cannot be had here and
 * would command other machines. On loopback it follows the CWMP session: an Inform is recorded and
 * answered with an InformResponse (same cwmp:ID, MaxEnvelopes 1) and a session cookie; the CPE's empty
 * POST in that session is answered 204, which ends the session. A session that does not open with an
 * Inform (a POST without an open session's cookie) is refused with HTTP 400 and counted. It sends no
 * RPCs of its own.
 */
public class AcsStandIn implements AutoCloseable {

    private static final Pattern ID = Pattern.compile("<cwmp:ID[^>]*>([^<]*)</cwmp:ID>");

    private final HttpServer server;

    private final List<String> informs = new ArrayList<>();

    private final Set<String> openSessions = new HashSet<>();

    private int sessionsEnded;

    private int refused;

    public AcsStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/acs", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/acs";
    }

    /** The Inform bodies received, in order. */
    public synchronized List<String> informs() {
        return new ArrayList<>(informs);
    }

    public synchronized int sessionsEnded() {
        return sessionsEnded;
    }

    /** Sessions that did not open with an Inform. */
    public synchronized int refused() {
        return refused;
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        boolean inSession;
        synchronized (this) {
            inSession = cookie != null && openSessions.contains(cookie);
        }
        if (!"POST".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(405, -1);
        } else if (!inSession && !body.contains("<cwmp:Inform>")) {
            synchronized (this) {
                refused++;
            }
            ex.sendResponseHeaders(400, -1);
        } else if (body.isEmpty()) {
            synchronized (this) {
                openSessions.remove(cookie);
                sessionsEnded++;
            }
            ex.sendResponseHeaders(204, -1);
        } else if (body.contains("<cwmp:Inform>")) {
            String session = "session=" + UUID.randomUUID();
            synchronized (this) {
                informs.add(body);
                openSessions.add(session);
            }
            Matcher m = ID.matcher(body);
            String id = m.find() ? m.group(1) : "";
            byte[] answer = ("<?xml version='1.0' encoding='UTF-8'?><SOAP-ENV:Envelope"
                    + " xmlns:SOAP-ENV='http://schemas.xmlsoap.org/soap/envelope/' xmlns:cwmp='urn:dslforum-org:cwmp-1-0'>"
                    + "<SOAP-ENV:Header><cwmp:ID SOAP-ENV:mustUnderstand='1'>" + id + "</cwmp:ID></SOAP-ENV:Header>"
                    + "<SOAP-ENV:Body><cwmp:InformResponse><MaxEnvelopes>1</MaxEnvelopes></cwmp:InformResponse>"
                    + "</SOAP-ENV:Body></SOAP-ENV:Envelope>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
            ex.getResponseHeaders().add("Set-Cookie", session);
            ex.sendResponseHeaders(200, answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        } else {
            ex.sendResponseHeaders(400, -1);
        }
        ex.close();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
