package stubs.files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * A stand-in for the download server of upgrade packages (its URL comes from the binder client): serves
 * one file on loopback with GET, honouring "Range: bytes=N-" (206 with Content-Range), in chunks a few
 * milliseconds apart as a slow link would, and keeps the Range header of each request.
 */
public class FileServer implements AutoCloseable {

    private static final int CHUNK = 4096;

    private final HttpServer server;

    private final byte[] file;

    private final long chunkDelayMillis;

    private final List<String> ranges = new ArrayList<>();

    public FileServer(String path, byte[] file, long chunkDelayMillis) throws IOException {
        this.file = file;
        this.chunkDelayMillis = chunkDelayMillis;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** The Range header of each GET, in order ("" for none). */
    public synchronized List<String> ranges() {
        return new ArrayList<>(ranges);
    }

    private void handle(HttpExchange ex) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        synchronized (this) {
            ranges.add(range == null ? "" : range);
        }
        int from = 0;
        if (range != null && range.matches("bytes=\\d+-")) {
            from = Integer.parseInt(range.substring(6, range.length() - 1));
        }
        try {
            if (from > file.length || (range != null && from == file.length)) {
                ex.getResponseHeaders().add("Content-Range", "bytes */" + file.length);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            ex.getResponseHeaders().add("Content-Type", "application/vnd.android.package-archive");
            if (range != null) {
                ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
                ex.sendResponseHeaders(206, file.length - from);
            } else {
                ex.sendResponseHeaders(200, file.length);
            }
            OutputStream out = ex.getResponseBody();
            for (int i = from; i < file.length; i += CHUNK) {
                out.write(file, i, Math.min(CHUNK, file.length - i));
                out.flush();
                Thread.sleep(chunkDelayMillis);
            }
            out.close();
        } catch (IOException | InterruptedException e) {
            // the client went away (the length probe, or a cancelled download)
        } finally {
            ex.close();
        }
    }

    @Override
    public void close() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }
}
