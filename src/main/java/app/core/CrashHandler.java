/*
 * Turns uncaught exceptions into crash reports and hands them to the injected sender.
 * uncaughtException prepares the sender and syncs a RequestThrottle. When the throttle reports
 * itself throttled, it calls reportCrash. It then calls AnalyticsTracker.startSdk. reportCrash
 * builds ReportData with the shared ReportFactory and wraps it in a CrashReport for sending. When
 * the sender returns false, the report is disabled and passed to AnalyticsTracker.sendPacket
 * instead.
 */
package app.core;

import cipher.StringCipher;
import app.config2.ConnectionListener;
import app.config2.SslSettings;
import k0.ErrorEventListener;
import k0.ReportData;
import k0.ReportFactory;
import app.config4.RequestThrottle;
import app.log.AppUtils;
import app.lifecycle.TextCipher;

public class CrashHandler implements ErrorEventListener {

  /**
   * Built once at class load from TraceConfig.prefix plus a decoded suffix, and used as the tag
   * for debug exception logs.
   */
  public static final String logTag;
  public static boolean sending;

  /**
   * Receives every report; uncaughtException calls prepare on it before any reporting.
   */
  public Crypto sender;
  /**
   * Created per handler in the constructor; converts a Throwable plus the options' listener into
   * ReportData.
   */
  public final ReportFactory reportFactory;

  static {
    StringBuilder builder = new StringBuilder().append(TraceConfig.prefix);
    int key = TextCipher.seed();
    logTag = builder.append(TextCipher.decode(117,
        key * 4 % key == 0 ? "" : TextCipher.decode(62, ""))).toString();
    sending = false;
  }

  public CrashHandler(Crypto sender) {
    this.sender = sender;
    this.reportFactory = new ReportFactory();
  }

  /**
   * mode is passed unchanged into the CrashReport and into sender.send.
   */
  public void reportCrash(Thread t, Throwable e, RequestThrottle throttle, int mode) {
    HybridClock.millis();
    boolean debug = TraceConfig.debug;
    int reportKey = 1;
    // Debug logging happens before the throttle check, so it runs even when crash reports are not
    // allowed.
    if (debug) {
      String tag = logTag;
      int key = StringCipher.seed();
      String format;
      if (key * 5 % key == 0) {
        format = "";
      } else {
        format = TextCipher.decode(20, "");
      }
      if (Integer.parseInt("0") == 0) {
        format = StringCipher.decode(format, -90);
      }
      Object[] args = new Object[1];
      String name;
      // A null thread gets a decoded fallback name, so the format still has its one argument.
      if (t != null) {
        name = t.getName();
      } else {
        int nameKey = StringCipher.seed();
        name = StringCipher.decode(nameKey * 2 % nameKey != 0 ? TextCipher.decode(13, "") : "", 37);
      }
      args[0] = name;
      AppUtils.logException(tag, String.format(format, args), e);
    }

    // If the throttle's config rejects MessageKind.CRASH, only a log line is written and nothing
    // is built or sent.
    if (!throttle.getConfig().allows(MessageKind.CRASH)) {
      int key = StringCipher.seed();
      AnalyticsTracker.logThreadName(StringCipher.decode(key * 4 % key == 0 ? "" : StringCipher.decode("", 83), 45));
    } else {
      SslSettings options = SdkCore.getInstance().getOptions();
      int check = Integer.parseInt("0");
      CrashReport crashReport = null;
      int step;
      ConnectionListener listener;
      CrashHandler handler;
      // check comes from parseInt("0"), so the else branch runs: listener comes from the SDK
      // options, handler is this and step is 10, so the builder comes from this handler's factory.
      if (check != 0) {
        step = 12;
        listener = null;
        handler = null;
      } else {
        listener = options.listener;
        handler = this;
        step = 10;
      }
      ReportData data = (step != 0 ? handler.reportFactory.createBuilder(e, listener) : null).build();

      String stacktrace = data.getStackTrace();
      // With an IGNORED listener, a stack trace containing the decoded marker is logged and
      // dropped by returning early.
      if (listener == ConnectionListener.IGNORED && stacktrace != null) {
        int key = StringCipher.seed();
        if (stacktrace.contains(StringCipher.decode(key * 3 % key == 0 ? ""
            : StringCipher.decode("", 99), 1209))) {
          int skipKey = StringCipher.seed();
          AnalyticsTracker.logThreadName(StringCipher.decode(skipKey * 5 % skipKey != 0 ? TextCipher.decode(57, "") : "", 52));
          return;
        }
      }
      String trackerTag = AnalyticsTracker.tag;
      CrashReport report = new CrashReport(stacktrace, data.getTitle(), data.getSummary(),
          throttle, mode, data.getProtocol().getProtocolValue(), true);
      // parseInt("0") is 0, so crashReport is assigned here and is non-null for the send below.
      if (Integer.parseInt("0") == 0) {
        reportKey = StringCipher.seed();
        crashReport = report;
      }
      String message;
      if (reportKey * 5 % reportKey == 0) {
        message = "";
      } else {
        message = StringCipher.decode("", 62);
      }
      AnalyticsTracker.logThreadName(Integer.parseInt("0") == 0 ? StringCipher.decode(message, 5) : message);
      // On a false return, enabled2 is cleared before the packet goes to the tracker's fallback
      // path.
      if (!sender.send(crashReport, mode, throttle)) {
        crashReport.setEnabled(false);
        AnalyticsTracker.sendPacket(crashReport);
      }
    }
  }

  /**
   * Synchronized, so threads that crash concurrently are reported one at a time on this handler.
   */
  @Override
  public synchronized void uncaughtException(Thread thread, Throwable exception) {
      int mode = 1;
      RequestThrottle throttle = RequestThrottle.syncNow(true);
      int check = Integer.parseInt("0");
      Crypto target = null;
      int step;
      int sdkMode;
      // check is 0, so sdkMode comes from SdkCore, and the next block sets target to sender and
      // mode to sdkMode.
      if (check != 0) {
        step = 5;
        sdkMode = 1;
        throttle = null;
      } else {
        sdkMode = SdkCore.getInstance().mode;
        step = 6;
      }
      if (step != 0) {
        target = sender;
        mode = sdkMode;
      }

      target.prepare();
      // A report is built only when the freshly synced throttle says it is throttled.
      if (throttle.isThrottled()) {
        reportCrash(thread, exception, throttle, mode);
      }
      // Runs whether or not a report was made, with a 5000 millisecond argument.
      AnalyticsTracker.startSdk(5000L);
  }

  /**
   * Ignores all events; only uncaught exceptions produce reports.
   */
  @Override
  public synchronized void onEvent(String type, String eventName, String uuid, String timeStamp) {
  }
}
