// Stand-in for the mods' WordPress server: serves the posts array and the mod files and images on 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ModsServer {

    /** Starts serving dataDir on 127.0.0.1:port (0 picks a free port). */
    public static HttpServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Serves the whole posts.json whatever the query, whereas the WordPress posts endpoint
        // pages its results through the page and per_page parameters, 10 per page by default.
        server.createContext("/wp-json/wp/v2/posts", exchange -> {
            String posts = new String(Files.readAllBytes(new File(dataDir, "posts.json").toPath()), StandardCharsets.UTF_8);
            send(exchange, 200, "application/json; charset=utf-8", posts.replace("{base}", base).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/", exchange -> {
            File file = new File(new File(dataDir, "files"), exchange.getRequestURI().getPath().substring("/files/".length()));
            if (!file.isFile()) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else {
                String type = file.getName().endsWith(".png") ? "image/png" : "application/octet-stream";
                send(exchange, 200, type, Files.readAllBytes(file.toPath()));
            }
        });
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Usage: ModsServer [port [dataDir]]; serves until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18077;
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        HttpServer server = start(port, dataDir);
        System.out.println("Mods server at http://127.0.0.1:" + server.getAddress().getPort() + "/ serving " + dataDir);
    }
}
