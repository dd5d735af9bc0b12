/*
 * Stand-in for the cloud, which can't be had here; not part of the product. An HTTP server on
 * loopback stores each POST's body under its path and answers a GET with the last body stored
 * there, or 404; a UDP socket on loopback echoes each datagram.
 */
package com.belmeno.tgpatask;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CloudStandIn {
    private final Map<String, List<String>> mStored = new ConcurrentHashMap<>();
    private final HttpServer mServer;
    private final DatagramSocket mEcho;

    public CloudStandIn() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        mServer = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
        mEcho = new DatagramSocket(0, loopback);
        new Thread(this::echo).start();
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public int echoPort() {
        return mEcho.getLocalPort();
    }

    /** The bodies POSTed to path, oldest first. */
    public List<String> stored(String path) {
        return mStored.computeIfAbsent(path, key -> new CopyOnWriteArrayList<>());
    }

    public void stop() {
        mServer.stop(0);
        mEcho.close();
    }

    private void handle(HttpExchange exchange) throws IOException {
        List<String> bodies = stored(exchange.getRequestURI().getPath().substring(1));
        byte[] answer = new byte[0];
        int status = 200;
        if (exchange.getRequestMethod().equals("POST")) {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } else if (bodies.isEmpty()) {
            status = 404;
        } else {
            answer = bodies.get(bodies.size() - 1).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    private void echo() {
        byte[] buffer = new byte[1024];
        try {
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                mEcho.receive(packet);
                mEcho.send(packet);
            }
        } catch (IOException closed) {
            // stop() closed the socket.
        }
    }
}
