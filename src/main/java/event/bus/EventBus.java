package event.bus;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Interface for subscribing handlers to event types.
 */
@KeepForSdk
public interface EventBus {

    /**
     * Subscribes to the given class type with the input handler.
     *
     * @param eventType the class type for the subscription.
     * @param handler   the event handler.
     */
    @KeepForSdk
    <T> void subscribe(Class<T> eventType, EventHandler<? super T> handler);

}
