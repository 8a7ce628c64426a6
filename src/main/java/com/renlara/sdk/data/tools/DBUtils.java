/*
 * Stores events in the SQLite file "rdata_events.db", in one table of auto-numbered rows of JSON
 * text. insertEvent appends a row, queryTenEventData reads up to ten of the oldest rows, and
 * deleteEventById removes one row. Reading never removes rows, so an event stays stored until its
 * id is deleted. The instance methods lock the helper, so only one of them runs at a time.
 */
package com.renlara.sdk.data.tools;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renlara.sdk.common.Road7CommonLib;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.data.bean.QueryEventData;

import java.util.Map;

/**
 * The event store: one row per event, holding the event's whole signed upload map as JSON.
 */
public class DBUtils extends SQLiteOpenHelper {

    private static DBUtils instance;
    private final Context context;

    private DBUtils(Context context) {
        // Database version 1, and onUpgrade does nothing, so a higher version would keep the
        // existing table as it is.
        super(context, "rdata_events.db", null, 1);
        this.context = context;
    }

    /**
     * One store per application context (a new context, as in a fresh process, opens its own).
     */
    public static synchronized DBUtils getInstance() {
        Context context = Road7CommonLib.getContext();
        // Contexts are compared by reference, so a different Context object closes the old helper
        // and opens a new one on the same file.
        if (instance == null || instance.context != context) {
            if (instance != null) {
                instance.close();
            }
            instance = new DBUtils(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising and never reuses them, so ordering by id gives insertion
        // order.
        db.execSQL("CREATE TABLE event (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized void insertEvent(Map<String, Object> map) {
        ContentValues values = new ContentValues();
        // The whole map becomes one JSON text in the data column.
        values.put("data", JsonUtils.toJson(map));
        getWritableDatabase().insert("event", null, values);
    }

    /**
     * At most 10 stored events, oldest first.
     */
    public synchronized QueryEventData queryTenEventData() {
        QueryEventData data = new QueryEventData();
        // Sorted by id ascending and limited to 10, so with 25 stored rows only the ten oldest
        // come back, and an empty table gives an empty QueryEventData. The try block closes the
        // cursor even if reading throws.
        try (Cursor cursor = getReadableDatabase().query("event", new String[]{"id", "data"}, null, null, null, null, "id", "10")) {
            while (cursor.moveToNext()) {
                // The integer id is read as text so it can be passed back to deleteEventById.
                data.add(cursor.getString(0), cursor.getString(1));
            }
        }
        return data;
    }

    public synchronized void deleteEventById(String id) {
        // The id is a bound argument, and an id with no row deletes nothing.
        getWritableDatabase().delete("event", "id = ?", new String[]{id});
    }
}
