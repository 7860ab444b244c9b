/*
 * Wraps a server-sent-events EventSource and turns its event stream into EventHandler callbacks.
 * The constructor builds the HTTP connection with fixed timeouts, the caller's headers, an
 * optional last event id and an error strategy that reports failures as events instead of ending
 * the stream. start() reads every event on its own background thread and routes each one through
 * handleEvent, so the handler's methods run on that thread. close() ends the stream for good,
 * while reconnect() only drops the current connection.
 */
package com.lorrobex;

import androidx.annotation.NonNull;

import com.launchdarkly.eventsource.CommentEvent;
import com.launchdarkly.eventsource.ConnectStrategy;
import com.launchdarkly.eventsource.ErrorStrategy;
import com.launchdarkly.eventsource.EventSource;
import com.launchdarkly.eventsource.FaultEvent;
import com.launchdarkly.eventsource.HttpConnectStrategy;
import com.launchdarkly.eventsource.MessageEvent;
import com.launchdarkly.eventsource.StartedEvent;
import com.launchdarkly.eventsource.StreamClosedByCallerException;
import com.launchdarkly.eventsource.StreamEvent;
import com.launchdarkly.logging.LDLogAdapter;
import com.launchdarkly.logging.LDLogLevel;
import com.launchdarkly.logging.LDLogger;
import com.launchdarkly.logging.Logs;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class OkEventSource {
    /**
     * Name given to the logger built in the constructor.
     */
    private final String TAG = "SseClientModule";
    private final long DEFAULT_CONNECT_TIMEOUT_SECONDS = 20L;
    /**
     * A connection that receives no data for five minutes times out and is reported as a fault.
     */
    private final long DEFAULT_READ_TIMEOUT_MINUTES = 5L;
    private final String url;
    private final Map<String, String> header;
    private final String lastEventId;
    private final EventHandler eventHandler;
    private final LDLogger logger;
    private final EventSource eventSource;

    public OkEventSource(
            String url,
            Map<String, String> header,
            String lastEventId,
            EventHandler eventHandler,
            LDLogAdapter adapter) {
        this.url = url;
        this.header = header;
        this.lastEventId = lastEventId;
        this.eventHandler = eventHandler;
        // Only INFO and above from the given adapter is kept.
        this.logger = LDLogger.withAdapter(Logs.level(adapter, LDLogLevel.INFO), TAG);

        HttpConnectStrategy connectStrategy = ConnectStrategy.http(URI.create(url))
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT_MINUTES, TimeUnit.MINUTES);
        // A null map adds no headers. Each entry becomes one request header on every connection
        // attempt, including retries.
        if (header != null) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                // The strategy returned by each header() call is kept, so every header is applied
                // on top of the earlier ones.
                connectStrategy = connectStrategy.header(entry.getKey(), entry.getValue());
            }
        }

        EventSource.Builder builder =
                new EventSource.Builder(connectStrategy)
                        .errorStrategy(ErrorStrategy.alwaysContinue())
                        .logger(logger.subLogger("OKEventSource"));

        // Only a non-empty id is given to the builder, so the first request carries no last-event
        // id header.
        if (!this.lastEventId.isEmpty()) {
            builder.lastEventId(this.lastEventId);
        }

        this.eventSource = builder.build();
    }

    /**
     * Any other event type, such as a closed event, falls through and is ignored.
     */
    private void handleEvent(@NonNull StreamEvent ev) {
        if (ev instanceof StartedEvent) {
            onStart((StartedEvent) ev);
        } else if (ev instanceof  MessageEvent) {
            onMessage((MessageEvent) ev);
        } else if (ev instanceof CommentEvent) {
            onComment(((CommentEvent) ev).getText());
        } else if (ev instanceof FaultEvent) {
            onError(((FaultEvent) ev).getCause());
        }
    }

    private void onComment(String comment) {
        logger.info("Received event from comment ({})", comment);
    }

    /**
     * err.toString() gives the exception class name and message as one string.
     */
    private void onError(Throwable err) {
        if (err instanceof StreamClosedByCallerException) {
            return; // suppress error due to intentional close
        }
        eventHandler.onError(err.toString());
    }

    private void onMessage(MessageEvent ev) {
        eventHandler.onMessage(ev);
    }

    private void onStart(StartedEvent ev) {
        eventHandler.onOpen();
    }

    public void close() {
        eventSource.close();
        logger.info("Event source is closed");
    }

    /**
     * interrupt() drops the live connection, but the loop in start() keeps reading, so the library
     * opens the stream again.
     */
    public void reconnect() {
        eventSource.interrupt();
        logger.info("Event source is restarted");
    }

    public void start() {
        // Each call starts a new reader thread. The loop blocks on the network and ends only when
        // the event iterator runs out.
        new Thread(
                () -> {
                    for (StreamEvent ev : eventSource.anyEvents()) {
                        handleEvent(ev);
                    }
                }).start();
    }
}
