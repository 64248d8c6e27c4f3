/*
 * Defines a crash-kind ProtocolPacket built from a stack trace, title and summary. describe
 * serializes its fields into one string, URL-encoding the label, token and address. enabled2
 * starts true and is cleared through setEnabled when sending fails.
 */
package app.core;

import cipher.StringCipher;
import app.config4.RequestThrottle;
import app.log.AppUtils;
import app.lifecycle.TextCipher;

public class CrashReport extends ProtocolPacket  {
  /**
   * Separate from the inherited enabled; set only by the constructor and setEnabled.
   */
  public boolean enabled2;

  public CrashReport(String trace, String title, String summary, RequestThrottle throttle, int mode, String protocol, boolean enabled) {
    // The trace fills two constructor slots, with a fixed 11, kind CRASH and a 0L time value.
    super(trace, 11, MessageKind.CRASH, trace, title, summary, 0L, throttle, mode, protocol, enabled);
    this.enabled = enabled;
    this.enabled2 = true;
  }

  @Override
  public StringBuilder describe() {
    final StringBuilder sb = new StringBuilder();
    int key = StringCipher.seed();
    sb.append(StringCipher.decode(key * 3 % key == 0 ? "" : StringCipher.decode("", 79), 3127));
    sb.append(protocol.getProtocolId());
    int key1 = StringCipher.seed();
    sb.append(StringCipher.decode(key1 * 5 % key1 != 0 ? TextCipher.decode(101, "") : "", 78));
    sb.append(AppUtils.urlEncode(getLabel()));
    int key2 = StringCipher.seed();
    sb.append(StringCipher.decode(key2 * 3 % key2 == 0 ? "" : TextCipher.decode(14, ""), -99));
    // This is the id of the thread calling describe, which need not be the thread that crashed.
    sb.append(Thread.currentThread().getId());
    int key3 = StringCipher.seed();
    sb.append(StringCipher.decode(key3 * 5 % key3 != 0 ? StringCipher.decode("", 25) : "", 56));
    sb.append(0);
    int key4 = StringCipher.seed();
    sb.append(StringCipher.decode(key4 * 3 % key4 != 0 ? StringCipher.decode("", 52) : "", 663));
    sb.append(appKey);
    int key5 = StringCipher.seed();
    sb.append(StringCipher.decode(key5 * 2 % key5 == 0 ? "" : TextCipher.decode(37, ""), 1045));
    sb.append(getDeadline());
    int key6 = StringCipher.seed();
    // Token and address go through appendIfPresent rather than plain append, unlike the other
    // fields.
    appendIfPresent(sb, StringCipher.decode(key6 * 4 % key6 != 0 ? TextCipher.decode(125, "") : "", -61), AppUtils.urlEncode(token));
    int key7 = StringCipher.seed();
    appendIfPresent(sb, StringCipher.decode(key7 * 4 % key7 == 0 ? "" : TextCipher.decode(99, ""), 196), AppUtils.urlEncode(address));
    int key8 = StringCipher.seed();
    sb.append(StringCipher.decode(key8 * 2 % key8 == 0 ? "" : TextCipher.decode(82, ""), 95)).append(extra);
    int key9 = StringCipher.seed();
    sb.append(StringCipher.decode(key9 * 3 % key9 != 0 ? StringCipher.decode("", 40) : "", 4)).append(enabled2 ? "" : "");
    int key10 = StringCipher.seed();
    return sb.append(StringCipher.decode(key10 * 4 % key10 == 0 ? "" : TextCipher.decode(97, ""), -46)).append(!enabled ? "" : "");
  }

  /**
   * Changes only enabled2; the inherited enabled keeps its constructor value.
   */
  public void setEnabled(boolean enabled) {
    this.enabled2 = enabled;
  }

}
