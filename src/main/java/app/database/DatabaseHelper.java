package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.text.TextCodec;
import core.App;
import app.log.AppUtils;
import app.lifecycle.TextHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String logTag;

    public static final String createSql;

    static {
        StringBuilder builder = new StringBuilder().append(App.prefix);
        int key = TextHelper.checkValue();
        logTag = builder.append(TextHelper.transformText(key * 4 % key == 0 ? "" : TextCodec.decode(66, ""), 47)).toString();

        int formatKey = TextHelper.checkValue();
        String format = TextHelper.transformText(formatKey * 3 % formatKey == 0 ? "" : TextCodec.decode(87, ""), -14);
        Object[] args = new Object[4];
        int key0 = TextHelper.checkValue();
        args[0] = TextHelper.transformText(key0 * 5 % key0 == 0 ? "" : TextCodec.decode(83, ""), 3);
        int key1 = TextHelper.checkValue();
        args[1] = TextHelper.transformText(key1 * 3 % key1 != 0 ? TextHelper.transformText("", 45) : "", 62);
        int key2 = TextHelper.checkValue();
        args[2] = TextHelper.transformText(key2 * 5 % key2 != 0 ? TextCodec.decode(117, "") : "", 16);
        int key3 = TextHelper.checkValue();
        args[3] = TextHelper.transformText(key3 * 2 % key3 != 0 ? TextCodec.decode(25, "") : "", 663);
        createSql = String.format(format, args);
    }

    public DatabaseHelper(Context context) {
        super(context,
                databaseName(),
                null, 1);
    }

    private static String databaseName() {
        int key = TextCodec.checkKey();
        return TextCodec.decode(204, key * 4 % key != 0 ? TextHelper.transformText("", 42) : "");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (App.debug) {
            int formatKey = TextCodec.checkKey();
            String format = TextCodec.decode(206, formatKey * 4 % formatKey == 0 ? "" : TextCodec.decode(118, ""));
            Object[] args = new Object[2];
            int key0 = TextCodec.checkKey();
            args[0] = TextCodec.decode(-45, key0 * 2 % key0 == 0 ? "" : TextCodec.decode(82, ""));
            int key1 = TextCodec.checkKey();
            args[1] = TextCodec.decode(26, key1 * 3 % key1 != 0 ? TextHelper.transformText("", 93) : "");
            AppUtils.logLongMessage(logTag,
                    String.format(format, args));
        }
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int key = TextHelper.checkValue();
        recreateTables(db, oldVersion, newVersion,
                TextHelper.transformText(key * 3 % key != 0 ? TextHelper.transformText("", 29) : "", 2457));
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        int key = TextCodec.checkKey();
        recreateTables(db, oldVersion, newVersion,
                TextCodec.decode(225, key * 2 % key == 0 ? "" : TextCodec.decode(116, "")));

    }


    public final void recreateTables(SQLiteDatabase db,
                                int oldVersion, int newVersion,
                                String packagePrefix) {
        if (App.debug) {
            int formatKey = TextHelper.checkValue();
            String format = TextHelper.transformText(formatKey * 2 % formatKey != 0 ? TextHelper.transformText("", 61) : "", 2679);
            Object[] args = new Object[5];
            args[0] = packagePrefix;
            int key1 = TextHelper.checkValue();
            args[1] = TextHelper.transformText(key1 * 3 % key1 == 0 ? "" : TextCodec.decode(83, ""), 1073);
            int key2 = TextHelper.checkValue();
            args[2] = TextHelper.transformText(key2 * 3 % key2 == 0 ? "" : TextCodec.decode(20, ""), 170);
            args[3] = oldVersion;
            args[4] = newVersion;
            AppUtils.logLongMessage(logTag,
                    String
                            .format(format, args));
        }
        int key = TextHelper.checkValue();
        execSqlSafely(db, TextHelper.transformText(key * 5 % key == 0 ? "" : TextHelper.transformText("", 113), 4));
        /* creates the tables again */
        onCreate(db);
    }

    public final void execSqlSafely(SQLiteDatabase db, String sql) {
        try {
            int key = TextHelper.checkValue();
            db.execSQL(TextHelper.transformText(key * 3 % key != 0 ? TextCodec.decode(109, "") : "", 6) + sql);
        } catch (Exception error) {
            if (App.debug) {
                int key = TextHelper.checkValue();
                String message = TextHelper.transformText(key * 5 % key != 0 ? TextHelper.transformText("", 62) : "", -50);
                AppUtils
                        .logException(logTag, message + sql, error);
            }
        }
    }

    public long insertRow() {
        ContentValues conteudoInserir = new ContentValues();
        int key = TextHelper.checkValue();
        conteudoInserir.put(TextHelper.transformText(key * 5 % key != 0 ? TextCodec.decode(12, "") : "", -57), 0);
        int key1 = TextHelper.checkValue();
        conteudoInserir.put(TextHelper.transformText(key1 * 5 % key1 != 0 ? TextHelper.transformText("", 65) : "", 1), 0);
        SQLiteDatabase db = getWritableDatabase();
        int key2 = TextHelper.checkValue();
        return db
                .insert(TextHelper.transformText(key2 * 2 % key2 != 0 ? TextHelper.transformText("", 69) : "", 975), null, conteudoInserir);
    }

    public boolean updateLongValue(long value) {
        ContentValues conteudoAtualizar = new ContentValues();
        int key = TextHelper.checkValue();
        conteudoAtualizar.put(TextHelper.transformText(key * 4 % key != 0 ? TextCodec.decode(61, "") : "", 429), value);
        SQLiteDatabase db = getWritableDatabase();
        int tableKey = TextHelper.checkValue();
        String table = TextHelper.transformText(tableKey * 3 % tableKey != 0 ? TextCodec.decode(95, "") : "", 60);
        int whereKey = TextHelper.checkValue();
        int resultado = db.update(table, conteudoAtualizar,
                TextHelper.transformText(whereKey * 4 % whereKey == 0 ? "" : TextHelper.transformText("", 29), 1269), null);
        return resultado > 0;
    }


    public Long getFirstId() {
        int key = TextCodec.checkKey();
        return queryIdByName(TextCodec.decode(6, key * 2 % key != 0 ? TextCodec.decode(61, "") : ""));
    }

    public Long getLastId() {
        int key = TextCodec.checkKey();
        return queryIdByName(TextCodec.decode(4, key * 4 % key == 0 ? "" : TextHelper.transformText("", 81)));
    }

    public boolean resetCounters() {
        ContentValues params = new ContentValues();
        int key = TextHelper.checkValue();
        params.put(TextHelper.transformText(key * 4 % key != 0 ? TextCodec.decode(103, "") : "", 775), 0);
        int key1 = TextHelper.checkValue();
        params.put(TextHelper.transformText(key1 * 4 % key1 == 0 ? "" : TextHelper.transformText("", 13), 4), 0);

        SQLiteDatabase writableDatabase = getWritableDatabase();
        int tableKey = TextHelper.checkValue();
        String table = TextHelper.transformText(tableKey * 3 % tableKey == 0 ? "" : TextHelper.transformText("", 85), 121);
        int whereKey = TextHelper.checkValue();
        return writableDatabase.update(
                table,
                params,
                TextHelper.transformText(whereKey * 2 % whereKey == 0 ? "" : TextCodec.decode(106, ""), 243),
                null) > 0;
    }


    public final Long queryIdByName(String paramName) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        int tableKey = TextCodec.checkKey();
        String table = TextCodec.decode(62, tableKey * 4 % tableKey != 0 ? TextCodec.decode(62, "") : "");
        String[] columns = new String[]{paramName};
        int selectionKey = TextCodec.checkKey();
        String selection = TextCodec.decode(137, selectionKey * 3 % selectionKey == 0 ? "" : TextHelper.transformText("", 87));
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String orderBy = null;
        String limit = null;

        Cursor c = readableDatabase
                .query(true,
                        table,
                        columns,
                        selection,
                        selectionArgs,
                        groupBy,
                        having,
                        orderBy,
                        limit);

        if (c == null) {
            return null;
        }


        Long result = null;

        if (c.moveToFirst()) {
            result = c.getLong(c.getColumnIndexOrThrow(paramName));
        }
        c.close();
        return result;
    }



    public boolean setLongValue(long value) {
        ContentValues conteudoAtualizar = new ContentValues();
        int key = TextCodec.checkKey();
        conteudoAtualizar
                .put(TextCodec.decode(4, key * 3 % key != 0 ? TextHelper.transformText("", 106) : ""), value);

        SQLiteDatabase db = getWritableDatabase();
        int tableKey = TextCodec.checkKey();
        int whereKey = TextCodec.checkKey();
        int resultado = db.update(
                TextCodec.decode(77, tableKey * 2 % tableKey != 0 ? TextHelper.transformText("", 117) : ""),
                conteudoAtualizar,
                TextCodec.decode(5, whereKey * 5 % whereKey != 0 ? TextHelper.transformText("", 9) : ""),
                null);
        return resultado > 0;
    }

}
