// Stand-in for the sync server behind https://sync.example: accepts POSTs on /api/submitTrans, keeps each body
// (in memory, and appended to a file when one is given) and answers 200.
// Start: java -cp <classes> server.SyncServer <port> [file]
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SyncServer {
    public final List<String> bodies = new CopyOnWriteArrayList<>();
    private final Path file;
    private HttpServer http;

    public SyncServer(Path file) {
        this.file = file;
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/submitTrans", ex -> {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if ("POST".equals(ex.getRequestMethod())) {
                bodies.add(body);
                if (file != null) Files.writeString(file, body + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            ex.sendResponseHeaders("POST".equals(ex.getRequestMethod()) ? 200 : 405, -1);
            ex.close();
        });
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new SyncServer(args.length > 1 ? Path.of(args[1]) : null).start(Integer.parseInt(args[0]));
    }
}
