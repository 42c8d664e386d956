/*
 * Pairs a Messages value with an untyped payload that subscribers cast as each message needs.
 */
package com.torvovia.general_portals.utils;

/**
 * What the app posts on EventBus: which message, and what it carries.
 */
public class MessageEvent {
    public final Messages message;
    /**
     * Messenger replies carry an OkHttp ResponseBody here; UPDATE_DATA_SET carries null.
     */
    public final Object link;

    public MessageEvent(Messages message, Object link) {
        this.message = message;
        this.link = link;
    }
}
