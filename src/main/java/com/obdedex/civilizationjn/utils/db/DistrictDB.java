/*
 * Holds a three-level region table in SQLite, filled on first creation from an SQL script in the
 * app's assets, and loads it into nested lists for cascading pickers. init runs on a background
 * thread: it opens the database, which creates it and runs the script when new, then queries every
 * level-1 row, the children of each and the children of those. The getters expose these lists by
 * matching index, so options2Items.get(i) belongs to options1Items.get(i). Each query method opens
 * the database on demand, closes its cursor and maps every column into a District as a string.
 */
package com.obdedex.civilizationjn.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DistrictDB extends SQLiteOpenHelper {

    /**
     * Column names must match the schema created by the assets script; each query reads every one
     * of them by name through getColumnIndexOrThrow and throws if any is absent.
     */
    public static final String TABLE_NAME = "district";
    public static final String ID = "_id";
    public static final String PARENTID = "ParentId";
    public static final String FULLNAME = "FullName";
    public static final String PINYIN = "PinYin";
    public static final String MERGER_NAME = "MergerName";
    public static final String SHORT_NAME = "ShortName";
    public static final String JIAN_PIN = "JianPin";
    public static final String MERGER_SHORT_NAME = "MergerShortName";
    public static final String FIRST_CHAR = "FirstChar";
    public static final String LNG = "Lng";
    public static final String LAT = "Lat";
    public static final String LEVEL = "Level";
    public static final String POSITION = "Position";
    public static final String SORT = "Sort";

    private static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + TABLE_NAME;


    /**
     * Filled only by initList and never cleared, these lists stay empty until the background load
     * finishes and can be seen partly filled while it runs.
     */
    private List<District> options1Items = new ArrayList<>();
    private List<List<District>> options2Items = new ArrayList<>();
    private List<List<List<District>>> options3Items = new ArrayList<>();

    private Context mContext;

    public DistrictDB(Context context) {
        // With version 1, SQLiteOpenHelper calls onCreate only when the database file is new.
        super(context, Configuration.DB_NAME, null, Configuration.DB_VERSION);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Inside the helper's own creation call the version is still 0, so the script runs. By the
        // time init calls onCreate again, the helper has already stored version 1, so the script
        // is not rerun.
        int oldVersion = db.getVersion();
        if (oldVersion < Configuration.DB_VERSION) {
            executeAssetsSQL(db, "districts.sql");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No upgrade steps exist: whatever the version change, the existing table and rows stay as
        // they are.
        if (newVersion <= oldVersion) {
            return;
        }
    }

    public List<District> getOptions1Items() {
        return options1Items;
    }

    public List<List<District>> getOptions2Items() {
        return options2Items;
    }

    public List<List<List<District>>> getOptions3Items() {
        return options3Items;
    }

    /**
     * 异步初始化数据库，并装配数据
     */
    public void init() {
        // Each call makes its own executor; shutdown lets the queued task finish and then ends the
        // thread. Calling init twice appends a second copy of every list.
        ExecutorService single = Executors.newSingleThreadExecutor();
        single.execute(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = getWritableDatabase();
                // Normally does nothing, since getWritableDatabase has already created the table;
                // it runs the script only if the stored version is still below 1.
                onCreate(db);
                initList();
            }
        });
        single.shutdown();
    }

    /**
     * Runs one query for the provinces, one per province and one per second-level entry: 2
     * provinces with 3 children each take 1 + 2 + 6 = 9 queries. A third-level list is added for
     * every second-level entry, even an empty one, so indexes stay aligned.
     */
    private void initList() {
        options1Items.addAll(getProvince());
        for (int i = 0; i < options1Items.size(); i++) {
            List<District> districtList = getDistrict(options1Items.get(i).getId());
            options2Items.add(districtList);

            List<List<District>> childLists = new ArrayList<>();
            for (int j = 0; j < districtList.size(); j++) {
                childLists.add(getDistrict(districtList.get(j).getId()));
            }
            options3Items.add(childLists);
        }

    }

    /**
     * 获取省
     */
    public List<District> getProvince() {
        List<District> lists = new ArrayList<>();
        String[] projection = {ID, PARENTID, FULLNAME, PINYIN, MERGER_NAME, SHORT_NAME, JIAN_PIN, MERGER_SHORT_NAME, FIRST_CHAR,
                LNG, LAT, LEVEL, POSITION, SORT};
        // Level is matched as the text 1 and rows come back in ascending _id order; no match gives
        // an empty list.
        String selection = LEVEL + " = ?";
        String[] selectionArgs = {"1"};
        SQLiteDatabase db = null;
        Cursor cr = null;
        try {
            db = getReadableDatabase();
            cr = db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, ID + " ASC");
            while (cr.moveToNext()) {
                District district = new District();
                district.setId(cr.getString(cr.getColumnIndexOrThrow(ID)));
                district.setParentId(cr.getString(cr.getColumnIndexOrThrow(PARENTID)));
                district.setFullName(cr.getString(cr.getColumnIndexOrThrow(FULLNAME)));
                district.setPinYin(cr.getString(cr.getColumnIndexOrThrow(PINYIN)));
                district.setMergerName(cr.getString(cr.getColumnIndexOrThrow(MERGER_NAME)));

                district.setShortName(cr.getString(cr.getColumnIndexOrThrow(SHORT_NAME)));
                district.setJianPin(cr.getString(cr.getColumnIndexOrThrow(JIAN_PIN)));
                district.setMergerShortName(cr.getString(cr.getColumnIndexOrThrow(MERGER_SHORT_NAME)));
                district.setFirstChat(cr.getString(cr.getColumnIndexOrThrow(FIRST_CHAR)));
                district.setLng(cr.getString(cr.getColumnIndexOrThrow(LNG)));

                district.setLat(cr.getString(cr.getColumnIndexOrThrow(LAT)));
                district.setLevel(cr.getString(cr.getColumnIndexOrThrow(LEVEL)));
                district.setPosition(cr.getString(cr.getColumnIndexOrThrow(POSITION)));
                district.setSort(cr.getString(cr.getColumnIndexOrThrow(SORT)));

                lists.add(district);
            }
        } finally {
            // Only the cursor is closed; the database stays open for the helper's next call.
            if (cr != null){
                cr.close();
            }
        }
        return lists;
    }

    public List<District> getDistrict(String ParentId) {
        List<District> lists = new ArrayList<>();
        String[] projection = {ID, PARENTID, FULLNAME, PINYIN, MERGER_NAME, SHORT_NAME, JIAN_PIN, MERGER_SHORT_NAME, FIRST_CHAR,
                LNG, LAT, LEVEL, POSITION, SORT};
        // Returns the direct children of ParentId in _id order, empty for a leaf or an unknown id;
        // lower levels are not fetched.
        String selection = PARENTID + " = ?";
        String[] selectionArgs = {ParentId};
        SQLiteDatabase db = null;
        Cursor cr = null;
        try {
            db = getReadableDatabase();
            cr = db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, ID + " ASC");
            while (cr.moveToNext()) {
                District district = new District();
                district.setId(cr.getString(cr.getColumnIndexOrThrow(ID)));
                district.setParentId(cr.getString(cr.getColumnIndexOrThrow(PARENTID)));
                district.setFullName(cr.getString(cr.getColumnIndexOrThrow(FULLNAME)));
                district.setPinYin(cr.getString(cr.getColumnIndexOrThrow(PINYIN)));
                district.setMergerName(cr.getString(cr.getColumnIndexOrThrow(MERGER_NAME)));

                district.setShortName(cr.getString(cr.getColumnIndexOrThrow(SHORT_NAME)));
                district.setJianPin(cr.getString(cr.getColumnIndexOrThrow(JIAN_PIN)));
                district.setMergerShortName(cr.getString(cr.getColumnIndexOrThrow(MERGER_SHORT_NAME)));
                district.setFirstChat(cr.getString(cr.getColumnIndexOrThrow(FIRST_CHAR)));
                district.setLng(cr.getString(cr.getColumnIndexOrThrow(LNG)));

                district.setLat(cr.getString(cr.getColumnIndexOrThrow(LAT)));
                district.setLevel(cr.getString(cr.getColumnIndexOrThrow(LEVEL)));
                district.setPosition(cr.getString(cr.getColumnIndexOrThrow(POSITION)));
                district.setSort(cr.getString(cr.getColumnIndexOrThrow(SORT)));

                lists.add(district);
            }
        } finally {
            if (cr != null){
                cr.close();
            }
        }
        return lists;
    }

    public List<District> getSingleDistrict(String id) {
        List<District> lists = new ArrayList<>();
        String[] projection = {ID, PARENTID, FULLNAME, PINYIN, MERGER_NAME, SHORT_NAME, JIAN_PIN, MERGER_SHORT_NAME, FIRST_CHAR,
                LNG, LAT, LEVEL, POSITION, SORT};
        // Returns a list rather than one object; an empty list means no row has this _id.
        String selection = ID + " = ?";
        String[] selectionArgs = {id};
        SQLiteDatabase db = null;
        Cursor cr = null;
        try {
            db = getReadableDatabase();
            cr = db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, ID + " ASC");
            while (cr.moveToNext()) {
                District district = new District();
                district.setId(cr.getString(cr.getColumnIndexOrThrow(ID)));
                district.setParentId(cr.getString(cr.getColumnIndexOrThrow(PARENTID)));
                district.setFullName(cr.getString(cr.getColumnIndexOrThrow(FULLNAME)));
                district.setPinYin(cr.getString(cr.getColumnIndexOrThrow(PINYIN)));
                district.setMergerName(cr.getString(cr.getColumnIndexOrThrow(MERGER_NAME)));

                district.setShortName(cr.getString(cr.getColumnIndexOrThrow(SHORT_NAME)));
                district.setJianPin(cr.getString(cr.getColumnIndexOrThrow(JIAN_PIN)));
                district.setMergerShortName(cr.getString(cr.getColumnIndexOrThrow(MERGER_SHORT_NAME)));
                district.setFirstChat(cr.getString(cr.getColumnIndexOrThrow(FIRST_CHAR)));
                district.setLng(cr.getString(cr.getColumnIndexOrThrow(LNG)));

                district.setLat(cr.getString(cr.getColumnIndexOrThrow(LAT)));
                district.setLevel(cr.getString(cr.getColumnIndexOrThrow(LEVEL)));
                district.setPosition(cr.getString(cr.getColumnIndexOrThrow(POSITION)));
                district.setSort(cr.getString(cr.getColumnIndexOrThrow(SORT)));

                lists.add(district);
            }
        } finally {
            if (cr != null){
                cr.close();
            }
        }
        return lists;
    }


    /**
     * Reads assets/db/filename and runs it statement by statement with no transaction, so a
     * failure leaves earlier statements applied. An IOException is printed and stops the reading,
     * while an SQL error from execSQL is not caught and reaches onCreate's caller.
     */
    private void executeAssetsSQL(SQLiteDatabase db, String filename) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(
                    mContext.getAssets().open(Configuration.DB_PATH + "/" + filename)));

            String line;
            String buffer = "";
            // 按行累积，遇到以分号结尾的行即执行一条语句
            while ((line = in.readLine()) != null) {
                // Lines are joined with no separator, so a statement split across lines needs a
                // space or comma at the break. For example, the lines INSERT INTO district VALUES
                // (1, and 'a'); become one call with INSERT INTO district VALUES (1,'a').
                buffer += line;
                if (line.trim().endsWith(";")) {
                    // Removes every semicolon in the statement, including any inside quoted
                    // values, because execSQL takes a single statement. Text after the last line
                    // ending in a semicolon is never run.
                    db.execSQL(buffer.replace(";", ""));
                    buffer = "";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
