/*
 * Stand-in for the servers the app talks to that cannot be had here: today the Altazo platform server
 * (PlatformApi). A JDK HttpServer on 127.0.0.1; the app reaches it through its host setting.
 */
package com.belredex.standin;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in process. {@code StandIn.start(0)} serves on a free port of 127.0.0.1 ({@link #getUrl()});
 * {@code main} serves on the port of the system property {@code standin.port} or the first argument
 * (default 8080) until it is stopped. More servers join with one line: {@link #register}.
 */
public final class StandIn {

    private final HttpServer server;
    private final ExecutorService executor;
    private final PlatformApi platform;

    private StandIn(HttpServer server) {
        this.server = server;
        this.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin");
            t.setDaemon(true);
            return t;
        });
        this.platform = new PlatformApi(this::getUrl);
        server.setExecutor(executor);
        // The platform answers every path no other handler takes
        server.createContext("/", platform);
        AppApi.register(server, platform);
        YouTubeLive.register(server);
    }

    /** Starts serving on 127.0.0.1 at this port (0: any free port). */
    public static StandIn start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandIn standIn = new StandIn(server);
        server.start();
        return standIn;
    }

    /** Adds a handler for the paths under this prefix (the longest matching prefix wins). */
    public StandIn register(String pathPrefix, HttpHandler handler) {
        server.createContext(pathPrefix, handler);
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", the host to give the app. */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public PlatformApi platform() {
        return platform;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        String port = System.getProperty("standin.port", args.length > 0 ? args[0] : "8080");
        StandIn standIn = start(Integer.parseInt(port));
        AppApi.startSocket(Integer.getInteger("standin.socket.port", 8081));
        System.out.println("Stand-in serving at " + standIn.getUrl());
        Thread.currentThread().join();
    }
}
