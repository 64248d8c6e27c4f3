/*
 * Implements NamedValue as an ordinary object, so code can build a qualifier at runtime with the
 * same value, equality and hash behaviour as the declared annotation.
 */
package app.qualifier;

import java.io.Serializable;
import java.lang.annotation.Annotation;

import util.Checks;

public class NamedValueImpl
        implements NamedValue, Serializable {
    public final String name;

    public NamedValueImpl(String name) {
        this.name = Checks.checkNotNull(name, "name");
    }

    public String value() {
        return this.name;
    }

    public Class<? extends Annotation> annotationType() {
        return NamedValue.class;
    }

    /**
     * Equality accepts any NamedValue, including real annotation instances, and compares only the
     * value string.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof NamedValue))
            return false;
        NamedValue that = (NamedValue) obj;
        return this.name.equals(that.value());
    }

    public int hashCode() {
        // The fixed constant is XORed with the name's hash, so equal names give equal hashes, as
        // equals requires.
        return 0x4f9c270f ^ this.name.hashCode();
    }

    public String toString() {
        // For example, the name foo gives "@app.qualifier.NamedValue(value=foo)".
        return "@" + NamedValue.class.getName() + "(value=" + this.name + ")";
    }
}
