/*
 * Creates and opens the database file at version 1 and defines the login_history table that
 * LoginHistorySqliteHelper uses.
 */
package cn.elmetra.oversea.tv.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MySqliteOpenHelper extends SQLiteOpenHelper {

    public MySqliteOpenHelper(Context context, int version) {
        super(context, "vstoresubclient.db",null,1);
    }

    //数据库版本号
    private static final int curVersion=1;

    @Override
    public void onCreate(SQLiteDatabase db) {
        // This runs only when the file is first created. "if not exists" keeps a second run from
        // failing, and the integer primary key gives each row its own _id.
        String sql_login_history="create table if not exists login_history(_id integer primary key "
                +",name varchar"
                +",password varchar"
                +",last_login_time timestamp"
                +")";
        db.execSQL(sql_login_history);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
    }

}
