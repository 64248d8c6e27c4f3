/*
 * Pairs a class token with a payload of that type for EventHandler callbacks. The constructor
 * passes both through Preconditions.checkNotNull, so neither can be null, and toString prints both
 * values.
 */
package event.bus;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

/**
 * Value carrier for {@link EventBus}.
 */
@KeepForSdk
public class Event<T> {

    public final Class<T> type;
    public final T payload;

    @KeepForSdk
    public Event(Class<T> type, T payload) {
        this.type = Preconditions.checkNotNull(type);
        this.payload = Preconditions.checkNotNull(payload);
    }

    @KeepForSdk
    public Class<T> getType() {
        return type;
    }

    @Override
    public String toString() {
        return String.format("Event{type: %s, payload: %s}", type, payload);
    }
}
