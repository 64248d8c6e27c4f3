package app.database;

import android.content.Context;
import android.database.Cursor;

import app.core.Reporter;
import app.core.SdkCore;
import app.core.TraceConfig;

import app.config2.Request;

import app.config4.RequestThrottle;

import app.http.UrlBuilder;

import app.log.AppUtils;

import app.strings.StringDecoder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.lifecycle.TextHelper;

/**
 * Coordinates record persistence through {@link SqlStoreHelper} and
 * id/counter metadata through {@link DatabaseHelper}.
 */
public class RecordStore {

    public static final String TAG = TraceConfig.prefix + StringDecoder.decode("", 5);

    public final SqlStoreHelper database;
    public final DatabaseHelper preferences;

    public RecordStore(Context context) {
        this(new SqlStoreHelper(context), new DatabaseHelper(context));
    }

    public RecordStore(SqlStoreHelper database, DatabaseHelper preferences) {
        this.database = database;
        this.preferences = preferences;
    }

    /**
     * Returns the stored id, or generates and stores a new one when none is set.
     * @return the 64-bit identifier
     */
    public long nextId() {

        try {

            Long expiryConfig = preferences.getLastId();

            if (expiryConfig == null) {
                preferences.insertRow();
            } else if (expiryConfig != 0L) {
                return expiryConfig;
            }
        } catch (Exception e) {
            if (TraceConfig.debug) {
                AppUtils.logException(TAG, StringDecoder.decode("", 6), e);
            }
        }

        long newId = generateId();

        try {
            SdkCore.getInstance().setEnabled(false);
            preferences.updateLongValue(newId);
        } catch (Exception e) {
            if (TraceConfig.debug) {
                AppUtils.logException(TAG, StringDecoder.decode("", 819), e);
            }
        }

        return newId;
    }


    /**
     * Builds an identifier from three random 16-bit values,
     * shifted by 0, 8 and 16 bits and summed.
     * @return generated identifier
     */
    public long generateId() {
        long result = 0L;

        for (int i = 0; i < 3; i++) {
            Double random = Math.random();
            long val = (long) (random * 65536.0);

            int multiplier = i * 8;
            result += (val << multiplier);
        }

        return result;
    }


    /**
     * Increments the stored counter and returns the new value.
     * @return the new counter value, or -1 if none is stored or on failure
     */
    public long incrementCounter() {

        try {
            synchronized(preferences) {
                Long Id = preferences.getFirstId();
                if (Id == null) {
                    return -1;
                }

                long protocolId = Id + 1;

                preferences.setLongValue(protocolId);
                return protocolId;
            }
        } catch (Exception e) {
            if (TraceConfig.debug) {
                AppUtils.logException(TAG, StringDecoder.decode("", 5), e);
            }
        }

        return -1L;
    }

    /**
     * Delegates to {@link SqlStoreHelper#deleteAll()}.
     * @return the store's result, or false on failure
     */
    public boolean hasData() {

        try {
            return database.deleteAll();
        } catch (Exception e) {
            if (TraceConfig.debug) {
                AppUtils.logException(TAG, StringDecoder.decode("", 91), e);
            }
        }

        return false;
    }

    /**
     * Resets the stored counters.
     */
    public void clearExpired() {

        try {
            preferences.resetCounters();
        } catch (Exception e) {
            if (TraceConfig.debug) {
                AppUtils.logException(TAG, StringDecoder.decode("", 129), e);
            }
        }
    }

    /**
     * Deletes persistent entries by name.
     * @param hashKey entry name
     */
    public synchronized void deleteEntry(String hashKey) {

        try {
            database.deleteByName(hashKey);
        } catch (Exception e) {
            if (TraceConfig.debug) {
                AppUtils.logError(TAG, TextHelper.decode(25, ""), e);
            }
        }
    }


    /**
     * Loads a batch of consecutive records that share the first record's keys.
     * @param maxBytes maximum batch size in bytes
     * @param formatter payload serializer used for the batch header
     * @param ttlWindow not used
     * @return a constructed {@link RetryPolicy} or null if no records are available
     */
    public RetryPolicy loadRecord(long maxBytes,
                                  Reporter.MessageFormatter formatter,
                                  long ttlWindow) {

        Cursor cursor = database.queryAll();

        if (cursor == null) {

            if (TraceConfig.debug) {
                AppUtils.logLongMessage(TAG,
                        StringDecoder.decode("", 3)
                );
            }

            return null;
        }

        // Build the batch: stop at the first row whose keys differ from the first row's, or at the size cap
        StringBuilder payloadBuilder = null;
        List<String> acksList = null;

        int totalBytes = 0;

        int firstPath = 0;
        long firstIpAddress = 0L;
        long lastIpAddress = 0;
        int firstPayload = 0;
        long lastPayload = -1;
        boolean isCompleted = false;

        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }

        int idxId = cursor.getColumnIndexOrThrow("_id");
        int idxStartTime = cursor.getColumnIndexOrThrow("visitor_id");
        int idxEndTime = cursor.getColumnIndexOrThrow("session_id");
        int idxEndpoint = cursor.getColumnIndexOrThrow("sequence_nr");
        int idxExtrasJson = cursor.getColumnIndexOrThrow("basic_segment");
        int idxRetries = cursor.getColumnIndexOrThrow("event_segment");
        int idxIv = cursor.getColumnIndexOrThrow("event_start");
        int idxPriority = cursor.getColumnIndexOrThrow("session_start");
        cursor.getColumnIndexOrThrow("event_start");
        int idxSequenceId = cursor.getColumnIndexOrThrow("multiplicity");
        int idxProtocolId = cursor.getColumnIndexOrThrow("server_id");
        int iterator = cursor.getColumnIndexOrThrow("user_tag");

