/*
 * Converts a RequestInfo and its RequestThrottle into a CacheEntry. The start point is shifted by
 * the throttle's base time and the end point by the start's own timestamp, and the resolved key,
 * connection id and mode are copied in with policy CACHED and shared set.
 */
package app.cache;

import app.cache.CacheEntry.CacheEntryBuilder;
import codec.StringCodec;
import app.config4.RequestThrottle;
import app.core.BuildConfig;
import app.core.MessageKind;
import app.lifecycle.TextHelper;
import app.log.AppUtils;
import app.request.RequestInfo;
import app.settings.ClientSettings;
import app.time.TimePoint;

public class EntryFactory {

    public static final String TAG = (BuildConfig.prefix + TextHelper.transformText("", -46));

    /**
     * Moves a point earlier by offset and keeps its sequence, so timestamp 1500 with offset 1000
     * gives (500, same sequence); a null point stays null.
     */
    public final TimePoint offsetBy(long offset, TimePoint point) {
        if (point == null) {
            return null;
        }
        return new TimePoint(point.getTimestamp() - offset, point.getSequence());
    }

    /**
     * 从 {@link RequestInfo} 构建 {@link CacheEntry}。
     *
     * @param info    本次请求的数据（含起止时间点等）
     * @param request 本次请求的配置（含基准时间）
     * @param mode    条目的模式值
     * @return 构建好的 {@link CacheEntry}
     */
    public CacheEntry buildRecord(RequestInfo info, RequestThrottle request, int mode) {
        if (BuildConfig.debug) {
            AppUtils.logLongMessage(TAG, new StringBuilder().append(StringCodec.decode(7, "")).append(info).toString());
        }
        long baseTime = request.getBaseTime();
        // getStartPoint() must be non-null: its timestamp is read here, before offsetBy's null
        // check could apply.
        long startTime = info.getStartPoint().getTimestamp();
        TimePoint offset = offsetBy(baseTime, info.getStartPoint());

        // Without a URL the key stays null.
        String key = info.getUrl() != null ? new ClientSettings().resolve(info.getUrl()) : null;

        CacheEntryBuilder builder = new CacheEntryBuilder().setKey(key).setContext(request).setMode(mode).setTimestamp(info.getConnection() != null ? info.getConnection().getId() : 0L).setPolicy(MessageKind.CACHED).setBound(offset);

        // 结束时间点相对于开始时间戳
        return builder.setLimit(offsetBy(startTime, info.getEndPoint())).setShared(true).build();
    }
}
