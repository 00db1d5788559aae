package com.ai.face.core.db;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FaceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FaceLibItem item);

    @Query("DELETE FROM system_search_log WHERE name = :name")
    void deleteByName(String name);

    @Query("SELECT * FROM system_search_log")
    LiveData<List<FaceLibItem>> getAllFaces();
}
