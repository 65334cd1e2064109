package com.github.rentefen.status_go.cmd;

import static com.github.rentefen.status_go.cmd.Answers.*;
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

public class AccountTest {
  @Before
  public void loggedOut() {
    Statusgo.StopNode();
    Statusgo.Logout();
  }

  @Test
  public void recoverGivesCreatedAddress() {
    String created = Statusgo.CreateAccount("pw");
    String recovered = Statusgo.RecoverAccount("pw", get(created, "mnemonic"));
    assertEquals(get(created, "address"), get(recovered, "address"));
    assertNotEquals("", error(Statusgo.RecoverAccount("pw", "")));
  }

  @Test
  public void childrenAndLogin() {
    String parent = get(Statusgo.CreateAccount("pw"), "address");
    assertNotEquals("", error(Statusgo.CreateChildAccount(parent, "wrong")));
    String child = get(Statusgo.CreateChildAccount(parent, "pw"), "address");
    assertNotEquals(parent, child);
    assertNotEquals(child, get(Statusgo.CreateChildAccount(parent, "pw"), "address"));
    assertNotEquals("", error(Statusgo.Login(child, "wrong")));
    assertEquals("", error(Statusgo.Login(child, "pw")));
    assertEquals("", error(Statusgo.Logout()));
    assertNotEquals("", error(Statusgo.Logout()));
  }
}
