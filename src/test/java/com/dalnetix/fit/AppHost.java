package com.dalnetix.fit;

import com.google.firebase.provider.FirebaseInitProvider;

import org.robolectric.Robolectric;

import java.io.IOException;

import standin.ApiStandInServer;

/**
 * What the device and the back end give the app on the Robolectric host: the API stand-in, the
 * "fit.api.baseUrl" setting pointed at it, and the content providers the manifest declares
 * (Robolectric creates none by itself; on a device Firebase starts through its provider).
 */
public final class AppHost {

    private AppHost() {
    }

    public static ApiStandInServer start() throws IOException {
        ApiStandInServer server = ApiStandInServer.start(0);
        System.setProperty("fit.api.baseUrl", server.baseUrl());
        return server;
    }

    /** Call in each test (the application is new for each one). */
    public static void startProviders() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.dalnetix.axasagligim.tr.firebaseinitprovider");
    }

    public static void stop(ApiStandInServer server) {
        System.clearProperty("fit.api.baseUrl");
        server.stop();
    }
}
