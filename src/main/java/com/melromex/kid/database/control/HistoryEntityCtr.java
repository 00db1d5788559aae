/*
 * Stores history records, deletes one or all, and pages through them 20 at a time, newest Time
 * first; errors are caught and printed.
 */
package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.dao.HistoryEntityDao;
import com.melromex.kid.database.entity.HistoryEntity;
import com.melromex.kid.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class HistoryEntityCtr {

    public static void insertEntity(HistoryEntity entity) {
        try {
            // The entity is written to the log before it is saved.
            LogUtils.e("XXXXXXXXXXX",entity);
            MyApplication.getDaoSession().getHistoryEntityDao().insertOrReplace(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void delete(HistoryEntity entity) {
        try {
            MyApplication.getDaoSession().getHistoryEntityDao().delete(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteAll() {
        try {
            AbstractDao<HistoryEntity, Long> statusEntityDao = MyApplication.getDaoSession().getHistoryEntityDao();
            statusEntityDao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<HistoryEntity> queryEntites(int number) {
        try {
            // number is a zero-based page: 0 gives the newest 20 rows, 1 the next 20.
            return MyApplication.getDaoSession().getHistoryEntityDao().queryBuilder()
                    .offset(20 * number)
                    .limit(20)
                    .orderDesc(HistoryEntityDao.Properties.Time)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
