package com.github.rentefen.status_go.cmd;

import static com.github.rentefen.status_go.cmd.Answers.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class JailTest {
  @Test
  public void callReachesParsedFunction() {
    Statusgo.StopNode();
    Statusgo.InitJail("var commands = {};");
    assertEquals("", error(Statusgo.Parse("chat", "commands.sum = function (p) { return p.a + p.b }; 1")));
    String sum = "[\"commands\",\"sum\"]";
    assertEquals("5", get(Statusgo.Call("chat", sum, "{\"a\":2,\"b\":3}"), "result"));
    assertNotEquals("", error(Statusgo.Call("chat", "[\"commands\",\"none\"]", "{}")));
    assertNotEquals("", error(Statusgo.Call("chat", sum, "not json")));
    assertNotEquals("", error(Statusgo.Call("unknown", sum, "{}")));
    assertNotEquals("", error(Statusgo.Parse("chat", "function (")));
  }
}
