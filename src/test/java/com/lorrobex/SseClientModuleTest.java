/*
 * Robolectric tests of the SseClient module, driven end to end over a local server-sent-events
 * server. Each test connects the module, waits for the server to record the HTTP request, then
 * checks the events the module emits to JS, which the context's listener turns into plain maps.
 * Server sends become sse_on_message events, and connection changes become sse_on_open,
 * sse_on_error or sse_on_close. Two blocking queues let the test thread wait on work that happens
 * on other threads.
 */
package com.lorrobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReadableMap;
import com.sun.net.httpserver.HttpExchange;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.EventServer;
import standin.JsSideContext;

@RunWith(RobolectricTestRunner.class)
public class SseClientModuleTest {
  /**
   * Filled from whatever thread the module emits on. The test thread blocks on it with a timeout.
   */
  private final BlockingQueue<Map<String, Object>> jsEvents = new LinkedBlockingQueue<>();
  /**
   * Each request the server handled, added after its event-stream response headers were sent.
   */
  private final BlockingQueue<HttpExchange> requests = new LinkedBlockingQueue<>();
  private EventServer server;
  private JsSideContext context;
  private SseClientModule sse;

  @Before
  public void setUp() throws IOException {
    // Port 0 lets the system pick a free port, which port() later reports.
    server = new EventServer(0, requests::add);
    context = new JsSideContext(RuntimeEnvironment.getApplication(), (name, params) -> {
      assertEquals("SseClientEvent", name);
      // Converting to a HashMap makes an event comparable with Map.of(...) by its entries.
      jsEvents.add(((ReadableMap) params).toHashMap());
    });
    // The package yields exactly one module, which every test then drives.
    List<NativeModule> modules = new SseClientPackage().createNativeModules(context);
    assertEquals(1, modules.size());
    sse = (SseClientModule) modules.get(0);
  }

  @After
  public void tearDown() {
    sse.disconnect();
    server.close();
  }

  private String url() {
    // The server's context is "/", so this path reaches the same handler as any other.
    return "http://127.0.0.1:" + server.port() + "/events";
  }

  private Map<String, Object> nextEvent() throws InterruptedException {
    // A 10-second wait fails the test instead of hanging it when an event never arrives.
    Map<String, Object> event = jsEvents.poll(10, TimeUnit.SECONDS);
    assertNotNull("no event reached JS", event);
    return event;
  }

  private HttpExchange nextRequest() throws InterruptedException {
    HttpExchange request = requests.poll(10, TimeUnit.SECONDS);
    assertNotNull("no request reached the server", request);
    return request;
  }

  private void connectAndWaitForOpen() throws InterruptedException {
    sse.connect(url(), null);
    // Waiting for the request first means the server already holds the stream when the open event
    // is checked.
    nextRequest();
    assertEquals(event("sse_on_open"), nextEvent());
  }

  private void assertNothingMore() throws InterruptedException {
    // Waits 1.5 s for a stray event, then checks without waiting that no further request has
    // already arrived.
    assertNull(jsEvents.poll(1500, TimeUnit.MILLISECONDS));
    assertNull(requests.poll(0, TimeUnit.MILLISECONDS));
  }

  private static Map<String, Object> event(String type) {
    // Map equality needs identical keys, so an open event that also carried data would not match.
    return Map.of("type", type);
  }

  private static Map<String, Object> event(String type, String data) {
    return Map.of("type", type, "data", data);
  }

  @Test
  public void packageRegistersTheModuleAndNoViews() {
    assertEquals("SseClient", sse.getName());
    assertTrue(new SseClientPackage().createViewManagers(context).isEmpty());
  }

  @Test
  public void connectSendsOptionsAsHeadersAndHandsOnEachEventInOrder() throws Exception {
    // JavaOnlyMap.of takes alternating keys and values. Each pair is expected to arrive as a
    // request header.
    sse.connect(url(), JavaOnlyMap.of("Authorization", "Bearer abc", "X-Client", "tests"));

    HttpExchange request = nextRequest();
    assertEquals("/events", request.getRequestURI().getPath());
    assertEquals("Bearer abc", request.getRequestHeaders().getFirst("Authorization"));
    assertEquals("tests", request.getRequestHeaders().getFirst("X-Client"));
    assertEquals(event("sse_on_open"), nextEvent());

    // Each send writes "data: first" and a blank line to every open stream, so the two messages
    // must arrive in send order.
    server.send("first");
    server.send("second");
    assertEquals(event("sse_on_message", "first"), nextEvent());
    assertEquals(event("sse_on_message", "second"), nextEvent());
  }

  @Test
  public void connectWithGroupSendsTheTenantHeader() throws Exception {
    sse.connectWithGroup(url(), "tenant-7");

    // The group id travels in a header named tenantId.
    assertEquals("tenant-7", nextRequest().getRequestHeaders().getFirst("tenantId"));
    assertEquals(event("sse_on_open"), nextEvent());
  }

  @Test
  public void reconnectOpensANewStreamWithoutAnError() throws Exception {
    connectAndWaitForOpen();

    sse.reconnect();
    nextRequest();
    // The next event after reconnect is an open, so no error event came between the two streams.
    assertEquals(event("sse_on_open"), nextEvent());
    server.send("after");
    assertEquals(event("sse_on_message", "after"), nextEvent());
  }

  @Test
  public void disconnectEndsTheStreamAndLaterCallsDoNothing() throws Exception {
    connectAndWaitForOpen();

    sse.disconnect();
    // After disconnect, reconnect must neither request nor emit, and a second disconnect is
    // harmless.
    sse.reconnect();
    sse.disconnect();
    server.send("late");
    assertNothingMore();
  }

  @Test
  public void aSecondConnectClosesTheFirstStream() throws Exception {
    connectAndWaitForOpen();
    connectAndWaitForOpen();
    server.send("once");
    // If the first stream were still open, the server would write to both and a second message
    // would appear.
    assertEquals(event("sse_on_message", "once"), nextEvent());
    assertNothingMore();
  }

  @Test
  public void aRefusedConnectionReachesJsAsAnErrorAndIsRetried() throws Exception {
    int closedPort;
    // Binding port 0 and closing at once yields a port that nothing listens on, so the connection
    // is refused.
    try (ServerSocket socket = new ServerSocket(0)) {
      closedPort = socket.getLocalPort();
    }
    sse.connect("http://127.0.0.1:" + closedPort + "/events", null);

    // Two error events are expected: one for the first attempt and one for a retry. Each event's
    // data holds text naming ConnectException.
    for (int attempt = 0; attempt < 2; attempt++) {
      Map<String, Object> error = nextEvent();
      assertEquals("sse_on_error", error.get("type"));
      String text = (String) error.get("data");
      assertTrue(text, text.contains("ConnectException"));
    }
  }

  @Test
  public void hostDestroyClosesAnOpenStreamAndTellsJs() throws Exception {
    // With no stream open, host destroy emits nothing.
    context.onHostDestroy();
    assertNothingMore();

    connectAndWaitForOpen();

    context.onHostDestroy();
    // With a stream open, host destroy emits a close event and drops the stream, so the late send
    // reaches no client.
    assertEquals(event("sse_on_close"), nextEvent());
    server.send("late");
    assertNothingMore();
  }
}
