package app.lifecycle2;

import tracking.Key;

import app.core.TraceConfig;

import app.cache.ErrorLogger;
import app.cache.ResultDispatcher;

import app.lifecycle.TextHelper;

import app.log.AppUtils;

import app.net.Connection;

import codec.StringCodec;

import app.timing.TimingPhase;
import request.ResultHolder;

import config.ConfigProvider;
import config.Settings;

import data.DataSource;
import app.trace.Trace;

import java.util.HashMap;
import java.util.Map;

public class RequestTracker {

    public static final String LOG_TAG = TraceConfig.prefix + StringCodec.decode("OmccdqjfnOb`{b~~\u007fqg", 3);

    public final Map<Key, Trace<TimingPhase>> entries;
    public final DataSource dataSource;
    public final ConfigProvider config;
    public final ResultDispatcher dispatcher;
    public final LogLevel fetcher;
    public final ErrorLogger queue;

    public RequestTracker(
            DataSource dataSource, ResultDispatcher dispatcher, ErrorLogger queue, ConfigProvider config, LogLevel fetcher) {

        this.dataSource = dataSource;
        this.dispatcher = dispatcher;
        this.queue = queue;
        this.config = config;
        this.fetcher = fetcher;

        entries = new HashMap<>();
    }

    public void submit(Trace<TimingPhase> task) {
        if (task.flag().compareAndSet(false, true)) {
            Settings current = config.current();
            task.setSettings(current);
            queue.logError(task);
        }
    }

    public void cancel(Key cacheKey) {
        Trace<TimingPhase> remove = entries.remove(cacheKey);
        if (remove == null) return;

        if (TraceConfig.debug) {
            AppUtils.logLongMessage(LOG_TAG, TextHelper.decode(15, "iy\u007f{`|5wtlplrhd>rookwkwoio)ld~-") + cacheKey);
        }

        if (remove.flag().compareAndSet(false, true)) {
            Settings current = config.current();
            remove.setSettings(current);
            dispatcher.dispatch(remove);
        }
    }

    public void load(Key cacheKey, TimingPhase request) {
        Trace<TimingPhase> update = entries.get(cacheKey);
        Settings curred;

        if (update == null) {
            if (TraceConfig.debug) {
                AppUtils.logLongMessage(LOG_TAG, StringCodec.decode("agugb7yznrjtjf lmmmqiuagm+jb|/", 18) + cacheKey);
            }
            // the connection, the query and the result each take their own settings snapshot
            Settings connectionSettings = config.current();
            Settings settings = config.current();
            curred = config.current();

            Connection dispatcher = fetcher.open(cacheKey.value(), connectionSettings);
            update = dataSource.query(cacheKey.value(), dispatcher, settings);
            fetcher.bind(update, dispatcher, this);

            entries.put(cacheKey, update);
        } else {
            curred = config.current();
        }

        ResultHolder response = new ResultHolder(request, curred);

        synchronized (update) {
            update.complete(response);
        }

    }

}
