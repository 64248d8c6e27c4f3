/*
 * Creates NamedValue instances at runtime through NamedValueImpl; the private constructor blocks
 * instantiation.
 */
package app.qualifier;

public class NamedValueFactory {
    private NamedValueFactory() {
    }

    public static NamedValue of(String value) {
        return new NamedValueImpl(value);
    }
}
