/*
 * Keeps flexible-control entries: a batch insert, deletion by Time, a full clear, and a read of
 * the entries whose BeginTime falls at or after today's start. Exceptions are caught and printed,
 * and the read returns an empty list on failure.
 */
package com.melromex.kid.database.control;

import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.dao.FlexibleControlEntityDao;
import com.melromex.kid.database.entity.FlexibleControlEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class FlexibleControlEntityCtr {
    public static void insertEntity(List<FlexibleControlEntity> flexibleControlEntityList) {
        try {
            // insertInTx writes the whole list inside one transaction using plain insert, so a row
            // whose key already exists makes the call throw, and the exception is only printed.
            MyApplication.getDaoSession().getFlexibleControlEntityDao().insertInTx(flexibleControlEntityList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void delete(long ct) {
        try {
            AbstractDao<FlexibleControlEntity, Long> dao = MyApplication.getDaoSession().getFlexibleControlEntityDao();
            // Every row whose Time equals ct exactly is removed.
            List<FlexibleControlEntity> list = dao.queryBuilder()
                    .where(FlexibleControlEntityDao.Properties.Time.eq(ct))
                    .list();

            if (list.size() > 0) {
                for (FlexibleControlEntity entity : list) {
                    dao.delete(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteAll() {
        try {
            AbstractDao<FlexibleControlEntity, Long> dao = MyApplication.getDaoSession().getFlexibleControlEntityDao();
            dao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<FlexibleControlEntity> queryEntites() {
        try {
            // The day-start stamp is divided by 1000 before comparing, so BeginTime is matched in
            // units a thousand times coarser: 1,700,000,000,000 becomes 1,700,000,000.
            long time = DateTransUtils.getTodayStartStamp() / 1000;
            return MyApplication.getDaoSession().getFlexibleControlEntityDao().queryBuilder()
                    .where(FlexibleControlEntityDao.Properties.BeginTime.ge(time))
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

}
