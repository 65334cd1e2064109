/*
 * Helpers shared by the tests: a regex field reader for JSON answers, pass or refusal checks built
 * on the error field, node startup with RPC on a free port, and a raw JSON-RPC POST.
 */
package com.github.rentefen.status_go.cmd;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.*;
import java.util.regex.*;

final class Answers {
  /** A string up to its quote, else a number or the first char. */
  static String get(String json, String key) {
    // The capture stops at a quote, comma or brace, so "error":"" gives "", a missing key gives
    // null, and {"hash":"0xab"} gives "0xab".
    Matcher m = Pattern.compile("\"" + key + "\":\"?([^\",}]*)").matcher(json);
    return m.find() ? m.group(1) : null;
  }

  static void ok(String json) {
    // A missing error key fails too, since null is not "".
    assertEquals(json, "", get(json, "error"));
  }

  static void refused(String json) {
    assertNotEquals(json, "", get(json, "error"));
  }

  static int startWithRpc() throws IOException {
    Statusgo.StopNode();
    // Port 0 lets the system pick a free port; it is closed at once so the node can bind it.
    ServerSocket free = new ServerSocket(0);
    free.close();
    ok(Statusgo.StartNode("{\"HTTPPort\":" + free.getLocalPort() + "}"));
    ok(Statusgo.StartNodeRPCServer());
    return free.getLocalPort();
  }

  static String rpc(int port, String method, String params) throws IOException {
    URLConnection c = new URL("http://localhost:" + port).openConnection();
    c.setDoOutput(true);
    c.getOutputStream().write(("{\"id\":1,\"method\":\"" + method + "\",\"params\":" + params + "}").getBytes());
    return new String(c.getInputStream().readAllBytes());
  }
}
