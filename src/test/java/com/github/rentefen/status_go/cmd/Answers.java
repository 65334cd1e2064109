package com.github.rentefen.status_go.cmd;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads the stand-in's JSON answers and asks its RPC server. */
final class Answers {
  /** A member: a string up to its quote, else a number or the first char. */
  static String get(String json, String key) {
    Matcher m = Pattern.compile("\"" + key + "\":\"?([^\",}]*)").matcher(json);
    return m.find() ? m.group(1) : null;
  }

  static String error(String json) {
    return get(json, "error");
  }

  /** Starts a new node with its RPC server on a free port of localhost, and gives the port. */
  static int startWithRpc() throws IOException {
    Statusgo.StopNode();
    int port;
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    assertEquals("", error(Statusgo.StartNode("{\"HTTPPort\":" + port + "}")));
    assertEquals("", error(Statusgo.StartNodeRPCServer()));
    return port;
  }

  static String rpc(int port, String method, String params) throws IOException {
    HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port).openConnection();
    c.setDoOutput(true);
    String request = "{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"" + method + "\",\"params\":" + params + "}";
    c.getOutputStream().write(request.getBytes());
    return new String(c.getInputStream().readAllBytes());
  }
}
