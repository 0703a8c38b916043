/*
 * Stands in for every server the app talks to: the content API (beta.api.*.example), the account SDK server and
 * its billing server, Google's and Facebook's APIs, the DRM licence servers, the font pack and the hosts of book,
 * comic, audio and image files. It is one small HTTP proxy on the loopback address; start() points the JVM's
 * standard proxy settings at it, so the URLs in the code stay as written. Plain http arrives with absolute URIs;
 * https arrives as CONNECT and is answered with TLS under a self-signed certificate (made with the JDK's keytool
 * into target/stand-in-server) that the JVM is made to trust. Answers come from the data in stubs/server/data.
 */
package stubs.server;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.net.ssl.*;

public final class StandInServer {
    static final File DATA = new File("stubs/server/data");
    // one folder per JVM: test JVMs starting side by side each make and trust their own key pair
    static final File WORK = new File("target/stand-in-server/" + ProcessHandle.current().pid());
    private static final char[] PASS = "stand-in".toCharArray();
    /** Host names the code and the data name ("*.example" covers the single-label placeholder hosts). */
    private static final String[] HOSTS = {"*.example", "*.api.service.example", "*.api.reader.example",
            "*.api.bookapp.example", "*.company.example", "*.reader.example", "*.bookapp.example", "*.callservice.example",
            "*.avatar-host.example", "example.com", "*.example.com", "www.googleapis.com", "graph.facebook.com"};
    private static final Map<String, Map<String, String>> RECEIVED = new java.util.concurrent.ConcurrentHashMap<>();
    private static final Set<String> FAILING = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private static ServerSocket server;
    private static SSLSocketFactory tls;
    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });

    private StandInServer() {
    }

    /** Starts once (later calls return the same port), then routes the JVM's http and https through it. */
    public static synchronized int start() {
        if (server == null) {
            try {
                SSLContext ctx = tlsContext();
                // The JDK's TLS classes set themselves up at first use, and fail to once Robolectric has put Conscrypt
                // first among the security providers: the first start (before any test) makes them set up now.
                ctx.createSSLEngine();
                tls = ctx.getSocketFactory();
                server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                POOL.execute(StandInServer::acceptLoop);
                SSLContext.setDefault(ctx);
                HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server did not start", e);
            }
        }
        String host = InetAddress.getLoopbackAddress().getHostAddress(), port = String.valueOf(server.getLocalPort());
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", port);
        return server.getLocalPort();
    }

    /** The last OTP code the account server sent to a phone number or e-mail address (null when none): tests read it. */
    public static String lastOtp(String emailOrPhone) {
        return AccountApi.lastOtp(emailOrPhone);
    }

    /** The params of the last request to an API path ("updateReadTime") or a licence server ("drm.example"), null when none came: tests read what the app sent. */
    public static Map<String, String> lastRequest(String path) {
        return RECEIVED.get(path);
    }

    /** A copy of a content table as the server holds it now (data/tables/<name>.json and the writes since): tests read what was stored. */
    public static com.google.gson.JsonArray stored(String table) {
        synchronized (ContentApi.class) {
            return ContentApi.table(table).deepCopy();
        }
    }

    /** A content table goes back to its data file, as on a server that has kept nothing yet (a test's own start). */
    public static void reset(String table) {
        ContentApi.reset(table);
    }

    /** Makes an API path ("getRandomQuote") answer HTTP 500, as a server in trouble does, until called with false. */
    public static void fail(String path, boolean failing) {
        if (failing) FAILING.add(path); else FAILING.remove(path);
    }

    /** Makes the access tokens given so far expired (the account server then answers -103 until a refresh). */
    public static void expireAccessTokens() {
        AccountApi.expireAccessTokens();
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("stand-in server: proxy on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + start()
                + ", trust store " + System.getProperty("javax.net.ssl.trustStore") + " (password stand-in)");
        Thread.currentThread().join();
    }

    /** Key pair made by keytool at first start; the trust store holding its certificate becomes the JVM's. */
    private static SSLContext tlsContext() throws Exception {
        StringBuilder san = new StringBuilder("SAN=ip:" + InetAddress.getLoopbackAddress().getHostAddress());
        for (String h : HOSTS) san.append(",dns:").append(h);
        String tag = Integer.toHexString(san.toString().hashCode());
        File keys = new File(WORK, "server-" + tag + ".p12"), trust = new File(WORK, "trust-" + tag + ".p12");
        WORK.mkdirs();
        if (!keys.isFile()) {
            // made under a temporary name and moved in place
            File tmp = File.createTempFile("server", ".p12", WORK);
            tmp.delete();
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=stand-in server", "-ext", san.toString(), "-storetype", "PKCS12",
                    "-keystore", tmp.getPath(), "-storepass", new String(PASS), "-keypass", new String(PASS))
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool: " + out);
            Files.move(tmp.toPath(), keys.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, PASS);
        }
        if (!trust.isFile()) {
            KeyStore ts = KeyStore.getInstance("PKCS12");
            ts.load(null, PASS);
            ts.setCertificateEntry("stand-in", ks.getCertificate("stand-in"));
            File tmp = File.createTempFile("trust", ".p12", WORK);
            try (OutputStream out = new FileOutputStream(tmp)) {
                ts.store(out, PASS);
            }
            Files.move(tmp.toPath(), trust.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASS));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS);
        KeyStore ts = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(trust)) {
            ts.load(in, PASS);
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ts);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return ctx;
    }

    private static void acceptLoop() {
        while (true) {
            try {
                Socket s = server.accept();
                POOL.execute(() -> serve(s, null));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One connection: requests one after another (keep-alive); CONNECT turns it into a TLS connection. */
    private static void serve(Socket s, String tunnelHost) {
        try (Socket sock = s) {
            InputStream in = new BufferedInputStream(sock.getInputStream());
            OutputStream out = new BufferedOutputStream(sock.getOutputStream());
            while (true) {
                Req r = Req.read(in, tunnelHost);
                if (r == null) return;
                if ("CONNECT".equals(r.method)) {
                    out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    SSLSocket ssl = (SSLSocket) tls.createSocket(sock, r.host, 443, true);
                    ssl.setUseClientMode(false);
                    ssl.startHandshake();
                    serve(ssl, r.host);
                    return;
                }
                Reply reply;
                try {
                    reply = route(r);
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = Reply.text(500, String.valueOf(e));
                }
                reply.write(out, "HEAD".equals(r.method));
                if ("close".equalsIgnoreCase(r.headers.get("connection"))) return;
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    static Reply route(Req r) throws IOException {
        String h = r.host;
        if (h.startsWith("drm.") || h.startsWith("license-server.")) {
            RECEIVED.put(h, r.params());
            return Reply.text(403, "licence refused");
        }
        if (r.path.endsWith("/fonts.zip")) return Reply.file(fontPack(), r.headers.get("range"));
        if (r.path.startsWith("/files/")) {
            File f = new File(DATA, r.path.substring(1));
            boolean inside = f.getCanonicalPath().startsWith(DATA.getCanonicalPath() + File.separator);
            return inside && f.isFile() ? Reply.file(f, r.headers.get("range")) : Reply.text(404, "no such file");
        }
        if (h.endsWith("company.example") || h.equals("example.com")) return AccountApi.answer(r);
        if (h.endsWith("googleapis.com") || h.endsWith("facebook.com")) {
            return Reply.json(401, "{\"error\":{\"code\":401,\"message\":\"no valid credentials\"}}");
        }
        RECEIVED.put(r.path.replaceAll("^/+|/+$", ""), r.params());
        if (FAILING.contains(r.path.replaceAll("^/+|/+$", ""))) return Reply.text(500, "server error");
        return ContentApi.answer(r);
    }

    /** The reader's font pack: one font of the machine's, under minion/ as the app's check expects. */
    private static synchronized File fontPack() throws IOException {
        File zip = new File(WORK, "fonts.zip");
        if (zip.isFile()) return zip;
        File font;
        try (java.util.stream.Stream<java.nio.file.Path> all = Files.walk(new File("/usr/share/fonts").toPath())) {
            font = all.filter(p -> p.toString().endsWith(".ttf")).map(java.nio.file.Path::toFile).min(Comparator.comparingLong(File::length))
                    .orElseThrow(() -> new IOException("no font under /usr/share/fonts"));
        }
        WORK.mkdirs();
        File tmp = File.createTempFile("fonts", ".zip", WORK);
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(tmp))) {
            z.putNextEntry(new ZipEntry("minion/"));
            z.putNextEntry(new ZipEntry("minion/" + font.getName()));
            z.write(Files.readAllBytes(font.toPath()));
            z.closeEntry();
        }
        Files.move(tmp.toPath(), zip.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        return zip;
    }

    /** A request as it arrived, its params taken from the query, a form body or a JSON body. */
    static final class Req {
        String method, host, path, query = "";
        final Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];
        private Map<String, String> params;

        static Req read(InputStream in, String tunnelHost) throws IOException {
            String line = readLine(in);
            while (line != null && line.isEmpty()) line = readLine(in);
            if (line == null) return null;
            String[] parts = line.split(" ");
            if (parts.length < 2) return null;
            Req r = new Req();
            r.method = parts[0].toUpperCase(Locale.ROOT);
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int c = h.indexOf(':');
                if (c > 0) r.headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
            }
            String target = parts[1];
            if (r.method.equals("CONNECT")) {
                r.host = target.replaceFirst(":\\d+$", "");
                r.path = "";
                return r;
            }
            if (target.startsWith("http://") || target.startsWith("https://")) {
                URI u = URI.create(target);
                r.host = u.getHost();
                target = u.getRawPath() + (u.getRawQuery() == null ? "" : "?" + u.getRawQuery());
            } else {
                r.host = tunnelHost != null ? tunnelHost : String.valueOf(r.headers.get("host")).replaceFirst(":\\d+$", "");
            }
            int q = target.indexOf('?');
            r.path = q < 0 ? target : target.substring(0, q);
            if (q >= 0) r.query = target.substring(q + 1);
            if (r.path.isEmpty()) r.path = "/";
            String length = r.headers.get("content-length");
            if (length != null) {
                r.body = readN(in, Integer.parseInt(length));
            } else if ("chunked".equalsIgnoreCase(r.headers.get("transfer-encoding"))) {
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                    all.write(readN(in, n));
                }
                while (!readLine(in).isEmpty()) { /* trailers */ }
                r.body = all.toByteArray();
            }
            return r;
        }

        Map<String, String> params() {
            if (params != null) return params;
            params = new LinkedHashMap<>();
            decodeForm(query, params);
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try {
                    for (Map.Entry<String, com.google.gson.JsonElement> e
                            : com.google.gson.JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                        com.google.gson.JsonElement v = e.getValue();
                        params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                } catch (RuntimeException ignored) {
                    // not JSON after all
                }
            } else if (!text.isEmpty()) {
                decodeForm(text, params);
            }
            return params;
        }

        String param(String name) {
            String v = params().get(name);
            return v == null ? "" : v;
        }

        private static void decodeForm(String text, Map<String, String> into) {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int e = pair.indexOf('=');
                try {
                    into.put(URLDecoder.decode(e < 0 ? pair : pair.substring(0, e), "UTF-8"),
                            e < 0 ? "" : URLDecoder.decode(pair.substring(e + 1), "UTF-8"));
                } catch (IllegalArgumentException | UnsupportedEncodingException bad) {
                    into.put(pair, "");
                }
            }
        }

        private static String readLine(InputStream in) throws IOException {
            StringBuilder b = new StringBuilder();
            for (int c; (c = in.read()) != '\n'; ) {
                if (c < 0) return b.length() == 0 ? null : b.toString();
                if (c != '\r') b.append((char) c);
            }
            return b.toString();
        }

        private static byte[] readN(InputStream in, int n) throws IOException {
            byte[] b = new byte[n];
            for (int off = 0, k; off < n; off += k) {
                if ((k = in.read(b, off, n - off)) < 0) throw new EOFException();
            }
            return b;
        }
    }

    /** An answer: status, content type, body; files answer byte ranges when asked. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, String json) {
            return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply file(File f, String range) throws IOException {
            String n = f.getName().toLowerCase(Locale.ROOT), type = n.endsWith(".png") ? "image/png"
                    : n.endsWith(".jpg") ? "image/jpeg" : n.endsWith(".wav") ? "audio/wav" : n.endsWith(".mp3") ? "audio/mpeg"
                    : n.endsWith(".epub") ? "application/epub+zip" : n.endsWith(".zip") ? "application/zip"
                    : n.endsWith(".json") ? "application/json" : "application/octet-stream";
            byte[] all = Files.readAllBytes(f.toPath());
            if (range != null && range.startsWith("bytes=")) {
                String[] se = range.substring(6).split("-", 2);
                int start = se[0].isEmpty() ? Math.max(0, all.length - Integer.parseInt(se[1])) : Integer.parseInt(se[0]);
                int end = se[0].isEmpty() || se[1].isEmpty() ? all.length - 1 : Math.min(all.length - 1, Integer.parseInt(se[1]));
                if (start >= all.length) return text(416, "range not satisfiable");
                Reply r = new Reply(206, type, Arrays.copyOfRange(all, start, end + 1));
                r.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + all.length);
                return r;
            }
            Reply r = new Reply(200, type, all);
            r.headers.put("Accept-Ranges", "bytes");
            return r;
        }

        void write(OutputStream out, boolean head) throws IOException {
            StringBuilder h = new StringBuilder("HTTP/1.1 ").append(status).append(status < 300 ? " OK" : " Error")
                    .append("\r\nContent-Type: ").append(type).append("\r\nContent-Length: ").append(body.length).append("\r\n");
            for (Map.Entry<String, String> e : headers.entrySet()) h.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
            out.write(h.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
            if (!head) out.write(body);
            out.flush();
        }
    }
}
