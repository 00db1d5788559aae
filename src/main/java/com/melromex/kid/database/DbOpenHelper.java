package com.melromex.kid.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melromex.kid.database.dao.DaoMaster;

/**
 * Opens the app's database; the tables come from DaoMaster.
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
