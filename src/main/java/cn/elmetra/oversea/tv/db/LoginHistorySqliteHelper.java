/*
 * Keeps a login history table of name, password and last login time, with one row per name when
 * written through recordHistory. Each method opens the database through MySqliteOpenHelper, does
 * one query or change, and closes it again, so the methods share no open connection. recordHistory
 * chooses between update and insert by scanning listHistory, and getNearestLoginHistory takes the
 * first row of that newest-first list.
 */
package cn.elmetra.oversea.tv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginHistorySqliteHelper {
    /**
     * sqlite辅助类
     */
    private MySqliteOpenHelper mSqliteOpenHelper;

    /**
     * The pattern writes zero-padded fields from year down to second, so comparing these strings
     * as text gives the same order as comparing the times. listHistory relies on this for its
     * "last_login_time desc" sort.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public LoginHistorySqliteHelper(Context context) {
        mSqliteOpenHelper = new MySqliteOpenHelper(context, 1);
    }

	/**
	 * <p>
	 * 方法描述：记录登录历史
	 * </p>
	 * 
	 * @param name
	 * @param password
	 */
	public void recordHistory(String name, String password) {
		// contains reads every row, so a name already present gets its password and time refreshed
		// instead of a second row.
		if (contains(name)) {
			updateHistory(name, password);
		} else {
			insertHistory(name, password);
		}
	}

    /**
     * 插入登录历史
     * @param name
     * @param password
     */
    public void insertHistory(String name, String password) {
        SQLiteDatabase db = mSqliteOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("password", password);
        values.put("last_login_time", mDateFormat.format(new Date()));
        db.insert("login_history", "", values);
        db.close();
    }

    /**
     * 列出登录历史，按最近登录时间倒序
     */
    public List<Map<String, String>> listHistory() {
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        SQLiteDatabase db = mSqliteOpenHelper.getReadableDatabase();
        Cursor cursor = db.query("login_history", new String[] { "name", "password" }, null, null, null, null,
                "last_login_time desc");

        // Each row becomes a map with keys "name" and "password", kept in the cursor's
        // newest-first order.
        while (cursor.moveToNext()) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("name", cursor.getString(0));
            map.put("password", cursor.getString(1));
            list.add(map);
        }
        db.close();
        cursor.close();
        return list;
    }

	/**
	 * <p>
	 * 方法描述：检索是否存在某个名称的登录历史
	 * </p>
	 * 
	 * @param name
	 */
	public boolean contains(String name) {
		// A null name matches nothing and returns false without touching the database.
		if (name == null) {
			return false;
		}
		List<Map<String, String>> list = listHistory();
		for (Map<String, String> map : list) {
			if (name.equals(map.get("name"))) {
				return true;
			}
		}
		return false;
	}

    /**
     * 更新登录历史记录
     * @param name
     * @param password
     */
    public void updateHistory(String name, String password) {
        SQLiteDatabase db = mSqliteOpenHelper.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put("password", password);
        cValues.put("last_login_time", mDateFormat.format(new Date()));
        // Every row whose name equals the argument is changed; a name with no row changes nothing.
        db.update("login_history", cValues, "name=?", new String[] { name });
        db.close();
    }

    /**
     * <p>
     * 方法描述：获取最新的登录历史记录
     * </p>
     * 
     * @return 元素0为名称，元素1为密码
     */
    public String[] getNearestLoginHistory() {
        String[] history = null;
        List<Map<String, String>> list = listHistory();

        // An empty table, or a newest row missing either field, gives null rather than an array.
        if (list != null && list.size() > 0) {
            Map<String, String> map = list.get(0);

            if (map != null) {
                String name = map.get("name");
                String password = map.get("password");

                if (name != null && password != null) {
                    history = new String[] { name, password };
                }
            }
        }

        return history;
    }

    /**
     * <p>
     * 方法描述：删除指定用户的登录记录
     * </p>
     * 
     * @param name
     * @return 删除的行数
     */
    public int deleteHistory(String name) {
        SQLiteDatabase db = mSqliteOpenHelper.getWritableDatabase();
        int result = db.delete("login_history", "name=?", new String[] { name });
        db.close();
        return result;
    }

    /**
     * <p>
     * 方法描述：删除全部登录历史记录
     * </p>
     * 
     * @return 删除的行数
     */
    public int deleteAllHistory() {
        SQLiteDatabase db = mSqliteOpenHelper.getWritableDatabase();
        // A null where clause deletes every row. The returned count is the number of rows removed,
        // or 0 for an empty table.
        int count = db.delete("login_history", null, null);
        db.close();
        return count;
    }
}
