/*
 * Stand-in for the app's backend (not available): a small HTTP/1.1 server on 127.0.0.1 that works as the JVM's
 * http and https proxy, so the app's URLs stay as written. Plain http arrives in absolute form; https arrives as
 * CONNECT host:443, is answered 200 and then served inside TLS with a certificate made here by the JDK's keytool.
 * Requests under /appapi/v3_1/ go to Api (the envelope {"code","msg","data"}); version.json and the APK of the
 * update hosts, uploaded files and placeholder pictures are served here. The old index.php?r=... routes go to
 * Api.old (serveOld).
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs a loopback HTTP/1.1 proxy server. The constructor makes a self-signed key with keytool,
 * builds the trust store and SSL context from it, binds a free port and starts a daemon accept
 * thread. Each socket gets its own daemon thread running serve, which parses each request into a
 * Req and passes it to answer. A CONNECT is answered and then wraps the same socket in server-side
 * TLS, and serve recurses with the tunnel's host; answer picks Api, kept uploads, a generated PNG
 * or a 404 by path.
 */
public class StandIn {
    public static final String API_PREFIX = "/appapi/v3_1/";
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final String PASS = "standin";

    private final ServerSocket serverSocket;
    private final SSLContext sslContext;
    private final File trustStoreFile;
    public final Api api;
    /** Uploaded files by path ("/upload/7.jpg"), served back on any host. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final byte[] placeholderPng;

    public StandIn(Path dataDir) throws Exception {
        System.setProperty("java.awt.headless", "true");
        api = new Api(this, dataDir);
        placeholderPng = png(drawText("", new Color(0xB0C4DE), 64, 48));
        File keyStoreFile = makeKeyStore();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            ks.load(in, PASS.toCharArray());
        }
        // The clients' trust store holds the certificate alone, as a trusted entry.
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("standin", ks.getCertificate("standin"));
        trustStoreFile = File.createTempFile("standin-trust", ".p12");
        trustStoreFile.deleteOnExit();
        try (java.io.OutputStream out = new java.io.FileOutputStream(trustStoreFile)) {
            trust.store(out, PASS.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS.toCharArray());
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        serverSocket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "backend-stand-in");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    /** A trust store (PKCS12, password "standin") holding the stand-in's certificate: the JVM's trust store. */
    public File trustStoreFile() {
        return trustStoreFile;
    }

    /** Server side of the tunnel; as a client context it trusts only the stand-in's certificate. */
    public SSLContext sslContext() {
        return sslContext;
    }

