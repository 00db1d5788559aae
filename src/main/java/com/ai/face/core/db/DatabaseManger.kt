/*
 * Declares the Room database with FaceLibItem and KeyValue tables and TimeRangeEntity converters,
 * and hands out one shared instance whose dao() is the only query entry point.
 */
package com.ai.face.core.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [FaceLibItem::class, KeyValue::class], version = 3, exportSchema = false)
@TypeConverters(TimeRangeEntity::class)
abstract class DatabaseManger : RoomDatabase() {

    abstract fun dao(): FaceDao

    companion object {
        @Volatile
        private var instance: DatabaseManger? = null

        /**
         * Double-checked locking builds the database only once. Using applicationContext keeps the
         * singleton from holding an Activity.
         */
        fun getDatabase(context: Context): DatabaseManger {

            if (instance == null) {
                synchronized(DatabaseManger::class.java) {
                    if (instance == null) {
                        instance = Room.databaseBuilder(
                            context.applicationContext,
                            DatabaseManger::class.java, "System_Android_Log"
                        ).allowMainThreadQueries().build()
                    }
                }
            }

            return instance!!

        }
    }
}
