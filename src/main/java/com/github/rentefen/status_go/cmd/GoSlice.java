/*
 * Wraps a native structure holding an untyped data pointer and two int fields. Each accessor reads
 * or writes native memory through StatusgoJNI on every call, so no value is cached on the Java
 * side. The public constructor allocates and owns the structure, and delete releases it once.
 */
package com.github.rentefen.status_go.cmd;

public class GoSlice {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Passing false for cMemoryOwn makes delete only forget the pointer, leaving the native memory
   * to whoever allocated it.
   */
  protected GoSlice(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GoSlice obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        StatusgoJNI.delete_GoSlice(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setData(SWIGTYPE_p_void value) {
    StatusgoJNI.GoSlice_data_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  public SWIGTYPE_p_void getData() {
    long cPtr = StatusgoJNI.GoSlice_data_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public void setLen(int value) {
    StatusgoJNI.GoSlice_len_set(swigCPtr, this, value);
  }

  public int getLen() {
    return StatusgoJNI.GoSlice_len_get(swigCPtr, this);
  }

  public void setCap(int value) {
    StatusgoJNI.GoSlice_cap_set(swigCPtr, this, value);
  }

  public int getCap() {
    return StatusgoJNI.GoSlice_cap_get(swigCPtr, this);
  }

  public GoSlice() {
    this(StatusgoJNI.new_GoSlice(), true);
  }

}
