// Stand-in replacement of okserver (com.lzy.net:okserver), which no registry serves; not the real library.
package com.lzy.okserver.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lzy.okserver.download.DownloadInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in replacement of okserver's DownloadDBManager: the download records in a small SQLite
 * database, so that their states outlive the process. The data object is stored serialized.
 * DownloadManager opens it (init) before anything else uses it.
 */
public class DownloadDBManager {

    public static final DownloadDBManager INSTANCE = new DownloadDBManager();

    private static final String TABLE = "download";
    private static final String[] COLUMNS = {"taskKey", "url", "fileName", "targetPath", "progress",
            "totalLength", "downloadLength", "state", "data"};

    private SQLiteOpenHelper helper;

    private DownloadDBManager() {
    }

    public synchronized void init(Context context) {
        if (helper != null) {
            helper.close();
        }
        helper = new SQLiteOpenHelper(context, "okserver_download.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (taskKey TEXT PRIMARY KEY, url TEXT, fileName TEXT,"
                        + " targetPath TEXT, progress REAL, totalLength INTEGER, downloadLength INTEGER,"
                        + " state INTEGER, data BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private synchronized SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    public List<DownloadInfo> getAll() {
        List<DownloadInfo> list = new ArrayList<>();
        try (Cursor cursor = db().query(TABLE, COLUMNS, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                list.add(parse(cursor));
            }
        }
        return list;
    }

    public DownloadInfo get(String taskKey) {
        try (Cursor cursor = db().query(TABLE, COLUMNS, "taskKey=?", new String[]{taskKey}, null, null, null)) {
            return cursor.moveToFirst() ? parse(cursor) : null;
        }
    }

    /** Inserts the record, or replaces the one with the same key. */
    public void replace(DownloadInfo info) {
        db().insertWithOnConflict(TABLE, null, values(info), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Updates the stored record with the same key. */
    public void update(DownloadInfo info) {
        db().update(TABLE, values(info), "taskKey=?", new String[]{info.getTaskKey()});
    }

    public void delete(String taskKey) {
        db().delete(TABLE, "taskKey=?", new String[]{taskKey});
    }

    private static ContentValues values(DownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("taskKey", info.getTaskKey());
        values.put("url", info.getUrl());
        values.put("fileName", info.getFileName());
        values.put("targetPath", info.getTargetPath());
        values.put("progress", info.getProgress());
        values.put("totalLength", info.getTotalLength());
        values.put("downloadLength", info.getDownloadLength());
        values.put("state", info.getState());
        values.put("data", serialize(info.getData()));
        return values;
    }

    private static DownloadInfo parse(Cursor cursor) {
        DownloadInfo info = new DownloadInfo();
        info.setTaskKey(cursor.getString(0));
        info.setUrl(cursor.getString(1));
        info.setFileName(cursor.getString(2));
        info.setTargetPath(cursor.getString(3));
        info.setProgress(cursor.getFloat(4));
        info.setTotalLength(cursor.getLong(5));
        info.setDownloadLength(cursor.getLong(6));
        info.setState(cursor.getInt(7));
        info.setData(deserialize(cursor.getBlob(8)));
        return info;
    }

    private static byte[] serialize(Serializable data) {
        if (data == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(data);
            }
            return bytes.toByteArray();
        } catch (Exception e) {
            Log.w("DownloadDBManager", "data not stored: " + e);
            return null;
        }
    }

    private static Serializable deserialize(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return (Serializable) in.readObject();
        } catch (Exception e) {
            Log.w("DownloadDBManager", "data not read: " + e);
            return null;
        }
    }
}
