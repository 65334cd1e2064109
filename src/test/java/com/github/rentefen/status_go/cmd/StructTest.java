package com.github.rentefen.status_go.cmd;

import static org.junit.Assert.*;

import org.junit.Test;

public class StructTest {
  @Test
  public void structsKeepWhatIsSet() {
    Statusgo.StopNode();
    GoString s = new GoString();
    s.setP("hello");
    s.setN(5);
    assertEquals("hello", s.getP());
    assertEquals(5, s.getN());
    s.delete();
    s.delete();
    GoSlice slice = new GoSlice();
    slice.setLen(3);
    slice.setCap(8);
    assertEquals(3, slice.getLen());
    assertEquals(8, slice.getCap());
    assertNull(slice.getData());
    slice.delete();
    slice.delete();
  }
}