    /** A self-signed certificate for the app's hosts, made by the JDK's keytool into a temporary keystore. */
    private static File makeKeyStore() throws Exception {
        File f = File.createTempFile("standin", ".p12");
        // keytool will not write into an existing empty file, so only the temporary name is kept.
        f.delete();
        f.deleteOnExit();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=api.carapp.example", "-storetype", "PKCS12",
                "-ext", "SAN=dns:api.carapp.example,dns:*.carapp.example,dns:update.example,dns:updates.example,"
                + "dns:*.example,dns:*.forum.example,dns:localhost",
                "-keystore", f.getPath(), "-storepass", PASS, "-keypass", PASS).redirectErrorStream(true).start();
        // The output is drained before waitFor so that a full pipe cannot stall keytool; stderr is
        // merged in and shown on failure.
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
        return f;
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket s = serverSocket.accept();
                Thread t = new Thread(() -> serve(s, "http", null), "backend-stand-in-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One connection: requests until close; a CONNECT turns the rest of the socket into TLS. */
    private void serve(Socket socket, String scheme, String tunnelHost) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                String line = readLine(in);
                if (line == null || line.isEmpty()) {
                    return;
                }
                String[] parts = line.split(" ");
                Map<String, String> headers = new LinkedHashMap<>();
                for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                    int c = h.indexOf(':');
                    headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                }
                if (parts[0].equals("CONNECT")) {
                    out.write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    out.flush();
                    String host = parts[1].substring(0, parts[1].lastIndexOf(':'));
                    // TLS is layered over the already-connected socket; with autoClose true,
                    // closing the TLS socket also closes the plain one.
                    SSLSocket tls = (SSLSocket) sslContext.getSocketFactory().createSocket(s, host, s.getPort(), true);
                    tls.setUseClientMode(false);
                    serve(tls, "https", host);
                    return;
                }
                byte[] body = readBody(in, headers);
                Req r = new Req(parts[0], parts[1], scheme, tunnelHost, headers, body);
                boolean close = "close".equalsIgnoreCase(headers.get("connection")) || parts[2].equals("HTTP/1.0");
                Answer a = answer(r);
                String head = "HTTP/1.1 " + a.status + (a.status == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + a.type
                        + "\r\nContent-Length: " + a.body.length + "\r\nConnection: " + (close ? "close" : "keep-alive") + "\r\n\r\n";
                out.write(head.getBytes(StandardCharsets.ISO_8859_1));
                out.write(a.body);
                out.flush();
                if (close) {
                    return;
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                b.write(c);
            }
        }
        // Gives null only at end of stream with nothing read; a blank line gives "", which serve
        // also takes as the end of the connection.
        return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            // Chunk sizes are hex and any extension after ';' is dropped, so "1a;x=y" reads 26
            // bytes; the CRLF after each chunk is then consumed.
            for (int n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); n > 0;
                 n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
                b.write(in.readNBytes(n));
                readLine(in);
            }
            readLine(in);
            return b.toByteArray();
        }
        String len = headers.get("content-length");
        return len == null ? new byte[0] : in.readNBytes(Integer.parseInt(len));
    }

    static class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private Answer answer(Req r) {
        String path = r.path;
        if (path.startsWith(API_PREFIX)) {
            String route = path.substring(API_PREFIX.length());
            if (route.equals("captcha/getcode")) {
                return new Answer(200, "image/png", api.captcha(r));
            }
            return json(api.call(route, r));
        }
        if (path.endsWith("/index.php") && r.param("r") != null) {
            return serveOld(r);
        }
        if (path.endsWith("/version.json")) {
            JsonObject v = api.versionInfo(r.scheme + "://" + r.host);
            return json(Api.envelope(0, "", v));
        }
        if (path.endsWith(".apk")) {
            return new Answer(200, "application/vnd.android.package-archive", api.apkBytes());
        }
        byte[] f = files.get(path);
        if (f != null) {
            return new Answer(200, path.endsWith(".mp3") ? "audio/mpeg" : "image/jpeg", f);
        }
        String p = path.toLowerCase(Locale.ROOT);
        if (p.matches(".*\\.(png|jpe?g|gif|webp)$")) {
            return new Answer(200, "image/png", placeholderPng);
        }
        return new Answer(404, "text/plain", ("no such path: " + r.host + path).getBytes(StandardCharsets.UTF_8));
    }

    /** The old API of other versions (http://api.*.example/index.php?r=v1_0|v2_0|v2_1|v3_0/...), answered by Api.old. */
    private Answer serveOld(Req r) {
        return json(api.old(r.param("r"), r));
    }

    private static Answer json(JsonObject o) {
        return new Answer(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** A file kept from an upload, served back at the returned URL. */
    String keep(String name, byte[] bytes) {
        // The number is the map size plus one, so a first upload named "my photo.jpg" is kept at
        // /upload/1-my_photo.jpg.
        String path = "/upload/" + (files.size() + 1) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, bytes);
        return "http://img.example" + path;
    }

    static BufferedImage drawText(String text, Color bg, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, h * 2 / 3));
        g.drawString(text, 6, h * 3 / 4);
        g.dispose();
        return img;
    }

    static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ImageIO.write(img, "png", b);
            return b.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** One request: query and form parameters in one map, multipart parts apart. */
    public static class Req {
        public final String method;
        public final String scheme;
        public final String host;
        public final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final Map<String, String> fileNames = new LinkedHashMap<>();
        /** The body as text (the old API's uploads send base64 as the whole body). */
        String body = "";

        Req(String method, String target, String scheme, String tunnelHost, Map<String, String> headers, byte[] body) {
            this.method = method;
            String host = tunnelHost != null ? tunnelHost : headers.getOrDefault("host", "");
            if (target.startsWith("http://") || target.startsWith("https://")) {
                int start = target.indexOf("//") + 2;
                int slash = target.indexOf('/', start);
                host = target.substring(start, slash < 0 ? target.length() : slash);
                target = slash < 0 ? "/" : target.substring(slash);
            }
            this.scheme = scheme;
            this.host = host.replaceFirst(":\\d+$", "");
            int q = target.indexOf('?');
            this.path = q < 0 ? target : target.substring(0, q);
            if (q >= 0) {
                parseForm(target.substring(q + 1));
            }
            this.body = new String(body, StandardCharsets.UTF_8);
            String type = headers.getOrDefault("content-type", "");
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        /** Form and query text; the app does not always encode values, so a bad escape keeps the raw text. */
        private void parseForm(String s) {
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) {
                    continue;
                }
                int e = kv.indexOf('=');
                String k = e < 0 ? kv : kv.substring(0, e);
                String v = e < 0 ? "" : kv.substring(e + 1);
                params.put(decode(k), decode(v));
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (Exception e) {
                return s;
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            // ISO-8859-1 maps each byte to one char and back, so file bytes pass through the split
            // unchanged; text fields are then decoded as UTF-8.
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String data = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!name.find()) {
                    continue;
                }
                byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
                if (file.find()) {
                    files.put(name.group(1), bytes);
                    fileNames.put(name.group(1), file.group(1));
                } else {
                    params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        public String param(String key) {
            return params.get(key);
        }

        /** The same request with one parameter set (an old route answered by a new handler). */
        Req with(String key, String value) {
            // Target "/" with no headers or body parses no parameters, so the copy holds only the
            // original's params plus this one; files and body are not carried over.
            Req copy = new Req(method, "/", scheme, host, new LinkedHashMap<>(), new byte[0]);
            copy.params.putAll(params);
            copy.params.put(key, value);
            return copy;
        }
    }
}
