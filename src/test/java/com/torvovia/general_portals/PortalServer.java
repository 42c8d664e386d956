/*
 * JUnit rule that starts the portal stub server before each test and stops it afterwards. Both the
 * API URL and the content URL in AppConfig point at it, so every request the app makes reaches the
 * stub.
 */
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
        server = PortalStubServer.start(0);
        // These static URLs are set in before, ahead of any activity the test builds.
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

    /** The stand-in's data: what it serves and what the app has sent it. */
    public JsonObject data() {
        return server.data();
    }
}
