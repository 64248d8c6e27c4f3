package event.bus;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Marker interface.
 */
@KeepForSdk
public interface EventMarker {
}
