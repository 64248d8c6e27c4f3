package app.http2;

import app.lifecycle.TextHelper;
import app.request.HttpRequest;

/**
 * Default configurer
 */
public class DefaultConfigurer implements Configurer {

  public static String firstOption = TextHelper.transformText(205, "");
  public static String secondOption = TextHelper.transformText(5, "");
  public static String thirdOption = TextHelper.transformText(3, "");

  @Override
  public void configure(final HttpRequest.Builder request) {
    request.addHeader(TextHelper.transformText(189, ""), firstOption);
    request.addHeader(TextHelper.transformText(161, ""), thirdOption);
    request.addHeader(TextHelper.transformText(885, ""), secondOption);
  }
}
