/*
 * Declares the lookup that maps a listener object to its producers and subscribers, each keyed by
 * event class; the shared instance forwards both lookups to static finders on LogLevel.
 */
package app.eventbus;

import java.util.Map;
import java.util.Set;

public interface EventRegistry {

    public static EventRegistry instance = new EventRegistry() {

        @Override
        public Map<Class<?>, EventProducer> getProducers(Object listener) {
            return LogLevel.findAllProducers(listener);
        }

        @Override
        public Map<Class<?>, Set<EventSubscriber>> getSubscribers(Object listener) {
            return LogLevel.findAllSubscribers(listener);
        }
        };


    Map<Class<?>, EventProducer> getProducers(Object object);

    /**
     * Each event class can map to several subscribers, whereas getProducers maps each class to one
     * producer.
     */
    Map<Class<?>, Set<EventSubscriber>> getSubscribers(Object object);
}
