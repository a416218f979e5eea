/*
 * Keeps the ad counters and rotation indexes in a one-row SQLite table whose columns come from
 * AdNumShowEntry's @Column fields. onCreate builds that table and inserts its single row, getNum
 * reads one column by numeric key through KEYS, and each update method writes one column of that
 * row through set. Apart from updateSplashWxNum, every update method stores the value it is given,
 * so callers read with getNum, compute the new value and write it back.
 */
package com.telvovex.p2p.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telvovex.p2p.data.local.annotation.Column;
import com.telvovex.p2p.data.local.annotation.Table;
import com.telvovex.p2p.entity.table.AdNumShowEntry;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * The ad counters and rotation indexes: one row of AdNumShowEntry's table, read by key.
 */
public class AdNumShowDao extends SQLiteOpenHelper {
    public static final String DB_NAME = "ad_num.db";
    public static final String TABLE = AdNumShowEntry.class.getAnnotation(Table.class).name();
    /**
     * The only row in the table: every read and every write selects this id.
     */
    public static final int ROW_ID = 1;

    /** The keys the ad code reads with getNum, and their columns. */
    public static final Map<Integer, String> KEYS = new HashMap<>();

    static {
        // Keys not listed here, such as 5, 6, 20 or 23, map to no column, and getNum returns 0 for
        // them.
        KEYS.put(1, AdNumShowEntry.SPLASHWXNUM);
        KEYS.put(2, AdNumShowEntry.SPLASHTDNUM);
        KEYS.put(3, AdNumShowEntry.ROTATIONWXNUM);
        KEYS.put(4, AdNumShowEntry.ROTATIONTDNUM);
        KEYS.put(7, AdNumShowEntry.PLAYWXNUM);
        KEYS.put(8, AdNumShowEntry.PLAYTDNUM);
        KEYS.put(9, AdNumShowEntry.DOWNLOADWXNUM);
        KEYS.put(10, AdNumShowEntry.DOWNLOADTDNUM);
        KEYS.put(14, AdNumShowEntry.ROTATIONTHIRDNUM);
        KEYS.put(15, AdNumShowEntry.UPDATEWXNUM);
        KEYS.put(16, AdNumShowEntry.UPDATETDNUM);
        KEYS.put(17, AdNumShowEntry.SEARCHWXINFO);
        KEYS.put(18, AdNumShowEntry.SEARCHTDINFO);
        KEYS.put(19, AdNumShowEntry.SEARCHTHIRDINFO);
        KEYS.put(21, AdNumShowEntry.SPLASHINDEX);
        KEYS.put(22, AdNumShowEntry.ROTATIONINDEX);
        KEYS.put(27, AdNumShowEntry.SEARCHINDEX);
        KEYS.put(28, AdNumShowEntry.SPLASHTHIRDNUM);
        KEYS.put(29, AdNumShowEntry.PLAYTHIRDNUM);
        KEYS.put(30, AdNumShowEntry.DOWNLOADTHIRDNUM);
        KEYS.put(51, AdNumShowEntry.PLAYWXCENTER);
        KEYS.put(52, AdNumShowEntry.PLAYTDCENTER);
        KEYS.put(53, AdNumShowEntry.PLAYTHIRDCENTER);
    }

    private static AdNumShowDao instance;

    private final Context context;

    /** The DAO of the running application. */
    public static synchronized AdNumShowDao getInstance() {
        // The shared DAO is rebuilt when BaseApplication's instance is not the one it was built
        // with, so it does not keep the context of an earlier application object.
        if (instance == null || instance.context != BaseApplication.getInstance()) {
            instance = new AdNumShowDao(BaseApplication.getInstance());
        }
        return instance;
    }

