/*
 * Starts one HttpServer at the first call to answer, on the host and port of Constants.SERVER_URL,
 * and keeps it for the rest of the run. Each answer call registers a function under
 * /api/v1/customers/ plus the api name and replaces any earlier function for that name. The
 * handler passes the request body to the matching function and sends back its string with status
 * 200, or an empty 404 for an unknown path. waitFor sleeps and idles the main looper until a
 * condition holds.
 */
package com.obledex.customer.mr_drive;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/* The tests' server on 127.0.0.1, where the setting mr_drive.server points the app (pom.xml):
   each call answers what the test computes from the request's body. */
class TestServer {
    /**
     * A concurrent map, because the server's thread reads it while the tests write to it.
     */
    private static final Map<String, Function<String, String>> answers = new ConcurrentHashMap<>();
    private static HttpServer server;

    static synchronized void answer(String api, Function<String, String> answer) throws IOException {
        if (server == null) {
            URI uri = URI.create(Constants.SERVER_URL);
            server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
            server.createContext("/", exchange -> {
                Function<String, String> call = answers.get(exchange.getRequestURI().getPath());
                byte[] out = call == null ? new byte[0]
                        : call.apply(new String(exchange.getRequestBody().readAllBytes(), UTF_8)).getBytes(UTF_8);
                // A length of -1 tells HttpServer that no body follows; an empty answer string
                // also gets -1 but keeps status 200.
                exchange.sendResponseHeaders(call == null ? 404 : 200, out.length == 0 ? -1 : out.length);
                exchange.getResponseBody().write(out);
                exchange.close();
            });
            server.start();
        }
        answers.put("/api/v1/customers/" + api, answer);
    }

    /* The value of a multipart form field. */
    static String field(String body, String name) {
        // Takes the text between the blank line after the field's headers and the next CRLF.
        // Example: a part named cab_id whose body line is 2 gives "2"; a missing field gives null.
        Matcher m = Pattern.compile("name=\"" + name + "\".*?\r\n\r\n(.*?)\r\n", Pattern.DOTALL).matcher(body);
        return m.find() ? m.group(1) : null;
    }

    /* Runs the main looper until the server's answers have come and done is true. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of a 20 ms sleep plus 20 ms of looper time, roughly 5 s of wall time,
        // before the final assert fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            // The sleep gives the request threads real time to finish, and idleFor then runs the
            // main-thread work they posted.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }
}
