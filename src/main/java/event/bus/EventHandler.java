package event.bus;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Callback interface for dependents of an {@link Event} to execute handling steps.
 */
@KeepForSdk
public interface EventHandler<T> {

    /**
     * Handles the given {@code Event}.
     *
     * @param event The given event to be handled.
     */
    @KeepForSdk
    void handle(Event<T> event);
}
