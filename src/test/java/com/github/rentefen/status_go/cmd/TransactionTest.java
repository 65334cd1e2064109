package com.github.rentefen.status_go.cmd;

import static com.github.rentefen.status_go.cmd.Answers.*;
import static org.junit.Assert.*;

import java.io.IOException;
import java.net.ConnectException;
import org.junit.Before;
import org.junit.Test;

public class TransactionTest {
  int port;

  @Before
  public void loggedIn() throws IOException {
    port = startWithRpc();
    String address = get(Statusgo.CreateAccount("pw"), "address");
    assertEquals("", error(Statusgo.Login(address, "pw")));
  }

  String send() throws IOException {
    return get(rpc(port, "eth_sendTransaction", "[{\"value\":\"0x1\"}]"), "result");
  }

  @Test
  public void completeOnceWithRightPassword() throws IOException {
    String id = send();
    assertNotEquals("", error(Statusgo.CompleteTransaction(id, "wrong")));
    String done = Statusgo.CompleteTransaction(id, "pw");
    assertEquals("", error(done));
    assertEquals(66, get(done, "hash").length());
    assertNotEquals("", error(Statusgo.CompleteTransaction(id, "pw")));
    String discarded = send();
    assertEquals("", error(Statusgo.DiscardTransaction(discarded)));
    assertNotEquals("", error(Statusgo.CompleteTransaction(discarded, "pw")));
  }

  @Test
  public void pluralCallsAnswerForEachId() throws IOException {
    String completed = Statusgo.CompleteTransactions(send() + ",unknown", "pw");
    assertTrue(completed.matches(".*\"results\":\\{\"\\w+\":\\{\"error\":\"\",\"hash\":\"0x.*"));
    assertTrue(completed.contains("\"unknown\":{\"error\":\"unknown"));
    String discarded = Statusgo.DiscardTransactions(send() + ",unknown");
    assertTrue(discarded.matches(".*\"results\":\\{\"\\w+\":\\{\"error\":\"\",\"id\".*"));
    assertTrue(discarded.contains("\"unknown\":{\"error\":\"unknown"));
  }

  @Test(expected = ConnectException.class)
  public void serverAnswersUntilStopped() throws IOException {
    assertTrue(rpc(port, "eth_unknown", "[]").contains("\"code\":-32601"));
    Statusgo.Logout();
    assertTrue(rpc(port, "eth_sendTransaction", "[{}]").contains("\"error\":{"));
    assertEquals("", error(Statusgo.StopNodeRPCServer()));
    rpc(port, "eth_unknown", "[]");
  }
}
