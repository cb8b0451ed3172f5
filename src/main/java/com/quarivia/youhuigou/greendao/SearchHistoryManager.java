/*
 * Keeps search words in a single-table SQLite database behind a process-wide singleton.
 * getInstance returns null until init has run, and init keeps only the application context, so no
 * Activity is held. addHistory replaces any row with the same word and stamps it with the current
 * time. getHistory reads the words back ordered by that time, and clearHistory drops every row.
 */
package com.quarivia.youhuigou.greendao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quarivia.youhuigou.bean.HistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史（SQLite），最近搜索的在前，同一个词只留一条。
 * 使用前由应用启动时调用一次 init(Context)。
 */
public class SearchHistoryManager {

    private static final String TABLE = "search_history";

    private static SearchHistoryManager instance;

    private final SQLiteOpenHelper helper;

    private SearchHistoryManager(Context context) {
        helper = new SQLiteOpenHelper(context, "search_history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // name is UNIQUE, so a second insert of the same word would fail; addHistory
                // deletes the old row first to avoid that.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "name TEXT NOT NULL UNIQUE, time INTEGER NOT NULL)");
            }

            // Runs only when the version passed above rises; while it stays at 1 this is never
            // called.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SearchHistoryManager(context.getApplicationContext());
        }
    }

    public static SearchHistoryManager getInstance() {
        return instance;
    }

    public List<HistoryBean> getHistory() {
        List<HistoryBean> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"name"},
                null, null, null, null, "time DESC, _id DESC");
        try {
            while (cursor.moveToNext()) {
                list.add(new HistoryBean(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Saves the word, or moves it to the top when it is already there.
     */
    public void addHistory(String word) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Deleting and then inserting gives the word a new _id and time, which moves it to the
        // top.
        db.delete(TABLE, "name = ?", new String[]{word});
        ContentValues values = new ContentValues();
        values.put("name", word);
        values.put("time", System.currentTimeMillis());
        db.insert(TABLE, null, values);
    }

    public void clearHistory() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
