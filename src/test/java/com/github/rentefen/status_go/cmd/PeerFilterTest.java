package com.github.rentefen.status_go.cmd;

import static com.github.rentefen.status_go.cmd.Answers.*;
import static org.junit.Assert.*;

import java.io.IOException;
import org.junit.Before;
import org.junit.Test;

public class PeerFilterTest {
  int port;

  @Before
  public void started() throws IOException {
    port = startWithRpc();
  }

  int peerCount() throws IOException {
    return Integer.decode(get(rpc(port, "net_peerCount", "[]"), "result"));
  }

  @Test
  public void enodePeersRaiseCount() throws IOException {
    int before = peerCount();
    assertEquals("", error(Statusgo.AddPeer("enode://ab12@127.0.0.1:30303")));
    assertEquals(before + 1, peerCount());
    assertNotEquals("", error(Statusgo.AddPeer("enode://xyz@127.0.0.1:30303")));
    assertNotEquals("", error(Statusgo.AddPeer("http://ab12@127.0.0.1:30303")));
    Statusgo.StopNode();
    assertNotEquals("", error(Statusgo.AddPeer("enode://cd34@127.0.0.1:30303")));
  }

  String messages(int filter) throws IOException {
    return get(rpc(port, "shh_getFilterMessages", "[" + filter + "]"), "result");
  }

  @Test
  public void filtersKnownUntilRemoved() throws IOException {
    int a = Integer.parseInt(get(Statusgo.AddWhisperFilter("{\"topics\":[]}"), "filterId"));
    int b = Integer.parseInt(get(Statusgo.AddWhisperFilter("{}"), "filterId"));
    assertNotEquals(a, b);
    assertEquals("[]", messages(a));
    assertEquals("[]", messages(b));
    Statusgo.RemoveWhisperFilter(a);
    assertNull(messages(a));
    assertEquals("[]", messages(b));
    Statusgo.ClearWhisperFilters();
    assertNull(messages(b));
    assertNotEquals("", error(Statusgo.AddWhisperFilter("not json")));
  }
}
