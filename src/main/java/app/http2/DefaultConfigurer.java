/*
 * Adds fixed Accept, client platform and client version headers to each request builder, using
 * values computed once from TextHelper when the class loads.
 */
package app.http2;

import app.lifecycle.TextHelper;
import okhttp3.Request;

/**
 * Default configurer
 */
public class DefaultConfigurer implements Configurer {

  public static String firstOption = TextHelper.transformText(205, "");
  public static String secondOption = TextHelper.transformText(5, "");
  public static String thirdOption = TextHelper.transformText(3, "");
  public static String userAgent = "Mobiliti Android " + android.os.Build.VERSION.RELEASE;

  @Override
  public void configure(final Request.Builder request) {
    // addHeader appends rather than replaces, so a builder that already has these headers ends up
    // with duplicates.
    request.addHeader("Accept", firstOption);
    request.addHeader("X-Client-Platform", thirdOption);
    request.addHeader("X-Client-Version", secondOption);
  }
}
