package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.LinkedList;

import app.config4.RequestThrottle;
import app.core.ConnectionMode;

/**
 * Stand-in for the analytics agent's events database (outside code): one row per recorded event with its visitor,
 * session, sequence, the batch header (basic segment), the event's beacon text, its start time, the session start,
 * multiplicity, server id and user tag.
 */
public class SqlStoreHelper extends SQLiteOpenHelper {

    public static final String TABLE = "events";
    public static final int protocolId = 1;

    public SqlStoreHelper(Context context) {
        super(context, "agent_events.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, visitor_id INTEGER,"
                + " session_id INTEGER, sequence_nr INTEGER, basic_segment TEXT, event_segment TEXT,"
                + " event_start INTEGER, session_start INTEGER, multiplicity INTEGER, server_id INTEGER, user_tag TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public synchronized void insertAll(LinkedList<EventDispatchThread.QueuedEvent> events) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (EventDispatchThread.QueuedEvent e : events) {
                ContentValues row = new ContentValues();
                row.put("visitor_id", ConnectionMode.visitorId);
                row.put("session_id", e.category.getBaseTime());
                row.put("sequence_nr", e.category.generation);
                row.put("basic_segment", e.tag);
                row.put("event_segment", e.text);
                row.put("event_start", e.timestamp);
                row.put("session_start", e.category.getBaseTime());
                row.put("multiplicity", e.code);
                row.put("server_id", e.priority);
                row.put("user_tag", e.detail);
                db.insert(TABLE, null, row);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public Cursor queryAll() {
        return getReadableDatabase().query(TABLE, null, null, null, null, null, "_id");
    }

    public boolean deleteAll() {
        return getWritableDatabase().delete(TABLE, null, null) > 0;
    }

    public void deleteByName(String userTag) {
        getWritableDatabase().delete(TABLE, "user_tag = ?", new String[]{userTag});
    }

    public void deleteByKeys(long firstRowId, long lastRowId) {
        getWritableDatabase().delete(TABLE, "_id BETWEEN ? AND ?", new String[]{String.valueOf(firstRowId), String.valueOf(lastRowId)});
    }

    public void updateStatusById(long before, boolean allEvents) {
        getWritableDatabase().delete(TABLE, (allEvents ? "event_start" : "session_start") + " < ?", new String[]{String.valueOf(before)});
    }

    public boolean updateEntry(RequestThrottle session) {
        return getWritableDatabase().delete(TABLE, "session_id = ?", new String[]{String.valueOf(session.getBaseTime())}) > 0;
    }

    public void updateRow(int serverId, long newServerId) {
        ContentValues row = new ContentValues();
        row.put("server_id", newServerId);
        getWritableDatabase().update(TABLE, row, "server_id = ?", new String[]{String.valueOf(serverId)});
    }

    public void deleteRecord(long visitorId, long sessionId, int sequence, int serverId, long lastRowId) {
        getWritableDatabase().delete(TABLE, "visitor_id = ? AND session_id = ? AND sequence_nr = ? AND server_id = ? AND _id <= ?",
                new String[]{String.valueOf(visitorId), String.valueOf(sessionId), String.valueOf(sequence),
                        String.valueOf(serverId), String.valueOf(lastRowId)});
    }
}
