/*
 * Wraps a native structure with a String field and an int field. Both accessors pass the raw
 * pointer and this object to StatusgoJNI, where values are converted between their Java and native
 * forms.
 */
package com.github.rentefen.status_go.cmd;

public class GoString {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected GoString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GoString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        StatusgoJNI.delete_GoString(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setP(String value) {
    StatusgoJNI.GoString_p_set(swigCPtr, this, value);
  }

  public String getP() {
    return StatusgoJNI.GoString_p_get(swigCPtr, this);
  }

  public void setN(int value) {
    StatusgoJNI.GoString_n_set(swigCPtr, this, value);
  }

  public int getN() {
    return StatusgoJNI.GoString_n_get(swigCPtr, this);
  }

  /**
   * Allocates a new native structure and marks it owned, so delete or finalize will release it.
   */
  public GoString() {
    this(StatusgoJNI.new_GoString(), true);
  }

}
