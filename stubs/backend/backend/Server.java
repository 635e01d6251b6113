// Stand-in for the app's PHP backend: the web server. It serves the scripts under
// /android/Activ/, the files under /user/ and the push service's send endpoint, on 127.0.0.1.
// Each area's endpoints live in a file of their own with `static void register(Server s)`,
// listed in start(). Start standalone with: java -Dbackend.port=8080 backend.Server
// (the seed file is read from -Dbackend.seed, default stubs/backend/seed.txt in the working
// directory, i.e. the project root).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Server {

    /** The scripts' path prefix. */
    public static final String APP = "/android/Activ/";

    public interface Endpoint {
        Reply handle(Req r) throws Exception;
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    /** "METHOD path" -> endpoint; a path ending in "/" matches everything under it. */
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();

    private Server(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Starts on the port (0 = a free one) with a fresh store seeded from the seed file. */
    public static Server start(int port) {
        try {
            Server s = new Server(port, new Store(Path.of(System.getProperty("backend.seed", "stubs/backend/seed.txt"))));
            // The area endpoint files, one line each:
            AccountEndpoints.register(s);
            LoginEndpoints.register(s);
            InfoEndpoints.register(s);
            ChallengeEndpoints.register(s);
            SettingsEndpoints.register(s);
            ActivityEndpoints.register(s);
            MemberEndpoints.register(s);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        Server s = start(Integer.parseInt(System.getProperty("backend.port", "8080")));
        System.out.println(s.url());
        Thread.currentThread().join();
    }

    public int port() { return http.getAddress().getPort(); }

    public String url() { return "http://127.0.0.1:" + port(); }

    public Store store() { return store; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** A script: answers POST and GET (a doOutput request without a body still comes as POST). */
    public void post(String path, Endpoint e) {
        routes.put("POST " + path, e);
        routes.put("GET " + path, e);
    }

    /** A file or page: answers GET only. */
    public void get(String path, Endpoint e) {
        routes.put("GET " + path, e);
    }

    private Endpoint route(String method, String path) {
        Endpoint e = routes.get(method + " " + path);
        String best = null;
        if (e == null)
            for (String k : routes.keySet())
                if (k.endsWith("/") && (method + " " + path).startsWith(k) && (best == null || k.length() > best.length())) best = k;
        return best == null ? e : routes.get(best);
    }

    private void serve(HttpExchange ex) {
        try {
            Reply reply;
            try {
                Req r = new Req(ex);
                Endpoint e = route(r.method(), r.path());
                if (e == null) reply = Reply.notFound();
                else synchronized (store) {
                    reply = store.failing.contains(r.path()) ? Reply.notFound() : e.handle(r);
                }
            } catch (Exception x) {
                x.printStackTrace();
                ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                byte[] msg = String.valueOf(x).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, msg.length);
                ex.getResponseBody().write(msg);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (IOException x) {
            x.printStackTrace();
        } finally {
            ex.close();
        }
    }
}
