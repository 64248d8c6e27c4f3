package app.http2;

/*
 * Provides simple value reference
 */
public abstract class ValueSource {

  public abstract String getValue();
}
