/*
 * Tests the node lifecycle, config parsing, native struct wrappers, peers, the JavaScript jail and
 * whisper filters. Each test starts from a stopped node. Tests that need RPC start the node
 * through startWithRpc and query it over HTTP. Results and refusals are judged by the error field
 * that the Answers helpers read.
 */
package com.github.rentefen.status_go.cmd;

import static com.github.rentefen.status_go.cmd.Answers.*;
import static org.junit.Assert.*;

import java.io.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class NodeTest {
  /**
   * Each test gets a fresh folder, used as the node's DataDir.
   */
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  @Before
  public void stopped() {
    // Its answer is ignored because no node may be running.
    Statusgo.StopNode();
  }

  @Test
  public void lifecycle() throws IOException {
    String config = "{\"DataDir\":\"" + dir.getRoot() + "\"}";
    ok(Statusgo.StartNode(config));
    assertEquals("node is already running", get(Statusgo.StartNode(config), "error"));
    // A file placed under chaindata shows whether ResetChainData clears that directory.
    File block = new File(dir.getRoot(), "chaindata/block");
    assertTrue(block.createNewFile());
    ok(Statusgo.ResetChainData());
    assertFalse(block.exists());
    ok(Statusgo.StopNode());
    assertEquals("node is not running", get(Statusgo.StopNode(), "error"));
    // With the node stopped, resetting chain data is refused.
    refused(Statusgo.ResetChainData());
    ok(Statusgo.ResumeNode());
    // A second resume is refused because the first one left the node running.
    refused(Statusgo.ResumeNode());
  }

  @Test
  public void configMustBeJsonObject() {
    refused(Statusgo.StartNode("not json"));
    refused(Statusgo.StartNode("[1]"));
    ok(Statusgo.StartTLSNode("{}"));
  }

  @Test
  public void structsKeepWhatIsSet() {
    GoString s = new GoString();
    s.setP("hello");
    s.setN(5);
    assertEquals("hello", s.getP());
    assertEquals(5, s.getN());
    s.delete();
    // The second delete call is made to check that deleting twice does not throw.
    s.delete();
    GoSlice slice = new GoSlice();
    slice.setLen(3);
    slice.setCap(8);
    assertEquals(3, slice.getLen());
    assertEquals(8, slice.getCap());
    // Data was never set, so it reads back as null.
    assertNull(slice.getData());
    slice.delete();
    slice.delete();
  }

  @Test
  public void enodePeersRaiseCount() throws IOException {
    int port = startWithRpc();
    ok(Statusgo.AddPeer("enode://ab12@127.0.0.1:30303"));
    // Only an enode URL whose id is hex is accepted; a non-hex id or another scheme is refused.
    refused(Statusgo.AddPeer("enode://xyz@127.0.0.1:30303"));
    refused(Statusgo.AddPeer("http://ab12@127.0.0.1:30303"));
    // One accepted peer gives a count of 0x1.
    assertEquals("0x1", get(rpc(port, "net_peerCount", "[]"), "result"));
    Statusgo.StopNode();
    refused(Statusgo.AddPeer("enode://cd34@127.0.0.1:30303"));
  }

  @Test
  public void callReachesParsedFunction() {
    Statusgo.InitJail("var commands = {};");
    // The trailing 1 is the value the script ends with.
    ok(Statusgo.Parse("chat", "commands.sum = function (p) { return p.a + p.b }; 1"));
    String sum = "[\"commands\",\"sum\"]";
    // 2 + 3 gives 5, read as a bare number because it is not quoted.
    assertEquals("5", get(Statusgo.Call("chat", sum, "{\"a\":2,\"b\":3}"), "result"));
    refused(Statusgo.Call("chat", "[\"commands\",\"none\"]", "{}"));
    refused(Statusgo.Call("chat", sum, "not json"));
    refused(Statusgo.Call("unknown", sum, "{}"));
    refused(Statusgo.Parse("chat", "function ("));
  }

  static String messages(int port, String filter) throws IOException {
    // Gives null when the answer has no result key.
    return get(rpc(port, "shh_getFilterMessages", "[" + filter + "]"), "result");
  }

  @Test
  public void filtersKnownUntilRemoved() throws IOException {
    int port = startWithRpc();
    String a = get(Statusgo.AddWhisperFilter("{\"topics\":[]}"), "filterId");
    String b = get(Statusgo.AddWhisperFilter("{}"), "filterId");
    assertNotEquals(a, b);
    assertEquals("[]", messages(port, a));
    Statusgo.RemoveWhisperFilter(Integer.parseInt(a));
    // Once removed, the filter's query has no result key, so null comes back.
    assertNull(messages(port, a));
    assertEquals("[]", messages(port, b));
    Statusgo.ClearWhisperFilters();
    assertNull(messages(port, b));
    refused(Statusgo.AddWhisperFilter("not json"));
  }
}
