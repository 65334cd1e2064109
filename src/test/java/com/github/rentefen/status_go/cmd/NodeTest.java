package com.github.rentefen.status_go.cmd;

import static com.github.rentefen.status_go.cmd.Answers.error;
import static org.junit.Assert.*;

import java.io.File;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NodeTest {
  @Rule public TemporaryFolder dir = new TemporaryFolder();

  @Before
  public void stopped() {
    Statusgo.StopNode();
  }

  @Test
  public void lifecycle() throws Exception {
    String config = "{\"DataDir\":\"" + dir.getRoot() + "\"}";
    assertEquals("", error(Statusgo.StartNode(config)));
    assertEquals("node is already running", error(Statusgo.StartNode(config)));
    File block = new File(dir.getRoot(), "chaindata/block");
    assertTrue(block.createNewFile());
    assertEquals("", error(Statusgo.ResetChainData()));
    assertFalse(block.exists());
    assertEquals("", error(Statusgo.StopNode()));
    assertEquals("node is not running", error(Statusgo.StopNode()));
    assertNotEquals("", error(Statusgo.ResetChainData()));
    assertEquals("", error(Statusgo.ResumeNode()));
    assertNotEquals("", error(Statusgo.ResumeNode()));
  }

  @Test
  public void configMustBeJsonObject() {
    assertNotEquals("", error(Statusgo.StartNode("not json")));
    assertNotEquals("", error(Statusgo.StartNode("[1]")));
    assertEquals("", error(Statusgo.StartTLSNode("{}")));
  }
}
