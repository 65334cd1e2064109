package com.github.rentefen.status_go.cmd;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads a member of a JSON answer: a string up to its quote, else a number or the first char. */
final class Answers {
  static String get(String json, String key) {
    Matcher m = Pattern.compile("\"" + key + "\":\"?([^\",}]*)").matcher(json);
    return m.find() ? m.group(1) : null;
  }

  static String error(String json) {
    return get(json, "error");
  }
}
