/*
 * Value source whose value is read from ValueCache each time it is asked for.
 */
package app.network;

import app.http2.ValueSource;
import app.settings.ValueCache;

public class DefaultApiResponse extends ValueSource {
    @Override
    public String getValue() {
        return ValueCache.fetchDocValue();
    }
}
