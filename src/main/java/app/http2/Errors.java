/*
 * Static helpers: one formats a message and renders a throwable's stack trace to a string, the
 * other creates an instance by reflection.
 */
package app.http2;

import app.lifecycle.TextHelper;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * App Errors
 */
public class Errors {

  public static void logError(Throwable t, String s) {

    String format = TextHelper.transformText(665, "");

    s = s == null ? "" : s;

    String.format(format, s);

    StringWriter msgs = new StringWriter();
    // The printed trace also includes the chain of causes.
    t.printStackTrace(new PrintWriter(msgs));

    msgs.toString();

    TextHelper.transformText(3, "");
  }

  /**
   * Requires an accessible no-argument constructor.
   */
  public static <T extends Object> T createInstance(Class<T> type) throws IllegalAccessException, InstantiationException {
    return (T) type.newInstance();
  }
}
