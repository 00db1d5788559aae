/*
 * Keeps copies of time policies as history rows and answers which of them covers the current
 * moment. A TimePolicyEntity is copied field by field into a HistoryTimePolicyEntity before
 * storage, getLastHistoryTimePolicy picks the covering row with the latest UpdateTime, and the
 * delete methods prune rows by EndTime or OpenTime. Every method except getLastHistoryTimePolicy
 * catches and prints its exceptions.
 */
package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.dao.HistoryTimePolicyEntityDao;
import com.melromex.kid.database.entity.HistoryTimePolicyEntity;
import com.melromex.kid.database.entity.TimePolicyEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class HistoryTimePolicyEntityCtr {
    public static void insertEntity(HistoryTimePolicyEntity entity) {
        try {
            MyApplication.getMyApplication();
            MyApplication.getDaoSession().getHistoryTimePolicyEntityDao().insertOrReplace(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts a live TimePolicyEntity into a history row through toHistoryEntity before storing it.
     */
    public static void insertEntity(TimePolicyEntity timePolicyEntity) {
        try {
            MyApplication.getMyApplication();
            MyApplication.getDaoSession().getHistoryTimePolicyEntityDao().insertOrReplace(toHistoryEntity(timePolicyEntity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the policy fields one by one; id and UpdateTime are not set here, so they keep
     * whatever values a new HistoryTimePolicyEntity starts with. A field added to both entities
     * must also be copied here, or it is lost from history.
     */
    private static HistoryTimePolicyEntity toHistoryEntity(TimePolicyEntity timePolicyEntity) {
        HistoryTimePolicyEntity entity = new HistoryTimePolicyEntity();
        entity.setLimitTime(timePolicyEntity.getLimitTime());
        entity.setOpenTime(timePolicyEntity.getOpenTime());
        entity.setEndTime(timePolicyEntity.getEndTime());
        entity.setAllowApps(timePolicyEntity.getAllowApps());
        entity.setDisallowApps(timePolicyEntity.getDisallowApps());
        entity.setExtendPolicyId(timePolicyEntity.getExtendPolicyId());
        entity.setHiddenApps(timePolicyEntity.getHiddenApps());
        entity.setLockScreen(timePolicyEntity.getLockScreen());
        entity.setName(timePolicyEntity.getName());
        entity.setPolicyId(timePolicyEntity.getPolicyId());
        entity.setStartTime(timePolicyEntity.getStartTime());
        entity.setTimeType(timePolicyEntity.getTimeType());
        entity.setWeekend(timePolicyEntity.getWeekend());
        entity.setIsCall(timePolicyEntity.getIsCall());
        entity.setIsLauncher(timePolicyEntity.getIsLauncher());
        entity.setIsDisable(timePolicyEntity.getIsDisable());
        entity.setRefresh(timePolicyEntity.getRefresh());
        entity.setPolicyType(timePolicyEntity.getPolicyType());
        return entity;
    }

    public static HistoryTimePolicyEntity getLastHistoryTimePolicy() {
        // StartTime and EndTime are compared against this millisecond clock, so they must be
        // stored in milliseconds for a row to match.
        long ct = System.currentTimeMillis();
        MyApplication.getMyApplication();
        //最后的开时间 小于当前时间，时间结束 大于当前时间
        List<HistoryTimePolicyEntity> list = MyApplication.getDaoSession().getHistoryTimePolicyEntityDao().queryBuilder()
                .where(HistoryTimePolicyEntityDao.Properties.StartTime.lt(ct),
                        HistoryTimePolicyEntityDao.Properties.EndTime.gt(ct))
                .orderDesc(HistoryTimePolicyEntityDao.Properties.UpdateTime)
                .list();
        // This method has no try block, so a query failure reaches the caller; null means no
        // stored policy covers the current moment.
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }


    public static void delete(HistoryTimePolicyEntity entity) {
        try {
            MyApplication.getMyApplication();
            AbstractDao<HistoryTimePolicyEntity, Long> dao = MyApplication.getDaoSession().getHistoryTimePolicyEntityDao();
            // Matches on EndTime only, so every history row ending at the same moment as entity is
            // deleted, whether or not it is the same policy.
            List<HistoryTimePolicyEntity> list = dao.queryBuilder()
                    .where(HistoryTimePolicyEntityDao.Properties.EndTime.eq(entity.getEndTime()))
                    .list();

            if (list.size() > 0) {
                for (HistoryTimePolicyEntity match : list) {
                    dao.delete(match);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteAll() {
        try {
            MyApplication.getMyApplication();
            AbstractDao<HistoryTimePolicyEntity, Long> dao = MyApplication.getDaoSession().getHistoryTimePolicyEntityDao();
            dao.deleteAll();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<HistoryTimePolicyEntity> queryEntites() {
        try {
            MyApplication.getMyApplication();
            return MyApplication.getDaoSession().getHistoryTimePolicyEntityDao().queryBuilder()
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static List<HistoryTimePolicyEntity> queryEntites(long prevStartTime) {
        try {
            MyApplication.getMyApplication();
            return MyApplication.getDaoSession().getHistoryTimePolicyEntityDao().queryBuilder()
                    .where(HistoryTimePolicyEntityDao.Properties.StartTime.ge(prevStartTime))
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 删除过期在线管控数据
     */
    public static void deleteTimeHistory(long ct) {
        try {
            MyApplication.getMyApplication();
            AbstractDao<HistoryTimePolicyEntity, Long> dao = MyApplication.getDaoSession().getHistoryTimePolicyEntityDao();
            List<HistoryTimePolicyEntity> list = dao.queryBuilder()
                    .where(HistoryTimePolicyEntityDao.Properties.EndTime.le(ct))
                    .list();

            if (list.size() > 0) {
                for (HistoryTimePolicyEntity entity : list) {
                    dao.delete(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按开放时间删除数据
     */
    public static void deleteTimeHistoryByOpenTime(long ct) {
        try {
            MyApplication.getMyApplication();
            AbstractDao<HistoryTimePolicyEntity, Long> dao = MyApplication.getDaoSession().getHistoryTimePolicyEntityDao();
            List<HistoryTimePolicyEntity> list = dao.queryBuilder()
                    .where(HistoryTimePolicyEntityDao.Properties.OpenTime.le(ct))
                    .list();

            if (list.size() > 0) {
                for (HistoryTimePolicyEntity entity : list) {
                    dao.delete(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
