/*
 * Stand-in for the web pages that links shared in the app point to (the pages a link preview card
 * reads). A small HTTP server on 127.0.0.1 that also answers proxy-form requests ("GET http://any.host/path"),
 * so a client that has it as its HTTP proxy reaches it under any host name without a name lookup.
 * A CONNECT (https through the proxy) is refused.
 */
package com.belredex.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Serves the pages put under their paths; every host name maps to the same pages. */
public final class WebPages {

    private final ServerSocket socket;
    private final Map<String, Object[]> pages = new ConcurrentHashMap<>();

    private WebPages(ServerSocket socket) {
        this.socket = socket;
        Thread acceptor = new Thread(this::accept, "webpages");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts serving on 127.0.0.1 at this port (0: any free port). */
    public static WebPages start(int port) throws IOException {
        return new WebPages(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** Serves this body with this content type at this path, e.g. "/article". */
    public WebPages put(String path, String contentType, String body) {
        return put(path, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    public WebPages put(String path, String contentType, byte[] body) {
        pages.put(path, new Object[]{contentType, body});
        return this;
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread worker = new Thread(() -> answer(client), "webpages-client");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void answer(Socket client) {
        try (Socket c = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = in.readLine();
            String line;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                // headers are not needed
            }
            OutputStream out = c.getOutputStream();
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length < 2 || !"GET".equals(parts[0])) {
                write(out, "405 Method Not Allowed", "text/plain", new byte[0]);
                return;
            }
            // Proxy form carries the whole URL, origin form only the path
            String path = parts[1].startsWith("/") ? parts[1] : URI.create(parts[1]).getRawPath();
            int query = path.indexOf('?');
            Object[] page = pages.get(query >= 0 ? path.substring(0, query) : path);
            if (page == null) {
                write(out, "404 Not Found", "text/plain", new byte[0]);
            } else {
                write(out, "200 OK", (String) page[0], (byte[]) page[1]);
            }
        } catch (IOException | RuntimeException ignored) {
        }
    }

    private static void write(OutputStream out, String status, String contentType, byte[] bytes) throws IOException {
        String head = "HTTP/1.1 " + status + "\r\nContent-Type: " + contentType + "\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }
}
