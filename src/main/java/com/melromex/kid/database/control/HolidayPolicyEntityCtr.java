/*
 * Stores holiday policies in one batch and finds the one in effect at a given time; failures are
 * caught and printed.
 */
package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.dao.HolidayPolicyEntityDao;
import com.melromex.kid.database.entity.HolidayPolicyEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class HolidayPolicyEntityCtr {
    public static void insertEntity(List<HolidayPolicyEntity> holiDayList) {
        try {
            MyApplication.getDaoSession().getHolidayPolicyEntityDao().insertInTx(holiDayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HolidayPolicyEntity queryEntity(Long ct) {
        try {
            List<HolidayPolicyEntity> list = MyApplication.getDaoSession().getHolidayPolicyEntityDao().queryBuilder()
                    .where(HolidayPolicyEntityDao.Properties.StartTime.lt(ct+10L),
                            HolidayPolicyEntityDao.Properties.EndTime.gt(ct) )
                    .list();
            if (list.size() > 0) {
                // Of several overlapping holidays, the first one returned by the unordered query
                // is used.
                return list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void deleteAll() {
        try {
            AbstractDao<HolidayPolicyEntity, Long> dao = MyApplication.getDaoSession().getHolidayPolicyEntityDao();
            dao.deleteAll();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
