/*
 * Stand-in for the app's backend (not available): starts standin.backend.StandIn (stubs/backend) once and points
 * the JVM at it, so the app's URLs stay as written. http and https go through it as a proxy (http.proxyHost,
 * https.proxyHost); https is tunnelled (CONNECT) and answered with the stand-in's own certificate, which the JVM
 * is set to trust (javax.net.ssl.trustStore, the default SSLContext). Shared by the tests and the start command.
 */
package com.fenvilor.support;

import standin.backend.Api;
import standin.backend.StandIn;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import java.io.File;
import java.nio.file.Path;

public final class Backend {
    private static StandIn server;

    private Backend() {
    }

    /** Starts the stand-in the first time and makes the JVM settings; later calls return the same server. */
    public static synchronized StandIn start() {
        if (server == null) {
            try {
                System.setProperty("java.awt.headless", "true");
                server = new StandIn(dataDir());
                String port = String.valueOf(server.port());
                System.setProperty("http.proxyHost", "127.0.0.1");
                System.setProperty("http.proxyPort", port);
                System.setProperty("https.proxyHost", "127.0.0.1");
                System.setProperty("https.proxyPort", port);
                System.setProperty("http.nonProxyHosts", "localhost|127.*");
                System.setProperty("javax.net.ssl.trustStore", server.trustStoreFile().getAbsolutePath());
                System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
                System.setProperty("javax.net.ssl.trustStorePassword", "standin");
                SSLContext.setDefault(server.sslContext());
                HttpsURLConnection.setDefaultSSLSocketFactory(server.sslContext().getSocketFactory());
            } catch (Exception e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        return server;
    }

    /** The running stand-in (started if needed). */
    public static StandIn server() {
        return start();
    }

    /** Its state and test hooks: lastSmsCode(phone), lastPictureCode(token), userByPhone, table, expireTokens... */
    public static Api api() {
        return start().api;
    }

    /**
     * The documented fallback when TLS through the tunnel can't work: the app's Retrofit base
     * (com.fenvilor.api.BaseHttpUrl.BASE_URL) becomes plain http, which the proxy serves the same way.
     */
    public static void usePlainHttpBase() {
        start();
        try {
            Class.forName("com.fenvilor.api.BaseHttpUrl").getField("BASE_URL").set(null, "http://api.carapp.example" + StandIn.API_PREFIX);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** stubs/backend/data, looked up from the working directory upwards. */
    private static Path dataDir() {
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File data = new File(dir, "stubs/backend/data");
            if (data.isDirectory()) {
                return data.toPath();
            }
        }
        throw new IllegalStateException("stubs/backend/data not found from " + new File("").getAbsolutePath());
    }
}