        do {
            long serverUrl = cursor.getLong(idxStartTime);
            long currentEndTime = cursor.getLong(idxEndTime);
            int currentPayload = cursor.getInt(idxEndpoint);
            String currentIpAddress = cursor.getString(idxRetries);
            cursor.getInt(idxIv);

            int protocolId = cursor.getInt(idxProtocolId);

            // Start new batch with the first record
            if (payloadBuilder == null) {

                firstIpAddress = serverUrl;
                lastIpAddress = currentEndTime;
                firstPayload = currentPayload;
                firstPath = protocolId;

                payloadBuilder = new StringBuilder();
                payloadBuilder.append(cursor.getString(idxExtrasJson));
                long itemId = cursor.getLong(idxPriority);
                int priority = cursor.getInt(idxSequenceId);

                String hashKey;
                {
                    if (cursor.isNull(iterator)) {
                        hashKey = null;
                    } else {
                        hashKey = cursor.getString(iterator);
                    }
                }

                String entry = formatter.formatEntry(
                        itemId,
                        priority,
                        hashKey
                );

                payloadBuilder.append(entry);
                acksList = new ArrayList<>();
                acksList.add(currentIpAddress);

                totalBytes += payloadBuilder.length() + 1;
                totalBytes += currentIpAddress.length();
                lastPayload = cursor.getLong(idxId);
            } else {

                totalBytes ++;
                totalBytes += currentIpAddress.length();

                if (firstIpAddress != serverUrl
                        || lastIpAddress != currentEndTime
                        || firstPayload != currentPayload
                        || firstPath != protocolId

                        || totalBytes > maxBytes) {
                    break;
                }

                acksList.add(currentIpAddress);
                lastPayload = cursor.getLong(idxId);
            }

            if (!cursor.moveToNext()) {
                isCompleted = true;
                break;
            }
        } while (true);

        cursor.close();

        return new RetryPolicy(
                firstIpAddress,
                lastIpAddress,
                firstPayload,
                firstPath,
                lastPayload,
                new UrlBuilder(payloadBuilder.toString(), acksList),
                isCompleted
        );
    }

    /**
     * Deletes the records in the given key range.
     * @param startIpAddress initial database key
     * @param endIpAddress final database key
     */
    public synchronized void updateRange(long startIpAddress, long endIpAddress) {
        try {
            database.deleteByKeys(startIpAddress, endIpAddress);
        } catch (Exception e) {
            if (TraceConfig.debug) {
                AppUtils.logError(TAG, TextHelper.decode(-50, ""), e);
            }
        }
    }

    /**
     * Applies the status update with a cutoff nine minutes before the given time.
     * @param brightness reference time in milliseconds
     * @param contest flag passed to the store
     */
    public synchronized void expireOlderThan(long brightness, boolean contest) {

        long protocolId = brightness - 540000;

        try {
            database.updateStatusById(protocolId, contest);
        } catch (Exception e) {
            if (TraceConfig.debug) {
                AppUtils.logException(TAG, StringDecoder.decode("", 99), e);
            }
        }
    }

    /**
     * Passes the entry to the store.
     * @param protocol the entry
     * @return the store's result, or false on failure
     */
    public synchronized boolean deleteRecord(RequestThrottle protocol) {

        try {
            return database.updateEntry(protocol);
        } catch (Exception e) {
            if (TraceConfig.debug) {
                AppUtils.logException(TAG, TextHelper.decode(6, ""), e);
            }
        }

        return false;
    }

    /**
     * Persists a list of event records as a batch operation.
     * @param events source collection of events
     * @param session session context
     */
    public synchronized void syncRecords(LinkedList<EventDispatchThread.QueuedEvent> events,
                                         Request session) {

        database.insertAll(events);

        if (session.isPending()){

            boolean monitor = false;

            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).priority == SqlStoreHelper.protocolId){
                    monitor = true;
                    break;
                }
            }

            if (monitor){
                try {
                    database.updateRow(SqlStoreHelper.protocolId, session.getSessionId());
                } catch (Exception e) {
                    if (TraceConfig.debug) {
                        AppUtils.logError(TAG, TextHelper.decode(-111, ""), e);
                    }
                }
            }
        }
    }

    /**
     * Writes the plan's values to the store.
     * @param plan batch details
     */
    public synchronized void saveRecord(RetryPolicy plan) {
        try {
            database.deleteRecord(
                    plan.startTime,
                    plan.endTime,
                    plan.retries,
                    plan.batchSize,
                    plan.intervalMillis
            );
        } catch (Exception e) {
            if (TraceConfig.debug) {
                AppUtils.logError(TAG, TextHelper.decode(4, ""), e);
            }
        }
    }

    /**
     * Updates the rows of {@link SqlStoreHelper#protocolId} with the given value.
     * @param status new value
     */
    public synchronized void setStatus(int status) {
        try {
            database.updateRow(SqlStoreHelper.protocolId, status);
        } catch (Exception e) {
            if (TraceConfig.debug) {
                AppUtils.logException(TAG, StringDecoder.decode("", -2), e);
            }
        }
    }
}
