/*
 * Stores crash text as rows stamped with the current time, and deletes, clears or lists them
 * through the shared DaoSession. Failures are caught and printed, and the list query falls back to
 * an empty list.
 */
package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.dao.CrashEntityDao;
import com.melromex.kid.database.entity.CrashEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.AbstractDao;

public class CrashEntityCtr {
    public static void insertEntity(String content) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
            String time = sdf.format(new Date(System.currentTimeMillis()));

            CrashEntity entity = new CrashEntity();
            entity.setTime(System.currentTimeMillis());
            // The formatted time, down to milliseconds, is prepended straight onto the content
            // with no separator; Time holds the raw millis from a separate clock read, so the two
            // can differ by a millisecond.
            entity.setContent(time + content);
            MyApplication.getDaoSession().getCrashEntityDao().insertOrReplace(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void delete(long date) {
        try {
            AbstractDao<CrashEntity, Long> dao = MyApplication.getDaoSession().getCrashEntityDao();
            // Matching is exact equality on Time, so the caller must pass the stored millisecond
            // value; every row holding that value is deleted.
            List<CrashEntity> crashEntityList = dao.queryBuilder().where(CrashEntityDao.Properties.Time.eq(date)).list();
            if (crashEntityList.size() > 0) {
                for (CrashEntity entity : crashEntityList) {
                    dao.delete(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteAll() {
        try {
            AbstractDao<CrashEntity, Long> dao = MyApplication.getDaoSession().getCrashEntityDao();
            dao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<CrashEntity> queryEntites() {
        try {
            return MyApplication.getDaoSession().getCrashEntityDao().queryBuilder().list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
