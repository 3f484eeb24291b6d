package app.syrivel.com.pokemonarts;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Serves stubs/feed on the port the app's URLs name, with per-test replies for single paths.
 */
public class FeedServer {
    /**
     * Keyed by request path such as /pokemonarts/feed.json; tests may also put or remove raw bytes
     * here directly.
     */
    public static final Map<String, byte[]> replies = new HashMap<>();
    private static HttpServer server;

    public static void start() throws Exception {
        replies.clear();
        if (server != null) return;
        // Relative to the working directory: a request for /pokemonarts/feed.json reads
        // ../stubs/feed/pokemonarts/feed.json.
        File root = new File("../stubs/feed");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8642), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] reply = replies.get(path);
            File file = new File(root, path);
            byte[] body = reply != null ? reply
                    : file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // An empty body is sent with length -1, which HttpExchange takes as no body, so a
            // reply of "" still answers 200.
            exchange.sendResponseHeaders(reply != null || file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static void reply(String path, String body) {
        replies.put(path, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Idles the main looper until the condition holds or about ten seconds pass. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of a 20 ms sleep give the ten seconds; the check runs right after each idle,
        // so a condition already true returns before any sleep.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    public static void idle(int millis) throws InterruptedException {
        // Whole 20 ms rounds only: idle(40) runs two, idle(100) five, and anything under 20 runs
        // none.
        for (int i = 0; i < millis / 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static void stop() {
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
    }
}
