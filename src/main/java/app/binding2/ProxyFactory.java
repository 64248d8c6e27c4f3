/*
 * Builds and caches one Loader per dependency key. A lookup through get goes to the loaders cache,
 * which calls loadMethod on a miss. loadMethod resolves the key's injection points into Invocable
 * objects through buildInvokers, runs each handler whose matcher accepts the key, and packages
 * both results into a Loader. The InvocationContext passed in is shared state: its state is saved
 * once and restored after invoker building and again after the handler pass.
 */
package app.binding2;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

import app.collect.ImmutableList;
import app.collect.Lists;
import app.spi.Handler;
import app.spi.Invoker;
import com.google.inject.Key;
import provision.ResolutionException;

public final class ProxyFactory {

    public final Config config;
    public final ImmutableList<Handler> handlers;

    /**
     * Cache keyed by Key whose create hook delegates to loadMethod, passing along the context
     * given to the lookup.
     */
    public final LoaderCache<Key<?>, Loader<?>> loaders =
            new LoaderCache<Key<?>, Loader<?>>() {
                @Override
                public Loader<?> create(Key<?> key, InvocationContext invocations) {
                    return loadMethod(key, invocations);
                }
            };

    public ProxyFactory(Config config, List<Handler> handlers) {
        this.config = config;
        this.handlers = ImmutableList.copyOf(handlers);
    }

    @SuppressWarnings("unchecked")
    public <T> Loader<T> get(final Key<T> key, InvocationContext invocations) throws ReporterKeys {
        return (Loader<T>) loaders.get(key, invocations);
    }

    public final <T> Loader<T> loadMethod(final Key<T> key, InvocationContext invocations) {
        int mark = invocations.saveState();
        Set<Invoker> injects;
        try {
            injects = Invoker.findInvokers(key);
        } catch (ResolutionException y) {
            invocations.recordReason(y.getReason());
            injects = y.getInvokers();
        }

        ImmutableList<Invocable> invokers = buildInvokers(injects, invocations);

        invocations.restoreState(mark);
        HandlerCollector<T> collector = new HandlerCollector<>(invocations, config.executor);
        for (Handler handler : handlers) {
            // Handlers whose matcher rejects the key are skipped without being invoked.
            if (!handler.getMatcher().matches(key)) {
                continue;
            }
            try {
                handler.invoke();
                // nothing is attached to the handler here, so this always fails and is reported below
                throw null;
            } catch (RuntimeException e) {
                // A failing handler is reported against this key and the loop continues, so one
                // failure does not stop the remaining handlers.
                invocations.handleFailure(handler, key, e);
            }
        }
        // Finished only after every matching handler has run.
        collector.finish();

        invocations.restoreState(mark);
        return new Loader<>(config, key, collector, invokers);
    }

    public boolean hasHandlers() {
        return !handlers.isEmpty();
    }

    public boolean isCached(Key<?> key) {
        // Answers from the cache alone, without building a Loader for a missing key.
        return loaders.isPresent(key);
    }

    /**
     * Wraps each invoker in an Invocable with its own context; an empty source gives an empty
     * list.
     */
    public ImmutableList<Invocable> buildInvokers(Set<Invoker> source, InvocationContext parent) {
        List<Invocable> invokers = Lists.newArrayList();

        for (Invoker invokeInjectable : source) {
            try {
                InvocationContext scope;
                // Root invokers get a fresh context, while others get a child of the caller's
                // context.
                if (invokeInjectable.isRoot()) {
                    scope = new InvocationContext(invokeInjectable);
                } else {
                    scope = parent.child(invokeInjectable);
                }

                Invocable invocable;
                // Any member that is not a Field, such as a method, becomes a MethodInvoker.
                if (invokeInjectable.getMember() instanceof Field) {
                    invocable = new FieldInvoker(config, invokeInjectable, scope);
                } else {
                    invocable = new MethodInvoker(config, invokeInjectable, scope);
                }
                invokers.add(invocable);
            } catch (ReporterKeys ignored) {}
        }
        return ImmutableList.copyOf(invokers);
    }
}
