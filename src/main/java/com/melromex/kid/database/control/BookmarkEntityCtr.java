package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.BookmarkEntity;

public class BookmarkEntityCtr {
    public static void insertEntity(BookmarkEntity entity) {
        try {
            MyApplication.getDaoSession().getBookmarkEntityDao().insertOrReplace(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
