// Stand-in for every server the app calls (the app's own API, the hotel relay, the flight API, the stats
// endpoint, images). One in-process HTTP server on 127.0.0.1:80; stubs/hosts maps the code's host names here.
// Each area adds its routes in a class of its own that implements Api (listed in AREAS below).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StubServer {

    /** An area's routes. */
    public interface Api {
        void register(StubServer server);
    }

    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private static final String[] AREAS = {"stubserver.HomeApi", "stubserver.PersonApi", "stubserver.MoneyApi",
            "stubserver.VipApi", "stubserver.HotelApi", "stubserver.FlightEnvelope", "stubserver.FlightCoreApi",
            "stubserver.FlightQueryApi", "stubserver.FlightOrderApi", "stubserver.FlightOrdersApi",
            "stubserver.FlightAccountApi"};

    private static StubServer instance;

    private final Map<String, Handler> exact = new ConcurrentHashMap<String, Handler>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<String, Handler>();
    private HttpServer http;

    public static synchronized StubServer get() {
        if (instance == null) {
            instance = new StubServer();
            for (String area : AREAS) {
                try {
                    ((Api) Class.forName(area).newInstance()).register(instance);
                } catch (ClassNotFoundException e) {
                    // area not written yet
                } catch (Exception e) {
                    throw new IllegalStateException(area, e);
                }
            }
        }
        return instance;
    }

    /** Serves exactly this path (e.g. "/api.php/login/login"). */
    public void route(String path, Handler handler) {
        exact.put(path, handler);
    }

    /** Serves every path that starts with this prefix; the longest prefix wins. */
    public synchronized void prefix(String prefix, Handler handler) {
        prefixes.put(prefix, handler);
    }

    public synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /**
     * Exchanges being served. Kept in the system properties, so that the copy of this class that the
     * tests' Robolectric class loader makes sees the same count as the one that serves.
     */
    static AtomicInteger inFlight() {
        synchronized (System.getProperties()) {
            Object count = System.getProperties().get("stubserver.inFlight");
            if (count == null) {
                count = new AtomicInteger();
                System.getProperties().put("stubserver.inFlight", count);
            }
            return (AtomicInteger) count;
        }
    }

    private void serve(HttpExchange exchange) {
        inFlight().incrementAndGet();
        Reply reply;
        try {
            Request request = Request.read(exchange);
            Handler handler = find(request.path);
            reply = handler == null ? Reply.status(404, "no route " + request.path) : handler.handle(request);
            if (reply == null) {
                reply = Reply.status(404, "not found " + request.path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply.body);
            out.close();
        } catch (Exception e) {
            // client went away
        } finally {
            exchange.close();
            inFlight().decrementAndGet();
        }
    }

    private synchronized Handler find(String path) {
        Handler handler = exact.get(path);
        if (handler != null) {
            return handler;
        }
        String best = null;
        for (String prefix : prefixes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : prefixes.get(best);
    }

    public static class Request {
        public String method;
        public String path;
        public String query;
        public byte[] body;
        /** Query and form parameters together (form wins). */
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final List<String> contentTypes = new ArrayList<String>();

        static Request read(HttpExchange exchange) throws Exception {
            Request r = new Request();
            r.method = exchange.getRequestMethod();
            r.path = exchange.getRequestURI().getRawPath();
            r.query = exchange.getRequestURI().getRawQuery();
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            r.body = bytes.toByteArray();
            parse(r.query, r.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null) {
                r.contentTypes.add(type);
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    parse(r.text(), r.params);
                }
            }
            return r;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        public String param(String name) {
            return params.get(name);
        }

        static void parse(String s, Map<String, String> into) throws Exception {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            }
        }
    }

    public static class Reply {
        public int status = 200;
        public String contentType = "application/json; charset=utf-8";
        public byte[] body = new byte[0];

        public static Reply json(String json) {
            Reply r = new Reply();
            r.body = json.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        public static Reply text(String contentType, String text) {
            Reply r = json(text);
            r.contentType = contentType;
            return r;
        }

        public static Reply bytes(String contentType, byte[] body) {
            Reply r = new Reply();
            r.contentType = contentType;
            r.body = body;
            return r;
        }

        public static Reply status(int status, String text) {
            Reply r = text("text/plain; charset=utf-8", text);
            r.status = status;
            return r;
        }
    }
}
