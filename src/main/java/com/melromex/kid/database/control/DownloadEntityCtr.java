/*
 * Persists download records and reads them back either by file name or in pages of 20, newest Time
 * first, all through the shared DaoSession with exceptions caught and printed.
 */
package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.dao.DownloadEntityDao;
import com.melromex.kid.database.entity.DownloadEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class DownloadEntityCtr {
    public static void insertEntity(DownloadEntity entity) {
        try {
            MyApplication.getDaoSession().getDownloadEntityDao().insertOrReplace(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void delete(DownloadEntity deviceEntity) {
        try {
            MyApplication.getDaoSession().getDownloadEntityDao().delete(deviceEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static DownloadEntity queryEntity(String fileName) {
        try {
            List<DownloadEntity> projectMirrorList = MyApplication.getDaoSession().getDownloadEntityDao().queryBuilder()
                    .where(DownloadEntityDao.Properties.FileName.like(fileName))
                    .orderDesc(DownloadEntityDao.Properties.Time).list();
            if (projectMirrorList.size() > 0) {
                return projectMirrorList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // On no match or an error a fresh empty DownloadEntity is returned, never null, so callers
        // must check its fields rather than test for null.
        return new DownloadEntity();
    }

    public static void deleteAll() {
        try {
            AbstractDao<DownloadEntity, Long> statusEntityDao = MyApplication.getDaoSession().getDownloadEntityDao();
            statusEntityDao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<DownloadEntity> queryEntites(int number) {
        try {
            // The page number is zero-based: number 2 skips 40 rows and returns rows 41 to 60.
            return MyApplication.getDaoSession().getDownloadEntityDao().queryBuilder()
                    .offset(20 * number)
                    .limit(20)
                    .orderDesc(DownloadEntityDao.Properties.Time)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
