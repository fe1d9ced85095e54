// Local stand-in for the CWS backend used for runs and tests: a minimal HTTP/1.1 server on a plain socket.
package cws;

import com.google.gson.JsonElement;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.function.Function;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A plain socket rather than com.sun.net.httpserver: that server rewrites response header names
 * ("x-signature" becomes "X-signature"), and the app looks its headers up by exact name.
 */
final class Http {

    /** The key the app itself holds for message signatures (ChecksumForStringImpl). */
    static final String HMAC_KEY = "HMAC_SECRET_PLACEHOLDER";

    static final class Req {
        final String method;
        final String path;
        final String rawQuery;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        final Map<String, String> headers;
        final String body;

        Req(String method, String target, Map<String, String> headers, String body) {
            String override = headers.get("X-HTTP-Method-Override");
            this.method = (override != null && "POST".equalsIgnoreCase(method) ? override : method).toUpperCase();
            this.headers = headers;
            this.body = body;
            int q = target.indexOf('?');
            rawQuery = q < 0 ? "" : target.substring(q + 1);
            for (String pair : rawQuery.split("&")) {
                if (!pair.isEmpty()) {
                    int eq = pair.indexOf('=');
                    query.computeIfAbsent(decode(eq < 0 ? pair : pair.substring(0, eq)), k -> new ArrayList<>())
                            .add(eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            String p = decode((q < 0 ? target : target.substring(0, q)).replace("+", "%2B"));
            String crs = "/CoordinatedWebService/application/crs/";
            path = (p.startsWith(crs) ? p.substring(crs.length()) : p).replaceAll("^/+", "");
        }

        String header(String name) {
            return headers.get(name);
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }
    }

    static final class Res {
        final int status;
        final byte[] bytes;
        final String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int status, byte[] bytes, String contentType) {
            this.status = status;
            this.bytes = bytes;
            this.contentType = contentType;
        }

        static Res json(int status, JsonElement body) {
            return new Res(status, body.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        }

        static Res text(int status, String body) {
            return new Res(status, body.getBytes(StandardCharsets.UTF_8), "text/plain;charset=UTF-8");
        }

        Res header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    /** base64(HMAC-SHA256(body, key)), as the app computes it. */
    static String sign(String body) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(HMAC_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(body.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    final ServerSocket socket;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "cws-stub");
        t.setDaemon(true);
        return t;
    });

    Http(int port, Function<Req, Res> handler) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    try {
                        pool.execute(() -> serve(s, handler));
                    } catch (RejectedExecutionException e) {
                        s.close(); // accepted as stop() ran
                    }
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        pool.shutdownNow();
    }

    private static void serve(Socket s, Function<Req, Res> handler) {
        try (s) {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
                }
            }
            String[] parts = requestLine.split(" ");
            String body = new String(readBody(in, headers), StandardCharsets.UTF_8);
            Res res;
            try {
                res = handler.apply(new Req(parts[0], parts[1], headers, body));
            } catch (RuntimeException e) {
                res = Res.json(500, Json.error(500, String.valueOf(e)));
            }
            write(s.getOutputStream(), res, String.valueOf(headers.get("Accept-Encoding")).contains("gzip"));
        } catch (SocketException ignored) {
            // client went away
        } catch (IOException ignored) {
            // nothing to answer
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.write(c);
            }
        }
        return c == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
    }

    /** The body by Content-Length, or chunked as the app streams its posts. */
    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (String size = readLine(in); size != null; size = readLine(in)) {
                int n = Integer.parseInt(size.split(";")[0].trim(), 16);
                if (n == 0) {
                    while (size != null && !size.isEmpty()) {
                        size = readLine(in);
                    }
                    break;
                }
                out.write(in.readNBytes(n));
                readLine(in);
            }
            return out.toByteArray();
        }
        String length = headers.get("Content-Length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length.trim()));
    }

    private static void write(OutputStream out, Res res, boolean gzip) throws IOException {
        byte[] body = res.bytes;
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(res.status).append(' ').append(reason(res.status)).append("\r\n");
        if (body.length > 0) {
            head.append("Content-Type: ").append(res.contentType).append("\r\n");
            if (!res.contentType.startsWith("image/")) {
                head.append("x-signature: ").append(sign(new String(body, StandardCharsets.UTF_8))).append("\r\n");
            }
            if (gzip) {
                ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                try (GZIPOutputStream z = new GZIPOutputStream(zipped)) {
                    z.write(body);
                }
                body = zipped.toByteArray();
                head.append("Content-Encoding: gzip\r\n");
            }
        }
        res.headers.forEach((k, v) -> head.append(k).append(": ").append(v).append("\r\n"));
        head.append("Content-Length: ").append(body.length).append("\r\nConnection: close\r\n\r\n");
        out.write(head.toString().getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200:
                return "OK";
            case 201:
                return "Created";
            case 204:
                return "No Content";
            case 400:
                return "Bad Request";
            case 401:
                return "Unauthorized";
            case 403:
                return "Forbidden";
            case 404:
                return "Not Found";
            case 409:
                return "Conflict";
            // Any status not listed here gets the reason phrase "Status". That includes the 500
            // that serve sends when a handler throws, so it goes out as "500 Status" rather than
            // HTTP/1.1's standard "Internal Server Error".
            default:
                return "Status";
        }
    }
}
