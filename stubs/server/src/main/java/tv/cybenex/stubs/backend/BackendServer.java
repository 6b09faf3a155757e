/*
 * A stand-in for the TV app's backend (its JSON API, search service, programme list, captcha and poster images,
 * illustration page, ad-config server and media), which cannot be had here. An HTTPS server on 127.0.0.1
 * (the app's HttpClient only speaks HttpsURLConnection) with a certificate made at start by the JDK's
 * keytool; the JVM running the app trusts it through javax.net.ssl.trustStore (see trustStore()).
 * Every answer is computed from the request and the data file backend/backend.json. Every account is
 * unpaid: only test code gives an account a service, through grantService().
 * Start by hand: java -cp stubs/server/target/classes:gson.jar tv.cybenex.stubs.backend.BackendServer [port] [app system.properties]
 */
package tv.cybenex.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class BackendServer {
    public static final int DEFAULT_PORT = 8443;
    private static final String STORE_PASSWORD = "changeit";

    private final JsonObject data;
    private final Properties appProperties;
    private final Path tlsDir;
    private final int port;
    private final SecureRandom random = new SecureRandom();
    private HttpsServer server;

    private final Map<String, String> tokens = new ConcurrentHashMap<>();           // token -> user
    private final Map<String, String> passwords = new ConcurrentHashMap<>();        // user -> password
    private final Map<String, List<JsonObject>> services = new ConcurrentHashMap<>(); // user -> services (tests only)
    private final Map<String, String> qrSessions = new ConcurrentHashMap<>();       // session -> "" (waiting) or user
    private final Map<String, String> passcodes = new ConcurrentHashMap<>();        // user -> passcode issued
    private final Map<String, Map<String, JsonObject>> clientVars = new ConcurrentHashMap<>();
    private final java.util.Set<String> downOrigins = ConcurrentHashMap.newKeySet();  // media origins taken down by a test
    private final List<String> captchas = new CopyOnWriteArrayList<>();
    private volatile String lastQrSession;
    private volatile int latestVersion, minimumVersion;                          // releases of the app
    private final List<String> usedCoupons = new CopyOnWriteArrayList<>();
    private final List<String> logs = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> pageViews = new ConcurrentHashMap<>();

    /** port 8443 by default; appProperties: the app's assets/system.properties (its key and iv seal header_key). */
    public BackendServer(int port, Path appPropertiesFile, Path tlsDir) throws IOException {
        this.port = port;
        this.tlsDir = tlsDir;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/backend.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        appProperties = new Properties();
        if (appPropertiesFile != null && Files.exists(appPropertiesFile)) {
            try (InputStream in = Files.newInputStream(appPropertiesFile)) {
                this.appProperties.load(in);
            }
        }
        publishVersion(data.get("latestVersion").getAsInt(), data.get("minimumVersion").getAsInt());
        for (JsonElement a : data.getAsJsonArray("accounts")) {
            passwords.put(str(a, "fsUSER"), str(a, "fsPASSWORD"));
        }
    }

    /** The default places: port 8443, the app's ../src/main/assets/system.properties, target/backend-tls. */
    public static BackendServer start() throws Exception {
        Path props = Paths.get("src/main/assets/system.properties");
        if (!Files.exists(props)) props = Paths.get("../src/main/assets/system.properties");
        BackendServer s = new BackendServer(DEFAULT_PORT, props, Paths.get("target/backend-tls"));
        s.open();
        return s;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path props = Paths.get(args.length > 1 ? args[1] : "src/main/assets/system.properties");
        BackendServer s = new BackendServer(port, props, Paths.get("target/backend-tls"));
        s.open();
        System.out.println("backend stand-in on https://127.0.0.1:" + port + "/ ; trust store " + s.trustStore()
                + " (password " + STORE_PASSWORD + ")");
    }

    /** Binds the port (waiting up to a minute while another run holds it) and serves. */
    public void open() throws Exception {
        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore(), STORE_PASSWORD.toCharArray());
        ssl.init(kmf.getKeyManagers(), null, null);
        for (int i = 0; ; i++) {
            try {
                server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                break;
            } catch (BindException e) {
                if (i >= 120) throw e;
                Thread.sleep(500);
            }
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        for (JsonObject v : vodsOfType(null)) v.addProperty("fsHEAD_FRAME", base() + str(v, "fsHEAD_FRAME")); // served by poster()
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** The trust store (PKCS12, password "changeit") holding the server's certificate. */
    public Path trustStore() {
        return tlsDir.resolve("trust.p12");
    }

    /** Sets javax.net.ssl.trustStore of this JVM to trustStore(): for a test JVM that runs the app. */
    public void trustInThisJvm() {
        System.setProperty("javax.net.ssl.trustStore", trustStore().toAbsolutePath().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    // ---- calls for tests and for what a phone would do ----

    /** Test code only: gives an account a purchased service. */
    public void grantService(String user, String purchaseName, int days) {
        JsonObject s = new JsonObject();
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        Date now = new Date();
        s.addProperty("fsPURCHASE_NAME", purchaseName);
        s.addProperty("fdSTART_DATE", f.format(now));
        s.addProperty("fdEND_DATE", f.format(new Date(now.getTime() + days * 86400000L)));
        services.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>()).add(s);
    }

    /** Test code only: a media origin ("media" or "edge") that answers 503, as in an outage; null brings every origin back. */
    public void takeDown(String origin) {
        if (origin == null) downOrigins.clear(); else downOrigins.add(origin);
    }

    /** What the publisher does on a release: the latest version, and the oldest that may still run. */
    public void publishVersion(int latest, int minimum) {
        latestVersion = latest;
        minimumVersion = minimum;
    }

    /** What a phone does after scanning the QR code: marks the session signed in as user. */
    public boolean confirmQr(String sessionId, String user) {
        if (!qrSessions.containsKey(sessionId) || !passwords.containsKey(user)) return false;
        qrSessions.put(sessionId, user);
        return true;
    }

    /** The passcode last sent (by SMS, in the real service) to a phone number. */
    public String passcodeFor(String user) {
        return passcodes.get(user);
    }

    /** The code drawn on the last captcha image. */
    public String lastCaptcha() {
        return captchas.isEmpty() ? null : captchas.get(captchas.size() - 1);
    }

    /** The session the last QR code drawn carries: what a phone reads when it scans the code. */
    public String lastQrSession() {
        return lastQrSession;
    }

    public List<String> logs() {
        return logs;
    }

    // ---- TLS material ----

    private KeyStore keyStore() throws Exception {
        Files.createDirectories(tlsDir);
        Path ks = tlsDir.resolve("server.p12");
        Path cert = tlsDir.resolve("server.cer");
        synchronized (BackendServer.class) {
            if (!Files.exists(ks) || !Files.exists(trustStore())) {
                Files.deleteIfExists(ks);
                Files.deleteIfExists(trustStore());
                keytool("-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=localhost", "-ext", "SAN=IP:127.0.0.1,DNS:localhost",
                        "-keystore", ks.toString(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
                keytool("-exportcert", "-rfc", "-alias", "backend", "-keystore", ks.toString(), "-storepass", STORE_PASSWORD,
                        "-file", cert.toString());
                keytool("-importcert", "-noprompt", "-alias", "backend", "-file", cert.toString(),
                        "-keystore", trustStore().toString(), "-storetype", "PKCS12", "-storepass", STORE_PASSWORD);
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(ks)) {
            store.load(in, STORE_PASSWORD.toCharArray());
        }
        return store;
    }

    private static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>();
        cmd.add(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString());
        for (String a : args) cmd.add(a);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    // ---- dispatch ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject req = body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String token = identity(req, ex.getRequestHeaders().getFirst("fsVALUE"));
            String[] seg = path.substring(1).split("/");
            String p = path.toLowerCase();

            if (p.startsWith("/vod/getvod")) {
                vod(ex, seg);
            } else if (p.equals("/proglist/list.txt")) {
                send(ex, 200, "text/html", programmes().toString());
            } else if (p.equals("/portal-search/search/getsearchcount")) {
                send(ex, 200, "application/json", searchCount(query.get("fsKEYWORD")).toString());
            } else if (p.equals("/portal-search/search/getsearchresult")) {
                send(ex, 200, "application/json", searchResult(query.get("fsTYPE"), query.get("fsKEYWORD")).toString());
            } else if (p.equals("/validatecode.aspx")) {
                send(ex, 200, "image/png", captcha());
            } else if (p.startsWith("/img/")) {
                poster(ex, path);
            } else if (p.startsWith("/app/tvillustration/index.html")) {
                send(ex, 200, "text/html; charset=utf-8", illustration());
            } else if (p.equals("/tvapi/data/getad.ashx")) {
                send(ex, 200, "application/json", ads(query.get("ContentType")).toString());
            } else if (p.equals("/tvapi/data/adlog.ashx")) {
                logs.add("ad:" + ex.getRequestURI().getRawQuery());
                send(ex, 200, "text/plain", "OK");
            } else if (p.startsWith("/media/") || p.startsWith("/edge/media/")) {
                if (downOrigins.contains(seg[0])) send(ex, 503, "text/plain", "origin down");
                else media(ex, seg[0].equals("edge") ? java.util.Arrays.copyOfRange(seg, 1, seg.length) : seg);
            } else if (p.startsWith("/app/getupdatecontent/")) {
                ok(ex, updateContent(seg.length > 2 ? seg[2] : "0"));
            } else {
                api(ex, p, req, token);
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private void api(HttpExchange ex, String p, JsonObject req, String token) throws Exception {
        String user = token == null ? null : tokens.get(token);
        switch (p) {
            case "/app/getappconfig": ok(ex, appConfig(req)); return;
            case "/app/getchannellatesttime/": ok(ex, data.get("channelUpdate")); return;
            case "/tv/getchannelset": case "/channel/getchannelset/tv": case "/channel/getchannelset/agc":
                ok(ex, data.get("channelSets")); return;
            case "/channel/getallchannel/tv": ok(ex, data.get("channels")); return;
            case "/app/getmobilevodindex": ok(ex, vodIndex()); return;
            case "/appaccount/signin": signIn(ex, req); return;
            case "/appaccount/accountislogin": ok(ex, new com.google.gson.JsonPrimitive(user != null ? "Y" : "N")); return;
            case "/appaccount/getaccountislink": link(ex, req); return;
            case "/tv/getchannelurl": channelUrl(ex, req, user); return;
            case "/app/getserviceinfo": if (user == null) fail(ex, "01"); else ok(ex, serviceList(user)); return;
            case "/app/getpurchaseinfo": if (user == null) fail(ex, "01"); else ok(ex, purchases(user)); return;
            case "/channel/addchannelpageview":
                pageViews.merge(str(req, "fs4GTV_ID"), 1, Integer::sum); ok(ex, new com.google.gson.JsonPrimitive(pageViews.get(str(req, "fs4GTV_ID")))); return;
            case "/log/addlog": logs.add(str(req, "fsNAME") + ":" + str(req, "fsCONTENT")); ok(ex, JsonNull.INSTANCE); return;
            case "/tv/membermachinebinding": machineBinding(ex, req, user); return;
            case "/app/getvodurl2": vodUrl(ex, req, user); return;
            case "/app/getclientvar": getClientVar(ex, req, user); return;
            case "/app/setclientvar": setClientVar(ex, req, user); return;
            case "/tv/getqrcode": qrCode(ex); return;
            case "/tv/cheakqrcodepolling": qrPoll(ex, req); return;
            case "/appaccount/getaccountstatus": accountStatus(ex, req); return;
            case "/appaccount/getpasscode": passcode(ex, req); return;
            case "/tv/register": register(ex, req); return;
            case "/app/usecouponcode": case "/app/registercoupon": coupon(ex, req, user); return;
            case "/appaccount/getaccountinfo": accountInfo(ex, user); return;
            default: send(ex, 404, "text/plain", "no such endpoint: " + p);
        }
    }

    // ---- config and content ----

    /** The config for the app's fsVERSION: upgrade 2 (forced) below the minimum release, 1 (offered) below the latest. */
    private JsonObject appConfig(JsonObject req) throws Exception {
        JsonObject c = data.getAsJsonObject("appConfig").deepCopy();
        int version = req.has("fsVERSION") ? req.get("fsVERSION").getAsInt() : 0;
        c.addProperty("upgrade", version < minimumVersion ? 2 : version < latestVersion ? 1 : 0);
        String plain = str(c, "headerKey");
        c.remove("headerKey");
        String key = appProperties.getProperty("key"), iv = appProperties.getProperty("iv");
        if (key != null && iv != null) {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            c.addProperty("header_key", Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))));
        }
        c.addProperty("api_domain", base());
        return c;
    }

    private JsonObject updateContent(String since) {
        long s = since.matches("\\d+") ? Long.parseLong(since) : 0;
        JsonArray vods = new JsonArray();
        for (JsonElement v : data.getAsJsonArray("vods")) {
            if (v.getAsJsonObject().get("updated").getAsLong() > s) vods.add(vodData(v.getAsJsonObject()));
        }
        JsonObject o = new JsonObject();
        o.add("vod", vods);
        o.add("channel", data.get("channelUpdate"));
        return o;
    }

    private static final String[] VOD_KEYS = {"lstTYPE", "fsVOD_NO", "fsTITLE", "fsTYPE1", "fbIS_FINAL", "fnTOTAL_EPISODE",
            "fbIS_FREE", "fsHEAD_FRAME", "fdDATE", "fbDOWN", "fcOVERSEAS", "fsVIDEO_FROM"};

    private JsonObject vodData(JsonObject v) {
        JsonObject o = new JsonObject();
        for (String k : VOD_KEYS) o.add(k, v.get(k));
        return o;
    }

    private JsonArray vodIndex() {
        JsonArray out = new JsonArray();
        for (String type : new String[]{"01", "02", "05", "07"}) {
            List<JsonObject> of = vodsOfType(type);
            JsonObject idx = new JsonObject();
            idx.addProperty("fsTYPE", type);
            of.sort(Comparator.comparingInt((JsonObject v) -> v.get("hot").getAsInt()).reversed());
            idx.add("fsHOT", vodNos(of));
            of.sort(Comparator.comparing((JsonObject v) -> str(v, "fdDATE")).reversed());
            idx.add("fsNEW", vodNos(of));
            out.add(idx);
        }
        return out;
    }

    private List<JsonObject> vodsOfType(String type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement v : data.getAsJsonArray("vods")) {
            if (type == null || type.equals(str(v, "fsTYPE1"))) l.add(v.getAsJsonObject());
        }
        return l;
    }

    private static JsonArray vodNos(List<JsonObject> vods) {
        JsonArray a = new JsonArray();
        for (JsonObject v : vods) a.add(str(v, "fsVOD_NO"));
        return a;
    }

    /** Today's programmes: each channel's slots run until the next slot (the last one until midnight). */
    private JsonArray programmes() {
        JsonArray out = new JsonArray();
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd");
        Calendar c = Calendar.getInstance();
        String today = day.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow = day.format(c.getTime());
        for (Map.Entry<String, JsonElement> ch : data.getAsJsonObject("programmes").entrySet()) {
            JsonArray slots = ch.getValue().getAsJsonArray();
            for (int i = 0; i < slots.size(); i++) {
                JsonArray slot = slots.get(i).getAsJsonArray();
                boolean last = i == slots.size() - 1;
                JsonObject o = new JsonObject();
                o.addProperty("4gtvid", ch.getKey());
                o.addProperty("sdate", today);
                o.addProperty("stime", slot.get(0).getAsString());
                o.addProperty("edate", last ? tomorrow : today);
                o.addProperty("etime", last ? "00:00" : slots.get(i + 1).getAsJsonArray().get(0).getAsString());
                o.addProperty("title", slot.get(1).getAsString());
                out.add(o);
            }
        }
        return out;
    }

    // ---- VOD catalogue: Vod/GetVod{x}Type/L, {cat}Episode/{no}, {cat}EpisodeDetail/{no}/{seq}, {cat}Related/{no}/L ----

    private void vod(HttpExchange ex, String[] seg) throws IOException {
        String name = seg[1].substring("GetVod".length());
        if (name.endsWith("Type")) {
            String type = name.substring(0, name.length() - 4);
            for (JsonElement m : data.getAsJsonObject("appConfig").getAsJsonArray("vod_menu")) {
                if (str(m, "category").equals(type)) type = str(m, "typeCode"); // the app asks by its menu's category
            }
            Map<String, JsonObject> cats = new LinkedHashMap<>();
            for (JsonObject v : vodsOfType(type)) {
                for (JsonElement t : v.getAsJsonArray("lstTYPE")) cats.putIfAbsent(str(t, "fsCODE"), t.getAsJsonObject());
            }
            JsonArray a = new JsonArray();
            cats.values().forEach(a::add);
            ok(ex, a);
            return;
        }
        JsonObject v = vodByNo(seg.length > 2 ? seg[2] : "");
        if (v == null) { fail(ex, "no such vod"); return; }
        if (name.endsWith("EpisodeDetail")) {
            int seq = Integer.parseInt(seg[3]);
            if (seq < 1 || seq > v.get("fnTOTAL_EPISODE").getAsInt()) fail(ex, "no such episode");
            else ok(ex, episode(v, seq));
        } else if (name.endsWith("Episode")) {
            JsonObject m = new JsonObject();
            m.add("fbIS_FINAL", v.get("fbIS_FINAL"));
            m.add("fnTOTAL_EPISODE", v.get("fnTOTAL_EPISODE"));
            m.add("fsPROG_NAME", v.get("fsTITLE"));
            JsonArray eps = new JsonArray();
            for (int i = 1; i <= v.get("fnTOTAL_EPISODE").getAsInt(); i++) eps.add(episode(v, i));
            m.add("lstEPISODE", eps);
            ok(ex, m);
        } else if (name.endsWith("Related")) {
            JsonArray a = new JsonArray();
            for (JsonObject o : vodsOfType(null)) {
                if (o != v && sharesCategory(o, v)) a.add(vodData(o));
            }
            ok(ex, a);
        } else {
            fail(ex, "unknown");
        }
    }

    private JsonObject vodByNo(String no) {
        for (JsonObject v : vodsOfType(null)) if (str(v, "fsVOD_NO").equals(no)) return v;
        return null;
    }

    private static boolean sharesCategory(JsonObject a, JsonObject b) {
        for (JsonElement x : a.getAsJsonArray("lstTYPE"))
            for (JsonElement y : b.getAsJsonArray("lstTYPE"))
                if (str(x, "fsCODE").equals(str(y, "fsCODE"))) return true;
        return false;
    }

    private JsonObject episode(JsonObject v, int seq) {
        JsonObject e = new JsonObject();
        e.add("title", v.get("fsTITLE"));
        e.add("type", v.get("fsTYPE1"));
        e.add("totalEpisode", v.get("fnTOTAL_EPISODE"));
        e.add("isFinal", v.get("fbIS_FINAL"));
        e.addProperty("haveWatchRecord", false);
        JsonArray right = new JsonArray();
        right.add(v.get("fbIS_FREE").getAsBoolean() || seq <= freeEpisodes() ? "free" : "member");
        e.add("fsRIGHT", right);
        e.add("fsVOD_NO", v.get("fsVOD_NO"));
        e.addProperty("fnORDER", seq);
        e.addProperty("fnEPISODE", seq);
        e.addProperty("fnSEQ", seq);
        e.addProperty("fsUNIT_NAME", "第" + seq + "集");
        for (String k : new String[]{"fnYEAR", "fsDESCRIPTION", "fsGRADED", "fnGRADED", "fsCOUNTRY", "fsDIRECTOR", "fsACTOR",
                "fsHOST", "fsGUEST", "fsVOICEACTOR", "fsHEAD_FRAME"}) {
            if (v.has(k)) e.add(k, v.get(k));
        }
        e.addProperty("lstKeyword", v.get("fsTITLE").getAsString());
        e.add("fdPLAY_DATE", v.get("fdDATE"));
        e.addProperty("fsURL_ID", str(v, "fsVOD_NO") + "-" + seq);
        return e;
    }

    private int freeEpisodes() {
        return data.getAsJsonObject("appConfig").get("vodFreeEpisode").getAsInt();
    }

    // ---- accounts ----

    private void signIn(HttpExchange ex, JsonObject req) throws IOException {
        String user = str(req, "fsUSER");
        String pwd = passwords.get(user);
        if (pwd == null) fail(ex, "帳號不存在");
        else if (!pwd.equals(str(req, "fsPASSWORD"))) fail(ex, "密碼錯誤");
        else ok(ex, new com.google.gson.JsonPrimitive(newToken(user)));
    }

    /** A partner's member id (fsUSER, of partner fsLOGIN_TYPE) linked to an account signs that account in. */
    private void link(HttpExchange ex, JsonObject req) throws IOException {
        for (JsonElement a : data.getAsJsonArray("accounts")) {
            JsonElement links = a.getAsJsonObject().get("links");
            if (links != null && str(req, "fsUSER").equals(str(links, str(req, "fsLOGIN_TYPE")))) {
                ok(ex, new com.google.gson.JsonPrimitive(newToken(str(a, "fsUSER"))));
                return;
            }
        }
        fail(ex, "01");
    }

    private String newToken(String user) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, user);
        return t;
    }

    private void machineBinding(HttpExchange ex, JsonObject req, String user) throws IOException {
        if (user == null) { fail(ex, "003"); return; }
        for (JsonElement d : data.getAsJsonArray("devices")) {
            if (d.getAsString().equalsIgnoreCase(str(req, "fsMAC_ADDRESS"))) {
                ok(ex, new com.google.gson.JsonPrimitive(user));
                return;
            }
        }
        fail(ex, "002");
    }

    private void accountStatus(HttpExchange ex, JsonObject req) throws IOException {
        JsonObject acc = account(str(req, "fsUSER"));
        JsonObject o = new JsonObject();
        o.addProperty("Registered", passwords.containsKey(str(req, "fsUSER")));
        o.addProperty("Validated", acc == null ? passwords.containsKey(str(req, "fsUSER")) : acc.get("validated").getAsBoolean());
        ok(ex, o);
    }

    private JsonObject account(String user) {
        for (JsonElement a : data.getAsJsonArray("accounts")) if (str(a, "fsUSER").equals(user)) return a.getAsJsonObject();
        return null;
    }

    private void passcode(HttpExchange ex, JsonObject req) throws IOException {
        String user = str(req, "fsUSER");
        if (!user.matches("09\\d{8}")) { fail(ex, "手機號碼格式錯誤"); return; }
        String code = String.format("%06d", random.nextInt(1000000));
        passcodes.put(user, code);
        ok(ex, new com.google.gson.JsonPrimitive("passcode sent to " + user));
    }

    private void register(HttpExchange ex, JsonObject req) throws IOException {
        String user = str(req, "fsUSER");
        String issued = passcodes.get(user);
        if (issued == null || !issued.equals(str(req, "fsPASSCODE"))) { fail(ex, "驗證碼錯誤"); return; }
        if (str(req, "fsPASSWORD").isEmpty()) { fail(ex, "密碼錯誤"); return; }
        passcodes.remove(user);
        passwords.put(user, str(req, "fsPASSWORD"));
        ok(ex, new com.google.gson.JsonPrimitive(newToken(user)));
    }

    private void qrCode(HttpExchange ex) throws IOException {
        String session = UUID.randomUUID().toString();
        qrSessions.put(session, "");
        lastQrSession = session;
        JsonObject o = new JsonObject();
        o.addProperty("SessionID", session);
        o.addProperty("Base64", Base64.getEncoder().encodeToString(qrImage(session)));
        ok(ex, o);
    }

    private void qrPoll(HttpExchange ex, JsonObject req) throws IOException {
        String user = qrSessions.get(str(req, "SessionID"));
        if (user == null) { fail(ex, "session expired"); return; }
        if (user.isEmpty()) {
            send(ex, 200, "application/json", envelope(6005, false, "waiting", JsonNull.INSTANCE));
            return;
        }
        qrSessions.remove(str(req, "SessionID"));
        JsonObject u = new JsonObject();
        u.addProperty("fsUSER_ID", user);
        u.addProperty("fsToken", newToken(user));
        ok(ex, u);
    }

    private void accountInfo(HttpExchange ex, String user) throws IOException {
        if (user == null) { fail(ex, "01"); return; }
        JsonObject acc = account(user);
        long left = 0;
        if (acc != null) {
            long used = ChronoUnit.DAYS.between(LocalDate.parse(str(acc, "trialStart")), LocalDate.now());
            left = Math.max(0, acc.get("trialDays").getAsLong() - used);
        }
        JsonObject o = new JsonObject();
        o.addProperty("fnLEFT_PROMO_DAYS", left);
        ok(ex, o);
    }

    // ---- entitlements ----

    private JsonArray serviceList(String user) {
        JsonArray a = new JsonArray();
        services.getOrDefault(user, List.of()).forEach(a::add);
        return a;
    }

    private JsonArray purchases(String user) {
        JsonArray a = new JsonArray();
        int n = 0;
        for (JsonObject s : services.getOrDefault(user, List.of())) {
            JsonObject p = new JsonObject();
            p.addProperty("fnFEE", 0);
            p.addProperty("fsORDER_NO", user + "-" + (++n));
            p.add("fdORDER_DATE", s.get("fdSTART_DATE"));
            p.add("fsSET_NAME", s.get("fsPURCHASE_NAME"));
            p.add("fsSET_ITEM_NAME", s.get("fsPURCHASE_NAME"));
            p.addProperty("fsPAY_TYPE_NAME", "test");
            p.addProperty("fsPAY_STATUS", "paid");
            p.add("fdEND_DATE", s.get("fdEND_DATE"));
            p.add("fsEXPIRATIONDATE", s.get("fdEND_DATE"));
            p.addProperty("fsBANKCODE", "");
            p.addProperty("fsUID", user);
            a.add(p);
        }
        return a;
    }

    private boolean hasService(String user) {
        return user != null && !services.getOrDefault(user, List.of()).isEmpty();
    }

    private void vodUrl(HttpExchange ex, JsonObject req, String user) throws IOException {
        String asset = str(req, "fsASSET_ID");
        int dash = asset.lastIndexOf('-');
        JsonObject v = dash > 0 ? vodByNo(asset.substring(0, dash)) : null;
        if (v == null) { fail(ex, "04"); return; }
        int seq = Integer.parseInt(asset.substring(dash + 1));
        boolean free = v.get("fbIS_FREE").getAsBoolean() || seq <= freeEpisodes();
        if (!free && user == null) { fail(ex, "01"); return; }
        if (!free && !hasService(user)) { fail(ex, "03"); return; }
        JsonObject o = new JsonObject();
        o.add("fsHEAD_FRAME", v.get("fsHEAD_FRAME"));
        // the title's midroll positions (seconds into each episode); a title without them has none
        o.add("lstTIME_CODE", v.has("lstTIME_CODE") ? v.get("lstTIME_CODE") : new JsonArray());
        JsonArray urls = new JsonArray();
        urls.add(base() + "media/" + asset + "/index.m3u8");
        o.add("flstURLs", urls);
        o.addProperty("fnALLOWTIME", -1);
        o.addProperty("fbPLAY_AD", !hasService(user));
        ok(ex, o);
    }

    private void channelUrl(HttpExchange ex, JsonObject req, String user) throws IOException {
        String id = str(req, "fs4GTV_ID");
        JsonObject ch = null;
        for (JsonElement c : data.getAsJsonArray("channels")) {
            if (str(c, "fs4GTV_ID").equals(id) || str(c, "fnID").equals(str(req, "fnCHANNEL_ID"))) ch = c.getAsJsonObject();
        }
        if (ch == null) { fail(ex, "04"); return; }
        boolean free = ch.get("fbFREE").getAsBoolean();
        if (!free && user == null) { fail(ex, "01"); return; }
        if (ch.get("fcRISTRICT").getAsBoolean() && !hasService(user)) { fail(ex, "03"); return; }
        JsonObject o = new JsonObject();
        o.addProperty("fbPLAY_AD", !hasService(user));
        o.addProperty("fnFREESTARTTIME", System.currentTimeMillis() / 1000);
        // a paid channel without a service plays only its preview window
        o.addProperty("fnALLOWTIME", free || hasService(user) ? -1 : data.get("previewSeconds").getAsInt());
        JsonArray bitrates = new JsonArray();
        bitrates.add("auto");
        o.add("flstBITRATE", bitrates);
        JsonArray urls = new JsonArray();
        urls.add(base() + "media/" + str(ch, "fs4GTV_ID") + "/index.m3u8");
        urls.add(base() + "edge/media/" + str(ch, "fs4GTV_ID") + "/index.m3u8"); // a live channel's second origin
        o.add("flstURLs", urls);
        o.add("fsHEAD_FRAME", ch.get("fsLOGO_MOBILE"));
        o.add("fsCHANNEL_NAME", ch.get("fsNAME"));
        ok(ex, o);
    }

    private void coupon(HttpExchange ex, JsonObject req, String user) throws IOException {
        String code = str(req, "CouponCode");
        if (!captchas.contains(str(req, "ValidateCode"))) { fail(ex, "驗證碼錯誤"); return; }
        captchas.remove(str(req, "ValidateCode"));
        for (JsonElement c : data.getAsJsonArray("coupons")) {
            if (str(c, "code").equalsIgnoreCase(code)) {
                if (usedCoupons.contains(code.toUpperCase())) { fail(ex, "序號已使用"); return; }
                usedCoupons.add(code.toUpperCase());
                JsonObject o = new JsonObject();
                o.add("PurchaseName", c.getAsJsonObject().get("PurchaseName"));
                o.addProperty("ExpireTime", new SimpleDateFormat("yyyy/MM/dd HH:mm")
                        .format(new Date(System.currentTimeMillis() + c.getAsJsonObject().get("hours").getAsLong() * 3600000L)));
                ok(ex, o);
                return;
            }
        }
        fail(ex, "序號錯誤");
    }

    private void getClientVar(HttpExchange ex, JsonObject req, String user) throws IOException {
        if (user == null) { fail(ex, "01"); return; }
        String no = str(req, "fsVOD_NO");
        JsonArray a = new JsonArray();
        for (JsonObject cv : clientVars.getOrDefault(user, Map.of()).values()) {
            if (no.isEmpty() || no.equals(str(cv, "fsVOD_NO"))) a.add(cv);
        }
        ok(ex, a);
    }

    private void setClientVar(HttpExchange ex, JsonObject req, String user) throws IOException {
        if (user == null) { fail(ex, "01"); return; }
        JsonObject v = vodByNo(str(req, "fsVOD_NO"));
        if (v == null) { fail(ex, "no such vod"); return; }
        JsonObject cv = new JsonObject();
        for (String k : new String[]{"fsTYPE", "fsVOD_NO", "fnSEQ", "fsPART", "fnTIME"}) cv.add(k, req.get(k));
        cv.add("fsHEAD_FRAME", v.get("fsHEAD_FRAME"));
        cv.add("fsTITLE", v.get("fsTITLE"));
        cv.add("fnEPISODE", req.get("fnSEQ"));
        cv.addProperty("fsVIDEO_FROM", Integer.parseInt(str(v, "fsVIDEO_FROM")));
        clientVars.computeIfAbsent(user, k -> new ConcurrentHashMap<>()).put(str(req, "fsVOD_NO"), cv);
        ok(ex, JsonNull.INSTANCE);
    }

    // ---- search ----

    private List<JsonObject> matches(String keyword) {
        String k = keyword == null ? "" : URLDecoder.decode(keyword, StandardCharsets.UTF_8);
        List<JsonObject> l = new ArrayList<>();
        if (k.isEmpty()) return l;
        for (JsonObject v : vodsOfType(null)) if (str(v, "fsTITLE").contains(k)) l.add(v);
        return l;
    }

    private JsonArray searchCount(String keyword) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject v : matches(keyword)) counts.merge(str(v, "fsTYPE1"), 1, Integer::sum);
        JsonArray a = new JsonArray();
        counts.forEach((t, n) -> {
            JsonObject o = new JsonObject();
            o.addProperty("fsTYPE", t);
            o.addProperty("fnTOTAL_COUNT", n);
            a.add(o);
        });
        return a;
    }

    private JsonArray searchResult(String type, String keyword) {
        JsonArray a = new JsonArray();
        for (JsonObject v : matches(keyword)) {
            if (!str(v, "fsTYPE1").equals(type)) continue;
            JsonObject o = new JsonObject();
            o.add("fsVOD_NO", v.get("fsVOD_NO"));
            o.addProperty("fnSEQ", 1);
            o.add("fsTITLE", v.get("fsTITLE"));
            o.add("fnTOTAL_EPISODE", v.get("fnTOTAL_EPISODE"));
            o.add("fbIS_FINAL", v.get("fbIS_FINAL"));
            o.add("fsIMAGE", v.get("fsHEAD_FRAME"));
            o.add("fdDATE", v.get("fdDATE"));
            a.add(o);
        }
        return a;
    }

    // ---- ads, pages, images, media ----

    private JsonObject ads(String contentType) {
        JsonObject o = new JsonObject();
        o.add("preroll", new JsonArray());
        o.add("midroll", new JsonArray());
        for (JsonElement e : data.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (!str(ad, "ContentType").equalsIgnoreCase(contentType)) continue;
            JsonObject tag = new JsonObject();
            for (String k : new String[]{"media_type", "schema", "project", "vendor", "tag_id", "remark", "reuse"}) tag.add(k, ad.get(k));
            JsonObject d = new JsonObject();
            d.addProperty("tag", base() + "tvapi/vast/" + str(ad, "tag_id") + ".xml?ts=[timestamp]");
            tag.add("data", d);
            o.getAsJsonArray(str(ad, "slot")).add(tag);
        }
        return o;
    }

    private String illustration() {
        StringBuilder sb = new StringBuilder("<html><body><h1>頻道說明</h1><ul>");
        for (JsonElement c : data.getAsJsonArray("channels")) {
            sb.append("<li>").append(str(c, "fnCHANNEL_NO")).append(' ').append(str(c, "fsNAME")).append("</li>");
        }
        return sb.append("</ul></body></html>").toString();
    }

    private byte[] captcha() throws IOException {
        String code = String.format("%04d", random.nextInt(10000));
        captchas.add(code);
        BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));
        g.drawString(code, 10, 22);
        g.dispose();
        return png(img);
    }

    /** A title's poster (its fsHEAD_FRAME): a JPEG of one colour, its own among the titles, with the title's number on it. */
    private void poster(HttpExchange ex, String path) throws IOException {
        List<JsonObject> vods = vodsOfType(null);
        for (int i = 0; i < vods.size(); i++) {
            if (!str(vods.get(i), "fsHEAD_FRAME").endsWith(path)) continue;
            BufferedImage img = new BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor(i * 0.618f % 1, 0.6f, 0.8f));
            g.fillRect(0, 0, 200, 300);
            g.setColor(Color.WHITE);
            g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 40));
            g.drawString(str(vods.get(i), "fsVOD_NO"), 50, 160);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            send(ex, 200, "image/jpeg", out.toByteArray());
            return;
        }
        send(ex, 404, "text/plain", "no such image");
    }

    /** The session id drawn as a grid of its bits (what a phone would read back). */
    private static byte[] qrImage(String session) throws IOException {
        byte[] bits = session.getBytes(StandardCharsets.US_ASCII);
        int side = (int) Math.ceil(Math.sqrt(bits.length * 8.0));
        BufferedImage img = new BufferedImage(side * 4, side * 4, BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, side * 4, side * 4);
        g.setColor(Color.BLACK);
        for (int i = 0; i < bits.length * 8; i++) {
            if ((bits[i / 8] >> (7 - i % 8) & 1) == 1) g.fillRect((i % side) * 4, (i / side) * 4, 4, 4);
        }
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /**
     * media/{asset}/index.m3u8 is a master playlist of the renditions in the data file; media/{asset}/{rendition}/index.m3u8
     * lists ten-second segments {n}.ts of MPEG-TS: a PAT, a PMT, the SPS (the rendition's size)/PPS, null packets.
     */
    private void media(HttpExchange ex, String[] seg) throws IOException {
        if (seg.length < 3) { send(ex, 404, "text/plain", "no media"); return; }
        String asset = seg[1];
        boolean known = vodByNo(asset.contains("-") ? asset.substring(0, asset.lastIndexOf('-')) : "") != null;
        for (JsonElement c : data.getAsJsonArray("channels")) known |= str(c, "fs4GTV_ID").equals(asset);
        JsonObject rendition = null;
        for (JsonElement r : data.getAsJsonArray("renditions")) if (seg.length == 4 && str(r, "name").equals(seg[2])) rendition = r.getAsJsonObject();
        if (!known || seg.length > 4 || seg.length == 4 && rendition == null) { send(ex, 404, "text/plain", "no media"); return; }
        if (seg.length == 3 && seg[2].equals("index.m3u8")) {
            StringBuilder sb = new StringBuilder("#EXTM3U\n");
            for (JsonElement r : data.getAsJsonArray("renditions")) {
                sb.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(str(r, "bandwidth")).append(",RESOLUTION=").append(str(r, "width"))
                        .append('x').append(str(r, "height")).append(",CODECS=\"avc1.42c01f\"\n").append(str(r, "name")).append("/index.m3u8\n");
            }
            send(ex, 200, "application/vnd.apple.mpegurl", sb.toString());
        } else if (rendition == null) {
            send(ex, 404, "text/plain", "no media");
        } else if (seg[3].equals("index.m3u8")) {
            StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int i = 0; i < 3; i++) sb.append("#EXTINF:10.0,\n").append(i).append(".ts\n");
            send(ex, 200, "application/vnd.apple.mpegurl", sb.append("#EXT-X-ENDLIST\n").toString());
        } else {
            byte[] ts = new byte[188 * 16];
            for (int i = 0; i < ts.length; i += 188) {
                ts[i] = 0x47; ts[i + 1] = 0x1f; ts[i + 2] = (byte) 0xff; ts[i + 3] = 0x10;
            }
            // a PAT, a PMT (program 1: an H.264 stream on PID 0x100) and a PES with the stream's SPS (16x16) and PPS
            // first: without them no player can prepare the stream
            section(ts, 0, 0x0000, new byte[]{0x00, (byte) 0xb0, 0x0d, 0x00, 0x01, (byte) 0xc1, 0x00, 0x00, 0x00, 0x01, (byte) 0xf0, 0x00});
            section(ts, 188, 0x1000, new byte[]{0x02, (byte) 0xb0, 0x12, 0x00, 0x01, (byte) 0xc1, 0x00, 0x00, (byte) 0xe1, 0x00,
                    (byte) 0xf0, 0x00, 0x1b, (byte) 0xe1, 0x00, (byte) 0xf0, 0x00});
            byte[] sps = sps(rendition.get("width").getAsInt(), rendition.get("height").getAsInt());
            byte[] pes = new byte[sps.length + 38];
            System.arraycopy(new byte[]{0x00, 0x00, 0x01, (byte) 0xe0, 0x00, 0x00, (byte) 0x80, (byte) 0x80, 0x05, 0x21, 0x00, 0x01, 0x00, 0x01,
                    0x00, 0x00, 0x00, 0x01, 0x09, (byte) 0xf0, 0x00, 0x00, 0x00, 0x01}, 0, pes, 0, 24);
            System.arraycopy(sps, 0, pes, 24, sps.length);
            System.arraycopy(new byte[]{0x00, 0x00, 0x00, 0x01, 0x68, (byte) 0xce, 0x3c, (byte) 0x80, 0x00, 0x00, 0x00, 0x01, 0x09, (byte) 0xf0},
                    0, pes, 24 + sps.length, 14);
            ts[377] = 0x41;
            ts[378] = 0x00;
            System.arraycopy(pes, 0, ts, 380, pes.length);
            send(ex, 200, "video/mp2t", ts);
        }
    }

    /** A baseline-profile (level 3.1) SPS NAL unit for a width x height picture, cropped from whole macroblocks. */
    private static byte[] sps(int width, int height) {
        int wMbs = (width + 15) / 16, hMbs = (height + 15) / 16, cropRight = (wMbs * 16 - width) / 2, cropBottom = (hMbs * 16 - height) / 2;
        StringBuilder bits = new StringBuilder();
        for (int v : new int[]{0, 0, 2, 1}) ue(bits, v); // id, log2_max_frame_num-4, poc type, ref frames
        bits.append('0'); // no gaps in frame_num
        ue(bits, wMbs - 1);
        ue(bits, hMbs - 1);
        bits.append("11").append(cropRight + cropBottom > 0 ? '1' : '0'); // frames only, direct 8x8, cropping
        if (cropRight + cropBottom > 0) for (int v : new int[]{0, cropRight, 0, cropBottom}) ue(bits, v);
        bits.append("01"); // no VUI, stop bit
        while (bits.length() % 8 != 0) bits.append('0');
        byte[] out = new byte[4 + bits.length() / 8];
        out[0] = 0x67; out[1] = 0x42; out[2] = (byte) 0xc0; out[3] = 0x1f;
        for (int i = 4; i < out.length; i++) out[i] = (byte) Integer.parseInt(bits.substring((i - 4) * 8, (i - 3) * 8), 2);
        return out;
    }

    /** Appends v as an unsigned Exp-Golomb code. */
    private static void ue(StringBuilder bits, int v) {
        String b = Integer.toBinaryString(v + 1);
        bits.append("0".repeat(b.length() - 1)).append(b);
    }

    /** The TS packet at off turned into one on pid carrying the PSI section s (pointer field 0) and its MPEG-2 CRC32. */
    private static void section(byte[] ts, int off, int pid, byte[] s) {
        ts[off + 1] = (byte) (0x40 | pid >> 8);
        ts[off + 2] = (byte) pid;
        System.arraycopy(s, 0, ts, off + 5, s.length);
        int crc = 0xffffffff;
        for (byte b : s) {
            crc ^= (b & 0xff) << 24;
            for (int k = 0; k < 8; k++) crc = crc < 0 ? crc << 1 ^ 0x04c11db7 : crc << 1;
        }
        for (int k = 0; k < 4; k++) ts[off + 5 + s.length + k] = (byte) (crc >>> 24 - 8 * k);
        for (int k = off + 9 + s.length; k < off + 188; k++) ts[k] = (byte) 0xff;
    }

    // ---- helpers ----

    private String base() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static String identity(JsonObject req, String header) {
        JsonElement cls = req.get("clsAPP_IDENTITY_VALIDATE_ARUS");
        if (cls != null && cls.isJsonObject() && !str(cls, "fsVALUE").isEmpty()) return str(cls, "fsVALUE");
        if (!str(req, "fsVALUE").isEmpty()) return str(req, "fsVALUE");
        return header == null || header.isEmpty() ? null : header;
    }

    private static String str(JsonElement o, String key) {
        JsonElement e = o.getAsJsonObject().get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(kv.substring(0, i), kv.substring(i + 1));
        }
        return m;
    }

    private static String envelope(int status, boolean success, String err, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Success", success);
        o.addProperty("ErrMessage", err);
        o.add("Data", data);
        return new Gson().toJson(o);
    }

    private static void ok(HttpExchange ex, JsonElement data) throws IOException {
        send(ex, 200, "application/json", envelope(200, true, "", data));
    }

    private static void fail(HttpExchange ex, String err) throws IOException {
        send(ex, 200, "application/json", envelope(200, false, err, JsonNull.INSTANCE));
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type.contains("charset") ? type : type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
