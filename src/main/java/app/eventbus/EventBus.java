package app.eventbus;

import com.squareup.otto.Bus;

// The app's event bus: Otto's Bus
public class EventBus extends Bus {
}
