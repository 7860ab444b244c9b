/*
 * React Native module "SseClient" that lets JavaScript keep one server-sent-events stream open and
 * relays what happens on it. connect and connectWithGroup first close any current stream, then
 * build an OkEventSource with this module as its EventHandler and start it. Its callbacks arrive
 * on the stream's reader thread and go out through sendEvent as a single device event,
 * "SseClientEvent". The event map carries a "type" (sse_on_open, sse_on_message, sse_on_error or
 * sse_on_close) and, for messages and errors, a "data" string. Registering as a lifecycle listener
 * lets host destruction close the stream.
 */
package com.lorrobex;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.launchdarkly.eventsource.MessageEvent;
import com.launchdarkly.logging.LDLogAdapter;
import com.launchdarkly.logging.Logs;

import java.util.HashMap;
import java.util.Map;

@ReactModule(name = SseClientModule.NAME)
public class SseClientModule extends ReactContextBaseJavaModule
        implements EventHandler, LifecycleEventListener {
  public static final String NAME = "SseClient";

  private static final String EVENT_NAME = "SseClientEvent";
  private final String TAG = "SseClientModule";
  private final ReactApplicationContext reactContext;
  /**
   * The single active stream, or null when none is open. It is replaced on each connect call.
   */
  private OkEventSource eventSource = null;
  /**
   * Library log lines go to standard output.
   */
  private final LDLogAdapter logAdapter = Logs.toStream(System.out);
  private final String lastEventId = "";

  public SseClientModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
    reactContext.addLifecycleEventListener(this);
  }

  /**
   * Turns the JS options object into request headers, reading each value as a string. For example,
   * {Authorization: "abc"} becomes one header, Authorization: abc. Null input gives null, which
   * means no extra headers.
   */
  public static Map<String, String> convertReadableMapToMap(ReadableMap readableMap) {
    if (readableMap == null) {
      return null;
    }
    Map<String, String> map = new HashMap<>();
    for (String key : readableMap.toHashMap().keySet()) {
      map.put(key, readableMap.getString(key));
    }
    return map;
  }

  private void sendEvent(String eventType) {
    sendEvent(eventType, null);
  }

  /**
   * Without an event the map holds only "type", so JS sees no "data" key for open and close.
   */
  private void sendEvent(String eventType, MessageEvent event) {
    WritableMap params = Arguments.createMap();
    params.putString("type", eventType);
    if (event != null) {
      params.putString("data", event.getData());
    }

    this.reactContext
        .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
        .emit(EVENT_NAME, params);
  }

  @ReactMethod
  public void addListener(String eventName) {
    // Keep: Required for RN built in Event Emitter Calls.
  }

  @Override
  public String getName() {
    return NAME;
  }

  @Override
  public void onError(String errorMessage) {
    // The error text is wrapped in a MessageEvent only so that it travels in the same "data" field
    // as messages.
    sendEvent("sse_on_error", new MessageEvent(errorMessage));
  }

  @Override
  public void onHostDestroy() {
    if (this.eventSource != null) {
      this.eventSource.close();
      // Only this path emits sse_on_close. disconnect() closes the stream without telling JS.
      this.sendEvent("sse_on_close");
    }
  }

  @Override
  public void onHostPause() {
  }

  @Override
  public void onHostResume() {
  }

  @Override
  public void onMessage(@NonNull MessageEvent event) {
    sendEvent("sse_on_message", event);
  }

  @Override
  public void onOpen() {
    sendEvent("sse_on_open");
  }

  @ReactMethod
  public void reconnect() {
    if (this.eventSource != null) {
      this.eventSource.reconnect();
    }
  }

  @ReactMethod
  public void removeListeners(Integer count) {
    // Keep: Required for RN built in Event Emitter Calls.
  }

  @ReactMethod
  public void connect(String url, ReadableMap options) {
    // Closing first keeps at most one stream alive when JS calls connect again.
    this.disconnect();
    this.eventSource =
        new OkEventSource(
            url, convertReadableMapToMap(options), this.lastEventId, this, this.logAdapter);
    this.eventSource.start();
  }

  @ReactMethod
  public void connectWithGroup(String url, String tenantId) {
    this.disconnect();
    Map<String, String> options = new HashMap<>();
    // The tenant id is sent as an HTTP header named "tenantId" and is the only header on this
    // path.
    options.put("tenantId", tenantId);
    this.eventSource =
        new OkEventSource(url, options, this.lastEventId, this, this.logAdapter);
    this.eventSource.start();
  }

  @ReactMethod
  public void disconnect() {
    if (this.eventSource != null) {
      this.eventSource.close();
      this.eventSource = null;
    }
  }
}
