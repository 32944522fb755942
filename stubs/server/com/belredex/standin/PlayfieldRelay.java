/*
 * Stand-in for the playfield's Internet relay server (the TCP server that InternetRoute connects to), which
 * cannot be had here. It serves on 127.0.0.1 only; the route reaches it through its host and port settings.
 */
package com.belredex.standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small relay for the playfield's Internet route. A client first identifies itself (device ID, application ID,
 * display name, network mode, availability; each text as a length byte and UTF-8 bytes). The relay then tells it
 * which other clients of the same application there are (MT_AVAIL), tells those of it, forwards its data messages
 * (MT_DATA) to the peers they name with the sender's ID and display name in front, passes on its availability
 * changes (MT_CHNGAVAIL) and, when it leaves, tells the others (MT_DISC).
 * {@code start(0)} picks a free port ({@link #getPort()}); {@code main} serves on the port of the system property
 * {@code playfield.relay.port} or the first argument (default 9001) until it is stopped.
 */
public final class PlayfieldRelay {

    static final byte MT_AVAIL = 0;
    static final byte MT_DISC = 1;
    static final byte MT_DATA = 2;
    static final byte MT_CHNGAVAIL = 3;

    private final ServerSocket server;
    private final Map<String, Client> clients = new ConcurrentHashMap<>();
    private volatile boolean running = true;

    private PlayfieldRelay(ServerSocket server) {
        this.server = server;
        Thread acceptor = new Thread(this::acceptLoop, "playfield-relay");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static PlayfieldRelay start(int port) throws IOException {
        ServerSocket server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        return new PlayfieldRelay(server);
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public String getHost() {
        return server.getInetAddress().getHostAddress();
    }

    public void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Client client : clients.values()) {
            client.close();
        }
        clients.clear();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(System.getProperty("playfield.relay.port", args.length > 0 ? args[0] : "9001"));
        PlayfieldRelay relay = start(port);
        System.out.println("Playfield relay on " + relay.getHost() + ":" + relay.getPort());
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = server.accept();
                Thread t = new Thread(() -> serve(socket), "playfield-relay-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Client {
        final Socket socket;
        final DataOutputStream out;
        String id;
        String appId;
        String name;
        boolean available;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        synchronized void send(byte[] message) {
            try {
                out.write(message);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String readText(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readUnsignedByte()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static void writeText(DataOutputStream out, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.writeByte(bytes.length);
        out.write(bytes);
    }

    private void serve(Socket socket) {
        Client client = null;
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            client = new Client(socket);
            client.id = readText(in);
            client.appId = readText(in);
            client.name = readText(in);
            in.readByte(); // network mode
            client.available = in.readByte() > 0;
            clients.put(client.id, client);

            client.send(availability(peersOf(client)));
            List<Client> self = new ArrayList<>();
            self.add(client);
            byte[] announce = availability(self);
            for (Client other : peersOf(client)) {
                other.send(announce);
            }

            while (running) {
                byte type = in.readByte();
                if (type == MT_DATA) {
                    int count = in.readUnsignedByte();
                    List<String> targets = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        targets.add(readText(in));
                    }
                    byte[] payload = new byte[in.readUnsignedShort()];
                    in.readFully(payload);
                    byte[] message = data(client, payload);
                    for (String target : targets) {
                        Client peer = clients.get(target);
                        if (peer != null && peer.appId.equals(client.appId)) {
                            peer.send(message);
                        }
                    }
                } else if (type == MT_CHNGAVAIL) {
                    client.available = in.readByte() > 0;
                    byte[] change = availability(self);
                    for (Client other : peersOf(client)) {
                        other.send(change);
                    }
                } else {
                    throw new IOException("Unknown message type " + type);
                }
            }
        } catch (IOException e) {
            // connection closed or broken: the client leaves
        } finally {
            if (client != null && client.id != null && clients.remove(client.id, client)) {
                byte[] gone = disconnected(client);
                for (Client other : peersOf(client)) {
                    other.send(gone);
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private List<Client> peersOf(Client client) {
        List<Client> peers = new ArrayList<>();
        for (Client other : clients.values()) {
            if (other != client && other.appId.equals(client.appId)) {
                peers.add(other);
            }
        }
        return peers;
    }

    private static byte[] availability(List<Client> entries) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bos);
        out.writeByte(MT_AVAIL);
        out.writeByte(0);
        out.writeShort(entries.size());
        for (Client entry : entries) {
            writeText(out, entry.id);
            writeText(out, entry.name);
            out.writeByte(entry.available ? 1 : 0);
        }
        return bos.toByteArray();
    }

    private static byte[] data(Client from, byte[] payload) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(payload.length + 64);
        DataOutputStream out = new DataOutputStream(bos);
        out.writeByte(MT_DATA);
        writeText(out, from.id);
        writeText(out, from.name);
        out.writeShort(payload.length);
        out.write(payload);
        return bos.toByteArray();
    }

    private static byte[] disconnected(Client client) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bos);
        try {
            out.writeByte(MT_DISC);
            writeText(out, client.id);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bos.toByteArray();
    }
}
