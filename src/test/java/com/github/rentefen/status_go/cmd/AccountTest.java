/*
 * Tests account creation, child accounts, login and transaction handling against a node serving
 * HTTP RPC on a free local port. Before each test the node is restarted and any login is ended.
 * Transactions are queued over RPC with eth_sendTransaction, which yields an id that Statusgo then
 * completes or discards. The Answers helpers read the error field of each JSON answer to decide
 * pass or refusal.
 */
package com.github.rentefen.status_go.cmd;

import static com.github.rentefen.status_go.cmd.Answers.*;
import static org.junit.Assert.*;

import java.io.IOException;
import java.net.ConnectException;
import org.junit.*;

public class AccountTest {
  /**
   * Set before every test by startWithRpc and used by send and the direct rpc calls.
   */
  int port;

  @Before
  public void loggedOut() throws IOException {
    port = startWithRpc();
    // Its answer is ignored because there may be no one logged in yet.
    Statusgo.Logout();
  }

  @Test
  public void recoverGivesCreatedAddress() {
    String created = Statusgo.CreateAccount("pw");
    String recovered = Statusgo.RecoverAccount("pw", get(created, "mnemonic"));
    assertEquals(get(created, "address"), get(recovered, "address"));
    refused(Statusgo.RecoverAccount("pw", ""));
  }

  @Test
  public void childrenAndLogin() {
    String parent = get(Statusgo.CreateAccount("pw"), "address");
    refused(Statusgo.CreateChildAccount(parent, "wrong"));
    String child = get(Statusgo.CreateChildAccount(parent, "pw"), "address");
    assertNotEquals(parent, child);
    // A second child of the same parent gets a different address again.
    assertNotEquals(child, get(Statusgo.CreateChildAccount(parent, "pw"), "address"));
    refused(Statusgo.Login(child, "wrong"));
    ok(Statusgo.Login(child, "pw"));
    ok(Statusgo.Logout());
    // The second logout is refused because no account is logged in any more.
    refused(Statusgo.Logout());
  }

  String send() throws IOException {
    // The queued transaction's id comes back as the RPC result and is what the complete and
    // discard calls expect.
    return get(rpc(port, "eth_sendTransaction", "[{\"value\":\"0x1\"}]"), "result");
  }

  @Test
  public void completeOnceWithRightPassword() throws IOException {
    ok(Statusgo.Login(get(Statusgo.CreateAccount("pw"), "address"), "pw"));
    String id = send();
    refused(Statusgo.CompleteTransaction(id, "wrong"));
    String done = Statusgo.CompleteTransaction(id, "pw");
    ok(done);
    // 66 is "0x" plus 64 hex digits, the text form of a 32-byte hash.
    assertEquals(66, get(done, "hash").length());
    refused(Statusgo.CompleteTransaction(id, "pw"));
    String discarded = send();
    ok(Statusgo.DiscardTransaction(discarded));
    refused(Statusgo.CompleteTransaction(discarded, "pw"));
    // Ids are joined with commas, and the answer maps each id to its own error and hash, so the
    // unknown id fails alone.
    String completed = Statusgo.CompleteTransactions(send() + ",unknown", "pw");
    assertTrue(completed.contains(":{\"error\":\"\",\"hash\":\"0x"));
    assertTrue(completed.contains("\"unknown\":{\"error\":\"unknown"));
    discarded = Statusgo.DiscardTransactions(send() + ",unknown");
    assertTrue(discarded.contains(":{\"error\":\"\",\"id\""));
    assertTrue(discarded.contains("\"unknown\":{\"error\":\"unknown"));
  }

  /**
   * The expected ConnectException must come from the last rpc call, after the server is stopped;
   * the earlier asserts still have to pass first.
   */
  @Test(expected = ConnectException.class)
  public void serverAnswersUntilStopped() throws IOException {
    // -32601 is the JSON-RPC code for a method that is not found.
    assertTrue(rpc(port, "eth_unknown", "[]").contains("\"code\":-32601"));
    assertTrue(rpc(port, "eth_sendTransaction", "[{}]").contains("\"error\":{"));
    ok(Statusgo.StopNodeRPCServer());
    rpc(port, "eth_unknown", "[]");
  }
}
