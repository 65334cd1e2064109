/*
 * Declares the native entry points that the wrapper classes and Statusgo call, and loads the
 * statusgo library in a static initializer so these declarations are bound before first use. Field
 * accessors take the raw structure pointer together with its Java wrapper. The new_ and delete_
 * pairs allocate and free native structures, returning or taking raw pointers as long values.
 */
package com.github.rentefen.status_go.cmd;

public class StatusgoJNI {
  public final static native void GoString_p_set(long jarg1, GoString jarg1_, String jarg2);
  public final static native String GoString_p_get(long jarg1, GoString jarg1_);
  public final static native void GoString_n_set(long jarg1, GoString jarg1_, int jarg2);
  public final static native int GoString_n_get(long jarg1, GoString jarg1_);
  /**
   * Returns the raw address of a newly allocated structure; GoString's public constructor stores
   * it as owned, pairing it with delete_GoString.
   */
  public final static native long new_GoString();
  public final static native void delete_GoString(long jarg1);
  /**
   * Untyped pointers cross as long values: setters receive SWIGTYPE_p_void.getCPtr results, and a
   * getter returning 0 is turned into null by the wrapper.
   */
  public final static native void GoInterface_t_set(long jarg1, GoInterface jarg1_, long jarg2);
  public final static native long GoInterface_t_get(long jarg1, GoInterface jarg1_);
  public final static native void GoInterface_v_set(long jarg1, GoInterface jarg1_, long jarg2);
  public final static native long GoInterface_v_get(long jarg1, GoInterface jarg1_);
  public final static native long new_GoInterface();
  public final static native void delete_GoInterface(long jarg1);
  public final static native void GoSlice_data_set(long jarg1, GoSlice jarg1_, long jarg2);
  public final static native long GoSlice_data_get(long jarg1, GoSlice jarg1_);
  public final static native void GoSlice_len_set(long jarg1, GoSlice jarg1_, int jarg2);
  public final static native int GoSlice_len_get(long jarg1, GoSlice jarg1_);
  public final static native void GoSlice_cap_set(long jarg1, GoSlice jarg1_, int jarg2);
  public final static native int GoSlice_cap_get(long jarg1, GoSlice jarg1_);
  public final static native long new_GoSlice();
  public final static native void delete_GoSlice(long jarg1);
  /**
   * From here on, methods take and return Java Strings directly, and conversion to and from native
   * strings happens inside the native library.
   */
  public final static native String CreateAccount(String jarg1);
  public final static native String CreateChildAccount(String jarg1, String jarg2);
  public final static native String RecoverAccount(String jarg1, String jarg2);
  public final static native String Login(String jarg1, String jarg2);
  public final static native String Logout();
  public final static native String CompleteTransaction(String jarg1, String jarg2);
  public final static native String CompleteTransactions(String jarg1, String jarg2);
  public final static native String DiscardTransaction(String jarg1);
  public final static native String DiscardTransactions(String jarg1);
  public final static native String StartNode(String jarg1);
  public final static native String StopNode();
  public final static native String ResumeNode();
  public final static native String ResetChainData();
  public final static native String StartTLSNode(String jarg1);
  public final static native String StopNodeRPCServer();
  public final static native String StartNodeRPCServer();
  public final static native void InitJail(String jarg1);
  public final static native String Parse(String jarg1, String jarg2);
  public final static native String Call(String jarg1, String jarg2, String jarg3);
  public final static native String AddPeer(String jarg1);
  public final static native String AddWhisperFilter(String jarg1);
  public final static native void RemoveWhisperFilter(int jarg1);
  public final static native void ClearWhisperFilters();

  static {
    // The library name is mapped to a platform file name and searched for on java.library.path; if
    // it is missing, class initialization fails and none of the native methods here can be called.
    System.loadLibrary("statusgo");
  }
}
