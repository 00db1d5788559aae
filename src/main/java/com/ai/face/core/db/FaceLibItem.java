package com.ai.face.core.db;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One face of the search library: the image file's name and its face embedding.
 */
@Entity(tableName = "system_search_log")
public class FaceLibItem {
    @PrimaryKey
    @NonNull
    public String name;

    @ColumnInfo(name = "values")
    @NonNull
    public float[] feature;

    public FaceLibItem(@NonNull String name, @NonNull float[] feature) {
        this.name = name;
        this.feature = feature;
    }

    public String getName() {
        return name;
    }

    public float[] getEmbedding() {
        return feature;
    }
}
