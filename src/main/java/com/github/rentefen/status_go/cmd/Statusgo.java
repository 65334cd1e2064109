/*
 * Exposes the native library's operations as static methods. Each one forwards its arguments
 * unchanged to the matching StatusgoJNI native method and returns its String result as is, so any
 * parsing or error checking is left to the caller. This class does not load the native library
 * itself; that happens when StatusgoJNI is initialized on the first call made here.
 */
package com.github.rentefen.status_go.cmd;

public class Statusgo {
  public static String CreateAccount(String password) {
    return StatusgoJNI.CreateAccount(password);
  }

  public static String CreateChildAccount(String parentAddress, String password) {
    return StatusgoJNI.CreateChildAccount(parentAddress, password);
  }

  public static String RecoverAccount(String password, String mnemonic) {
    return StatusgoJNI.RecoverAccount(password, mnemonic);
  }

  public static String Login(String address, String password) {
    return StatusgoJNI.Login(address, password);
  }

  public static String Logout() {
    return StatusgoJNI.Logout();
  }

  public static String CompleteTransaction(String id, String password) {
    return StatusgoJNI.CompleteTransaction(id, password);
  }

  /**
   * The ids argument is one String passed through without splitting, so its format is whatever the
   * native side expects.
   */
  public static String CompleteTransactions(String ids, String password) {
    return StatusgoJNI.CompleteTransactions(ids, password);
  }

  public static String DiscardTransaction(String id) {
    return StatusgoJNI.DiscardTransaction(id);
  }

  public static String DiscardTransactions(String ids) {
    return StatusgoJNI.DiscardTransactions(ids);
  }

  /**
   * configJSON is passed through as plain text; this class does no JSON validation before the
   * native call.
   */
  public static String StartNode(String configJSON) {
    return StatusgoJNI.StartNode(configJSON);
  }

  public static String StopNode() {
    return StatusgoJNI.StopNode();
  }

  public static String ResumeNode() {
    return StatusgoJNI.ResumeNode();
  }

  public static String ResetChainData() {
    return StatusgoJNI.ResetChainData();
  }

  public static String StartTLSNode(String cfgJSON) {
    return StatusgoJNI.StartTLSNode(cfgJSON);
  }

  public static String StopNodeRPCServer() {
    return StatusgoJNI.StopNodeRPCServer();
  }

  public static String StartNodeRPCServer() {
    return StatusgoJNI.StartNodeRPCServer();
  }

  /**
   * Unlike the other methods here, InitJail, RemoveWhisperFilter and ClearWhisperFilters return
   * nothing, so the caller gets no result string to check.
   */
  public static void InitJail(String clientCode) {
    StatusgoJNI.InitJail(clientCode);
  }

  public static String Parse(String chatID, String jsCode) {
    return StatusgoJNI.Parse(chatID, jsCode);
  }

  public static String Call(String chatID, String path, String params) {
    return StatusgoJNI.Call(chatID, path, params);
  }

  public static String AddPeer(String url) {
    return StatusgoJNI.AddPeer(url);
  }

  public static String AddWhisperFilter(String filterJSON) {
    return StatusgoJNI.AddWhisperFilter(filterJSON);
  }

  public static void RemoveWhisperFilter(int filterID) {
    StatusgoJNI.RemoveWhisperFilter(filterID);
  }

  public static void ClearWhisperFilters() {
    StatusgoJNI.ClearWhisperFilters();
  }

}
