/*
 * Wraps a native structure reached through a raw pointer and exposes its two untyped pointer
 * fields through getters and setters that forward to StatusgoJNI. The delete method frees the
 * native memory only when this object allocated it, and finalize calls delete as a fallback.
 */
package com.github.rentefen.status_go.cmd;

public class GoInterface {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected GoInterface(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(GoInterface obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The ownership flag is cleared before the native free and the pointer is zeroed after it, so
   * repeat calls, including the one from finalize, do nothing once the memory has been released.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        StatusgoJNI.delete_GoInterface(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setT(SWIGTYPE_p_void value) {
    StatusgoJNI.GoInterface_t_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  public SWIGTYPE_p_void getT() {
    long cPtr = StatusgoJNI.GoInterface_t_get(swigCPtr, this);
    // A zero native pointer becomes null; any other value gets a wrapper that has no delete, so
    // freeing stays with this object's owner.
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public void setV(SWIGTYPE_p_void value) {
    StatusgoJNI.GoInterface_v_set(swigCPtr, this, SWIGTYPE_p_void.getCPtr(value));
  }

  public SWIGTYPE_p_void getV() {
    long cPtr = StatusgoJNI.GoInterface_v_get(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public GoInterface() {
    this(StatusgoJNI.new_GoInterface(), true);
  }

}
