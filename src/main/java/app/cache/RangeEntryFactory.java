/*
 * Turns a Trace of TimingPhase points into a RangeEntry. While holding the trace's lock, it reads
 * the timings map, shifts the trace start by the throttle's base time, and shifts each phase and
 * the end point by the start's timestamp. The key comes from resolving the trace name through
 * LastSegmentResolver.
 */
package app.cache;

import app.cache.RangeEntry.RangeEntryBuilder;
import codec.StringCodec;
import app.config4.RequestThrottle;
import app.core.BuildConfig;
import app.core.MessageKind;
import app.lifecycle.TextHelper;
import app.log.AppUtils;
import app.net.UrlResolver;
import app.net.LastSegmentResolver;
import app.time.TimePoint;
import app.timing.TimingPhase;
import app.trace.Trace;

import java.util.Map;

public class RangeEntryFactory {

    public static final String TAG = (BuildConfig.prefix + TextHelper.transformText("", 1989));

    /**
     * Works the same way as EntryFactory's shift: (1800, 4) with an offset of 1500 becomes (300,
     * 4), and null in gives null out.
     */
    public static TimePoint offsetBy(long offset, TimePoint point) {
        if (point == null) {
            return null;
        }
        return new TimePoint(point.getTimestamp() - offset, point.getSequence());
    }

    /**
     * 从 {@link Trace} 构建 {@link RangeEntry}。
     *
     * @param trace   本次请求的跟踪数据（含名称、连接、各阶段时间点）
     * @param request 本次请求的配置（含基准时间）
     * @param mode    条目的模式值
     * @return RangeEntry
     */
    public RangeEntry buildRangeEntry(Trace<TimingPhase> trace, RequestThrottle request, int mode) {
        // Holding the trace's monitor keeps the map and points from changing mid-read, as long as
        // the other code also locks on the trace.
        synchronized (trace) {
            if (BuildConfig.debug) {
                AppUtils.logLongMessage(TAG, new StringBuilder().append(StringCodec.decode(102, "")).append(trace).toString());
            }
            Map<TimingPhase, TimePoint> timings = trace.getTimings();
            long baseTime = request.getBaseTime();
            TimePoint startPoint = trace.getStartPoint();
            // The start point must be non-null, because its timestamp is read directly.
            long startTime = startPoint.getTimestamp();
            TimePoint offsetStart = offsetBy(baseTime, trace.getStartPoint());
            UrlResolver settings = new LastSegmentResolver();
            RangeEntryBuilder builder = new RangeEntryBuilder();
            String name = trace.getName();
            builder = builder.setKey(settings.resolve(name)).setContext(request);
            // The connection's duration becomes the packet time, or 0 when there is no connection.
            builder = builder.setMode(mode).setTimestamp(trace.getConnection() != null ? trace.getConnection().getDuration() : 0L);
            TimingPhase startPhase = TimingPhase.START;
            // DETAILED is chosen by key presence alone, so a START key mapped to null gives
            // DETAILED yet leaves start unset.
            builder = builder.setPolicy(timings.containsKey(startPhase) ? MessageKind.DETAILED : MessageKind.BASIC).setStop(offsetStart);
            // 各阶段时间点均相对于开始时间戳
            if (timings.get(startPhase) != null) {
                // A phase absent from the map leaves its builder field, and so the entry's
                // matching field, null.
                builder = builder.setStart(offsetBy(startTime, timings.get(startPhase)));
            }
            if (timings.get(TimingPhase.UPPER) != null) {
                // A trace start of 1500 with UPPER at 1620 stores an upper of 120.
                builder = builder.setUpper(offsetBy(startTime, timings.get(TimingPhase.UPPER)));
            }
            if (timings.get(TimingPhase.TAIL) != null) {
                builder = builder.setTail(offsetBy(startTime, timings.get(TimingPhase.TAIL)));
            }
            // origin is the end point relative to the start; a null end point yields null rather
            // than an exception.
            return builder.setOrigin(offsetBy(startTime, trace.getEndPoint())).setShared(true).build();
        }
    }
}
