// Stand-in for the jhuman app's backend, written from the app's calls: one HttpServer on 127.0.0.1, one in-memory state.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the backend of the jhuman app, written from the app's calls (see
 * shared/reference/backend-contract.md): one HttpServer with one in-memory state loaded from
 * /stubserver/seed.json, routed by path whatever the host. The app's made-up hosts reach it through
 * the JVM proxy setting (http.proxyHost=127.0.0.1, http.proxyPort=port(); for https the same in
 * https.proxyHost/https.proxyPort, the tunnel ending here in TLS with the certificate in
 * /stubserver/stub.p12, which names each made-up host and which the client trusts through tls()).
 */
public final class StubServer {
    private final HttpServer http;
    private final ServerSocket door;
    private final ExecutorService workers = Executors.newFixedThreadPool(4);
    private final ExecutorService pipes = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server-door");
        t.setDaemon(true);
        return t;
    });
    private final Store db;
    private final Map<String, Function<Req, Reply>> routes;
    private final SSLContext tls;

    private StubServer() throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        db = Store.load();
        routes = new Routes(db).all();
        http = HttpServer.create(new InetSocketAddress(local, 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(workers);
        door = new ServerSocket(0, 50, local);
        tls = context();
    }

    private static SSLContext context() throws IOException {
        char[] pass = "stubserver".toCharArray();
        try (InputStream in = StubServer.class.getResourceAsStream("stub.p12")) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, pass);
            KeyManagerFactory mine = KeyManagerFactory.getInstance("SunX509");
            mine.init(keys, pass);
            TrustManagerFactory trusted = TrustManagerFactory.getInstance("PKIX");
            trusted.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(mine.getKeyManagers(), trusted.getTrustManagers(), null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /** Binds 127.0.0.1 on a free port, loads a fresh state from the seed and starts serving. */
    public static StubServer start() {
        try {
            StubServer server = new StubServer();
            server.http.start();
            server.pipes.execute(server::accept);
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The port to use as http.proxyPort and https.proxyPort. */
    public int port() {
        return door.getLocalPort();
    }

    /** Sockets that trust this server's certificate, for the client's https. */
    public SSLSocketFactory tls() {
        return tls.getSocketFactory();
    }

    public void stop() {
        try {
            door.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        http.stop(0);
        workers.shutdownNow();
        pipes.shutdownNow();
    }

    // ---- front door ----
    // Not all of the app's URLs are URL-encoded (pages and uploads put values in as they are), so request
    // lines may carry raw UTF-8 bytes (and spaces or characters such as '{' or '|'), which the JDK server
    // refuses with 400 before any handler runs. Connections therefore come in here: the request line is made a valid URI (those bytes
    // percent-encoded), the request asks for "Connection: close", and the bytes are piped to the HttpServer.

    private void accept() {
        while (!door.isClosed()) {
            try {
                Socket client = door.accept();
                pipes.execute(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try (client; Socket server = new Socket(door.getInetAddress(), http.getAddress().getPort())) {
            InputStream in = new BufferedInputStream(client.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int ends = 0;
            for (int b; ends < 4 && (b = in.read()) >= 0; ) {
                head.write(b);
                ends = b == "\r\n\r\n".charAt(ends) ? ends + 1 : b == '\r' ? 1 : 0;
            }
            String[] lines = head.toString(ISO_8859_1).split("\r\n");
            if (lines[0].isEmpty()) {
                return;
            }
            if (lines[0].startsWith("CONNECT ")) { // an https host: the tunnel ends here, in TLS
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(ISO_8859_1));
                SSLSocket inner = (SSLSocket) tls.getSocketFactory().createSocket(client, null, client.getPort(), true);
                inner.setUseClientMode(false); // the client waits for the 200, so nothing of its TLS was read yet
                relay(inner);
                return;
            }
            StringBuilder out = new StringBuilder(requestLine(lines[0])).append("\r\n");
            for (int i = 1; i < lines.length; i++) {
                if (!lines[i].toLowerCase().startsWith("connection:") && !lines[i].isEmpty()) {
                    out.append(lines[i]).append("\r\n");
                }
            }
            server.getOutputStream().write(out.append("Connection: close\r\n\r\n").toString().getBytes(ISO_8859_1));
            pipes.execute(() -> pipe(in, server));
            pipe(server.getInputStream(), client);
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static String requestLine(String line) {
        int first = line.indexOf(' '), last = line.lastIndexOf(' ');
        if (first < 0 || last <= first) {
            return line;
        }
        StringBuilder uri = new StringBuilder();
        String raw = line.substring(first + 1, last);
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0 && (c != '%' || escapeAt(raw, i))) {
                uri.append(c);
            } else {
                uri.append(String.format("%%%02X", (int) c));
            }
        }
        return line.substring(0, first + 1) + uri + line.substring(last);
    }

    private static boolean escapeAt(String s, int i) {
        return i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0;
    }

    private static void pipe(InputStream in, Socket to) {
        try {
            in.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
            // either side closed
        }
    }

    // ---- requests and replies ----

    record Upload(String filename, byte[] data) {
    }

    /** One request: its path and its parameters from the query and the body (the body wins). */
    record Req(String path, Map<String, String> params, Map<String, Upload> files) {
        /** The parameter, or "" when absent; the literal "null" (an unset value in the app) counts as absent. */
        String s(String key) {
            String v = params.get(key);
            return v == null || v.equals("null") ? "" : v;
        }

        int num(String key, int otherwise) {
            try {
                return Integer.parseInt(s(key).trim());
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        /** The last path segment without ".html": the id in /article/a/{id}.html. */
        String last() {
            return path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.html$", "");
        }
    }

    record Reply(int status, String type, byte[] body) {
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Req req = parse(ex);
            Function<Req, Reply> route = routes.get(req.path());
            if (route == null) {
                route = routes.get(req.path().substring(0, req.path().lastIndexOf('/') + 1) + "*");
            }
            synchronized (db) {
                reply = route == null ? Routes.missing() : route.apply(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Routes.fail("服务器内部错误：" + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
        ex.getResponseHeaders().set("Connection", "close");
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath() == null ? "/" : uri.getPath().replaceAll("/{2,}", "/");
        Map<String, String> params = new HashMap<>();
        Map<String, Upload> files = new HashMap<>();
        form(uri.getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("(?i)boundary=\"?([^\";]+)").matcher(type);
        if (type.toLowerCase().startsWith("multipart/") && boundary.find()) {
            multipart(new String(body, ISO_8859_1), boundary.group(1), params, files);
        } else if (type.toLowerCase().contains("json") || (body.length > 0 && body[0] == '{')) {
            json(new String(body, UTF_8), params);
        } else {
            form(new String(body, ISO_8859_1), params);
        }
        return new Req(path, params, files);
    }

    private static void form(String text, Map<String, String> into) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isBlank()) {
                into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    /** Percent-decodes as UTF-8, keeping '+' as it is; chars below 256 are raw bytes, others are UTF-8. */
    private static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && escapeAt(s, i)) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c < 0x100) {
                out.write(c);
            } else {
                int cp = s.codePointAt(i);
                out.writeBytes(Character.toString(cp).getBytes(UTF_8));
                i += Character.charCount(cp) - 1;
            }
        }
        return out.toString(UTF_8);
    }

    /** multipart/form-data, the body read as ISO-8859-1 so that each char is one byte. */
    private static void multipart(String body, String boundary, Map<String, String> params, Map<String, Upload> files) {
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            String name = split < 0 ? null : attribute(part.substring(0, split), "name");
            if (name == null) {
                continue;
            }
            String filename = attribute(part.substring(0, split), "filename");
            String content = part.substring(split + 4);
            byte[] data = content.substring(0, content.length() - (content.endsWith("\r\n") ? 2 : 0)).getBytes(ISO_8859_1);
            if (filename == null) {
                params.put(name, new String(data, UTF_8));
            } else if (data.length > 0) {
                files.put(name, new Upload(filename, data));
            }
        }
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("(?i)[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static void json(String body, Map<String, String> into) {
        try {
            JsonElement root = JsonParser.parseString(body);
            if (root.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : root.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    if (!v.isJsonNull()) {
                        into.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // not JSON after all: no parameters from the body
        }
    }
}
