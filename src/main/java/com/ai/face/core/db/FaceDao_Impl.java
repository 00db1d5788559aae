package com.ai.face.core.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * FaceDao as Room's compiler writes it (room-compiler is not run here).
 */
public final class FaceDao_Impl implements FaceDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<FaceLibItem> __insertionAdapterOfFaceLibItem;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByName;

    public FaceDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFaceLibItem = new EntityInsertionAdapter<FaceLibItem>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `system_search_log` (`name`,`values`) VALUES (?,?)";
            }

            @Override
            protected void bind(@NonNull SupportSQLiteStatement statement, @NonNull FaceLibItem entity) {
                statement.bindString(1, entity.name);
                statement.bindString(2, TimeRangeEntity.fromFloats(entity.feature));
            }
        };
        this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM system_search_log WHERE name = ?";
            }
        };
    }

    @Override
    public void insert(FaceLibItem item) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfFaceLibItem.insert(item);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteByName(String name) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
        if (name == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, name);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteByName.release(_stmt);
        }
    }

    @Override
    public LiveData<List<FaceLibItem>> getAllFaces() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM system_search_log", 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"system_search_log"}, false, new Callable<List<FaceLibItem>>() {
            @Override
            public List<FaceLibItem> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
                    final int _cursorIndexOfEmbedding = CursorUtil.getColumnIndexOrThrow(_cursor, "values");
                    final List<FaceLibItem> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new FaceLibItem(_cursor.getString(_cursorIndexOfName),
                                TimeRangeEntity.toFloats(_cursor.getString(_cursorIndexOfEmbedding))));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