    public AdNumShowDao(Context context) {
        // Version 1: onCreate runs only when the database file does not exist yet.
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every @Column field becomes a column: the id column is INTEGER PRIMARY KEY and each
        // other column is INTEGER NOT NULL DEFAULT 0. For example, with the id column named id and
        // one counter c, cutting the trailing ", " gives "CREATE TABLE t (id INTEGER PRIMARY KEY,
        // c INTEGER NOT NULL DEFAULT 0)".
        StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (");
        for (Field field : AdNumShowEntry.class.getDeclaredFields()) {
            Column column = field.getAnnotation(Column.class);
            if (column != null) {
                sql.append(column.name()).append(AdNumShowEntry.ID.equals(column.name())
                        ? " INTEGER PRIMARY KEY, " : " INTEGER NOT NULL DEFAULT 0, ");
            }
        }
        db.execSQL(sql.substring(0, sql.length() - 2) + ")");
        // Inserts the single row with only its id, so every counter starts at its default of 0;
        // without this row, set would update nothing and getNum would always return 0.
        ContentValues row = new ContentValues();
        row.put(AdNumShowEntry.ID, ROW_ID);
        db.insert(TABLE, null, row);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The value stored under key; 0 for a key that has none. */
    public synchronized int getNum(int key) {
        String column = KEYS.get(key);
        if (column == null) {
            return 0;
        }
        // Selects the one column of row ROW_ID and returns 0 when the cursor is empty;
        // try-with-resources closes the cursor on every path.
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{column},
                AdNumShowEntry.ID + " = ?", new String[]{String.valueOf(ROW_ID)}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * Updates row ROW_ID only; if that row is missing, the update changes nothing and throws
     * nothing.
     */
    private synchronized void set(String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        getWritableDatabase().update(TABLE, values, AdNumShowEntry.ID + " = ?", new String[]{String.valueOf(ROW_ID)});
    }

    /**
     * The only counter this class increments itself: it reads key 1, which is this same column,
     * and stores one more, so 4 becomes 5.
     */
    public void updateSplashWxNum() {
        set(AdNumShowEntry.SPLASHWXNUM, getNum(1) + 1);
    }

    /**
     * Stores num as given, because the caller computes the new count.
     */
    public void updateSplashTdNum(int num) {
        set(AdNumShowEntry.SPLASHTDNUM, num);
    }

    public void updateSplashThirdNum(int num) {
        set(AdNumShowEntry.SPLASHTHIRDNUM, num);
    }

    /**
     * Stores index as given; getNum(21) reads it back.
     */
    public void updateSplashIndex(int index) {
        set(AdNumShowEntry.SPLASHINDEX, index);
    }

    public void updateRotationWxNum(int num) {
        set(AdNumShowEntry.ROTATIONWXNUM, num);
    }

    public void updateRotationTdNum(int num) {
        set(AdNumShowEntry.ROTATIONTDNUM, num);
    }

    /**
     * Writes the ROTATIONTHIRDNUM column, which getNum(14) reads back.
     */
    public void updateRotationTd1Num(int num) {
        set(AdNumShowEntry.ROTATIONTHIRDNUM, num);
    }

    /**
     * getNum(22) reads this index back.
     */
    public void updateRotationIndex(int index) {
        set(AdNumShowEntry.ROTATIONINDEX, index);
    }

    public void updateSearchInfoWxNum(int num) {
        set(AdNumShowEntry.SEARCHWXINFO, num);
    }

    public void updateSearchInfoTdNum(int num) {
        set(AdNumShowEntry.SEARCHTDINFO, num);
    }

    /**
     * Writes the SEARCHTHIRDINFO column, which getNum(19) reads back.
     */
    public void updateSearchInfoTd1Num(int num) {
        set(AdNumShowEntry.SEARCHTHIRDINFO, num);
    }

    /**
     * getNum(27) reads this index back.
     */
    public void updateSearchIndex(int index) {
        set(AdNumShowEntry.SEARCHINDEX, index);
    }

    public void updatePlayWxNum(int num) {
        set(AdNumShowEntry.PLAYWXNUM, num);
    }

    public void updatePlayTdNum(int num) {
        set(AdNumShowEntry.PLAYTDNUM, num);
    }

    public void updatePlayThirdNum(int num) {
        set(AdNumShowEntry.PLAYTHIRDNUM, num);
    }

    /**
     * Writes the PLAYWXCENTER column, which getNum(51) reads back.
     */
    public void updatePlayCenterWxNum(int num) {
        set(AdNumShowEntry.PLAYWXCENTER, num);
    }

    public void updatePlayCenterTdNum(int num) {
        set(AdNumShowEntry.PLAYTDCENTER, num);
    }

    public void updatePlayCenterThirdNum(int num) {
        set(AdNumShowEntry.PLAYTHIRDCENTER, num);
    }

    public void updateDownloadWxNum(int num) {
        set(AdNumShowEntry.DOWNLOADWXNUM, num);
    }

    public void updateDownloadTdNum(int num) {
        set(AdNumShowEntry.DOWNLOADTDNUM, num);
    }

    public void updateDownloadThirdNum(int num) {
        set(AdNumShowEntry.DOWNLOADTHIRDNUM, num);
    }

    public void updateUpdateWxNum(int num) {
        set(AdNumShowEntry.UPDATEWXNUM, num);
    }

    public void updateUpdateTdNum(int num) {
        set(AdNumShowEntry.UPDATETDNUM, num);
    }
}
