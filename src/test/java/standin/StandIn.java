/*
 * start() gets the running server, resets it, and only then registers ConfigProvider, returning
 * that same server to the caller. Because the provider is where the app reads its server settings,
 * a test that calls start() after those settings have been read keeps the old values.
 */
package standin;

import org.robolectric.Robolectric;

import standin.backend.StandInServer;
import standin.config.ConfigProvider;

/**
 * What the device and the network would give the app: starts the stand-in server (once per
 * Robolectric sandbox; each call starts its state over) and registers the stand-in config provider
 * that points the app at it. Call it before anything reads the server settings (ApiClient and
 * ApiClientV2 read them once, when their class loads).
 */
public final class StandIn {

    private StandIn() {
    }

    public static StandInServer start() {
        StandInServer server = StandInServer.start();
        server.reset();
        Robolectric.setupContentProvider(ConfigProvider.class, ConfigProvider.AUTHORITY);
        return server;
    }
}
