/*
 * Stand-in for the university portal, which can't be had here: a small HTTP server over a content
 * folder. The app's fixed address reaches it through the JVM's proxy setting, which the constructor
 * points at this server. A proxy-form request GET http://HOST/PATH/?q=Q is answered with the file
 * CONTENT/PATH/Q, one without q with CONTENT/PATH, and with 404 when there is no such file.
 */
package com.valvatra.portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PortalServer {
    // Every request URI that reached the server, in order.
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final HttpServer server;
    private final String previousPort;

    public PortalServer(final File content) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                URI uri = exchange.getRequestURI();
                requests.add(uri.toString());
                String query = uri.getQuery();
                File file = new File(content, uri.getPath() + (query != null && query.startsWith("q=") ? "/" + query.substring(2) : ""));
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    byte[] body = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                }
                exchange.close();
            }
        });
        server.start();
        previousPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    public void stop() {
        server.stop(0);
        System.setProperty("http.proxyPort", previousPort == null ? "9" : previousPort);
    }
}
