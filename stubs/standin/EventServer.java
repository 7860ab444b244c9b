package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Stand-in for the app's event server: a small server-sent-events server on the JDK's HTTP server,
 * bound to 127.0.0.1. Each GET gets a text/event-stream response that stays open, each event sent
 * is written as "data: ..." to every open stream, and each request is handed to a listener so that
 * a caller can see the headers the client sent.
 *
 * <p>Runs by itself as {@code java stubs/standin/EventServer.java PORT}: each line of standard
 * input becomes an event, and each request's path and headers are printed.
 */
public class EventServer implements AutoCloseable {
  private final HttpServer server;
  private final List<OutputStream> streams = new CopyOnWriteArrayList<>();

  public EventServer(int port, Consumer<HttpExchange> onRequest) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", exchange -> {
      exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
      exchange.sendResponseHeaders(200, 0);
      streams.add(exchange.getResponseBody());
      onRequest.accept(exchange);
    });
    server.start();
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public void send(String data) {
    byte[] event = ("data: " + data + "\n\n").getBytes(StandardCharsets.UTF_8);
    for (OutputStream stream : streams) {
      try {
        stream.write(event);
        stream.flush();
      } catch (IOException closedByClient) {
        streams.remove(stream);
      }
    }
  }

  @Override
  public void close() {
    server.stop(0);
  }

  public static void main(String[] args) throws IOException {
    Consumer<HttpExchange> printRequest = exchange -> System.out.println(
        "GET " + exchange.getRequestURI() + " " + exchange.getRequestHeaders().entrySet());
    try (EventServer server = new EventServer(Integer.parseInt(args[0]), printRequest)) {
      System.out.println("Serving events on http://127.0.0.1:" + server.port() + "/");
      BufferedReader in =
          new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        server.send(line);
      }
    }
  }
}
