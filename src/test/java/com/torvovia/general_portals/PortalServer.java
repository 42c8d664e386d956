package com.torvovia.general_portals;

import com.torvovia.general_portals.common.AppConfig;

import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;

import portal.stub.PortalStubServer;

/**
 * Runs the portal's stand-in server for a test and points the app at it.
 */
public class PortalServer extends ExternalResource {
    private PortalStubServer server;

    @Override
    protected void before() {
        mainThreadReplies();
        server = PortalStubServer.start(0);
        AppConfig.apiUrl = server.baseUrl();
        AppConfig.contentUrl = server.baseUrl();
    }

    @Override
    protected void after() {
        server.stop();
    }

    public PortalStubServer server() {
        return server;
    }

    public String baseUrl() {
        return server.baseUrl();
    }

    /**
     * On Android, Retrofit hands every reply (errors included) to the main thread, as the app's
     * handlers expect (they show dialogs); it chooses so once, from the VM's name, which here is
     * not "Dalvik". So its platform is set up here as on Android, before the first request.
     */
    private static void mainThreadReplies() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, PortalServer.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** The stand-in's data: what it serves and what the app has sent it. */
    public JsonObject data() {
        return server.data();
    }
}
