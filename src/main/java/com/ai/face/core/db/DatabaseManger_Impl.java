/*
 * Implements the Room database for two key/value tables, system_search_log and
 * analysis_android_log, each keyed by a non-null text name with a non-null text values column.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and validates this
 * schema at version 3. createInvalidationTracker registers both tables for change notification.
 * dao() lazily hands out a single FaceDao_Impl bound to this database.
 */
package com.ai.face.core.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DatabaseManger_Impl extends DatabaseManger {
    /**
     * Volatile so that the unsynchronized read in dao() sees a DAO fully published by another
     * thread inside the synchronized block.
     */
    public volatile FaceDao logDao;

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries were allowed, since
        // the deletes, checkpoint and VACUUM below block on disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both DELETEs run in one transaction. Either both tables are emptied, or, if one
            // fails, endTransaction rolls both back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `system_search_log`");
            _db.execSQL("DELETE FROM `analysis_android_log`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a FULL WAL checkpoint writes the changes into the main
            // database file so that VACUUM can shrink it. The cursor is closed at once because
            // only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when this call sits
            // within an outer transaction that is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Both maps stay empty because there are no shadow tables or views. Only the two listed
        // tables are tracked.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "system_search_log", "analysis_android_log");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 3 is the schema version. The open helper uses it to decide whether creation, a
        // migration or a destructive drop-and-recreate runs.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `system_search_log` (`name` TEXT NOT NULL, `values` TEXT NOT NULL, PRIMARY KEY(`name`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `analysis_android_log` (`name` TEXT NOT NULL, `values` TEXT NOT NULL, PRIMARY KEY(`name`))");
                // room_master_table holds one row with id 42 storing the identity hash.
                // RoomOpenHelper compares it on later opens with the hash passed to its
                // constructor below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b8daf4c82de308f5d6f71cbb66d621cd')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `system_search_log`");
                _db.execSQL("DROP TABLE IF EXISTS `analysis_android_log`");
                // A null callback list is skipped. Otherwise each registered callback is told that
                // the data was destroyed by dropping the tables.
                if (mCallbacks != null)
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null)
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase and the invalidation tracker are set up before the callbacks run, so a
                // callback's onOpen can already issue tracked queries.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null)
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsSystemSearchLog = new HashMap<String, TableInfo.Column>(2);
                // The Column arguments are name, type, notNull and primary-key position. name is
                // at 1 as the sole key column, and values is at 0, outside the key. These must
                // match the CREATE TABLE above or validation fails.
                _columnsSystemSearchLog.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSystemSearchLog.put("values", new TableInfo.Column("values", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSystemSearchLog = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSystemSearchLog = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSystemSearchLog = new TableInfo("system_search_log", _columnsSystemSearchLog, _foreignKeysSystemSearchLog, _indicesSystemSearchLog);
                final TableInfo _existingSystemSearchLog = TableInfo.read(_db, "system_search_log");
                // TableInfo.read describes the table as it exists on disk. Any difference in
                // columns, keys or indices returns an invalid result whose message shows both the
                // expected and the found description.
                if (!_infoSystemSearchLog.equals(_existingSystemSearchLog)) {
                    return new RoomOpenHelper.ValidationResult(false, "system_search_log(com.ai.face.faceSearch.db.SystemLogSearchTable).\n"
                            + " Expected:\n" + _infoSystemSearchLog + "\n"
                            + " Found:\n" + _existingSystemSearchLog);
                }
                final HashMap<String, TableInfo.Column> _columnsAnalysisAndroidLog = new HashMap<String, TableInfo.Column>(2);
                _columnsAnalysisAndroidLog.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAnalysisAndroidLog.put("values", new TableInfo.Column("values", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAnalysisAndroidLog = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAnalysisAndroidLog = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAnalysisAndroidLog = new TableInfo("analysis_android_log", _columnsAnalysisAndroidLog, _foreignKeysAnalysisAndroidLog, _indicesAnalysisAndroidLog);
                final TableInfo _existingAnalysisAndroidLog = TableInfo.read(_db, "analysis_android_log");
                // The second table is checked only after the first matched, so the message names
                // just the first table that differs.
                if (!_infoAnalysisAndroidLog.equals(_existingAnalysisAndroidLog)) {
                    return new RoomOpenHelper.ValidationResult(false, "analysis_android_log(com.ai.face.core.db.analysis.AndroidRunTimeTable).\n"
                            + " Expected:\n" + _infoAnalysisAndroidLog + "\n"
                            + " Found:\n" + _existingAnalysisAndroidLog);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "b8daf4c82de308f5d6f71cbb66d621cd", "f8c2f3f5a8644c6cdb020fcd94afbfa6");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The helper comes from the configured factory under the configured database name. The
        // callback above handles its create, upgrade and open events.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList();
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // FaceDao is registered with the converters FaceDao_Impl reports, so Room can check that
        // they were supplied.
        _typeConvertersMap.put(FaceDao.class, FaceDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public FaceDao dao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // null check inside the lock stops two racing threads from creating two instances.
        if (logDao != null) {
            return logDao;
        } else {
            synchronized (this) {
                if (logDao == null) {
                    logDao = new FaceDao_Impl(this);
                }
                return logDao;
            }
        }
    }
}
