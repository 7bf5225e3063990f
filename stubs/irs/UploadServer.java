// Stand-in for the analytics upload server, which is outside this tree (no address for it is in the
// code): a JDK HTTP server on loopback, on a free port. It takes the SDK's form body
// "contents=...&sign=..." with the app key as query parameter "ak", checks it with the SDK's own
// signing (SignUtil.buildSignedQuery over the decoded contents), keeps the contents it accepts, in
// order, and answers 403 to a body that does not match its signature.
package irs;

import cn.com.welvinor.android.imobiletracker.core.Base64;
import cn.com.welvinor.android.imobiletracker.core.SignUtil;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

public final class UploadServer implements Closeable {
    private final HttpServer server;
    private final List<String> received = new CopyOnWriteArrayList<>();

    public UploadServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/upload", this::handle);
        server.start();
    }

    /** The address to set as the SDK's upload URL. */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/upload";
    }

    /** The contents of each accepted upload. */
    public List<String> received() {
        return received;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        String contents = verify(body, param(query == null ? "" : query, "ak"));
        if (contents != null) {
            received.add(contents);
        }
        exchange.sendResponseHeaders(contents != null ? 200 : 403, -1);
        exchange.close();
    }

    /** The contents that body carries when its signature (made with msg) is right, else null. */
    public static String verify(String body, String msg) {
        try {
            String encoded = param(body, "contents");
            String contents = "";
            if (!encoded.isEmpty()) {
                byte[] gzip = new String(Base64.decode(encoded), StandardCharsets.UTF_8).getBytes(StandardCharsets.ISO_8859_1);
                contents = new String(new GZIPInputStream(new ByteArrayInputStream(gzip)).readAllBytes(), StandardCharsets.UTF_8);
            }
            return SignUtil.buildSignedQuery(contents, msg).equals(body) ? contents : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static String param(String form, String name) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return "";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
