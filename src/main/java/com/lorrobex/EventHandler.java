package com.lorrobex;

import com.launchdarkly.eventsource.MessageEvent;

/**
 * Callbacks for handling events in EventSource.
 */

public interface EventHandler {

    /**
     * Called with the text of a stream failure; failures caused by an intentional close never
     * arrive here.
     */
    void onError(String errorMessage);

    /**
     * Called when a new message has been received from the EventSource.
     */
    void onMessage(MessageEvent event);

    /**
     * Called when a connection is successfully established.
     */
    void onOpen();
}
