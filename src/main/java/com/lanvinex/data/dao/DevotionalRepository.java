/*
 * SQLiteOpenHelper creates the table and imports the bundled JSON once, on the first open of the
 * database, and findByDate then reads single rows. Each lookup opens the database and closes the
 * helper again, so no connection stays open between calls.
 */
package com.lanvinex.data.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanvinex.data.Devotional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Scanner;

/**
 * Devotionals in the app's database "devocionais.db", table TABLE with columns dia, mes,
 * mensagem, reflexao and oracao, filled from assets/devocionais.json when the database is created.
 */
public class DevotionalRepository extends SQLiteOpenHelper {
    public static final String TABLE = "devocional";
    /**
     * The order matters twice: onCreate reads these JSON keys, and findByDate passes cursor
     * columns 0, 1 and 2 to the Devotional constructor in this order.
     */
    private static final String[] COLUMNS = {"mensagem", "reflexao", "oracao"};
    private final Context context;

    public DevotionalRepository(Context context) {
        // Version 1 with an empty onUpgrade: the schema and data are only ever built by onCreate.
        super(context, "devocionais.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (dia INTEGER, mes INTEGER, mensagem TEXT, reflexao TEXT, oracao TEXT)");
        // The "\\A" delimiter makes next() return the whole asset as one token, parsed as a single
        // JSON array of objects.
        try (Scanner scanner = new Scanner(context.getAssets().open("devocionais.json"), "UTF-8")) {
            JSONArray items = new JSONArray(scanner.useDelimiter("\\A").next());
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("dia", item.getInt("dia"));
                values.put("mes", item.getInt("mes"));
                for (String column : COLUMNS) {
                    values.put(column, item.getString(column));
                }
                db.insert(TABLE, null, values);
            }
        } catch (IOException | JSONException e) {
            // SQLiteOpenHelper runs onCreate inside a transaction, so throwing here rolls back the
            // table and any rows inserted so far, and the next open tries the import again.
            throw new IllegalStateException("devocionais.json", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The newest row stored for that day and month ("5", "3" for 5 March), or null. */
    public Devotional findByDate(String day, String month) {
        // Both arguments are bound as text; the INTEGER columns give them numeric affinity, so "5"
        // matches a stored 5. "rowid DESC" with limit "1" returns the last inserted row when a
        // date has several, which DevotionalTest relies on.
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, "dia = ? AND mes = ?",
                new String[]{day, month}, null, null, "rowid DESC", "1")) {
            return cursor.moveToFirst() ? new Devotional(cursor.getString(0), cursor.getString(1), cursor.getString(2)) : null;
        } finally {
            // Closing the helper after every lookup means each findByDate call reopens the
            // database.
            close();
        }
    }
}
