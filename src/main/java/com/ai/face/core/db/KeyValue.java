package com.ai.face.core.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A named value kept beside the face library.
 */
@Entity(tableName = "analysis_android_log")
public class KeyValue {
    @PrimaryKey
    @NonNull
    public String name;

    @ColumnInfo(name = "values")
    @NonNull
    public String value;

    public KeyValue(@NonNull String name, @NonNull String value) {
        this.name = name;
        this.value = value;
    }
}
