/*
 * Saves family messages singly or from a list, deletes them by CreateTime or all at once, and
 * serves them in pages ordered by CreateTime descending. Each method catches and prints its own
 * exceptions, so a failed write is silent to the caller.
 */
package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.dao.FamilyMessageEntityDao;
import com.melromex.kid.database.entity.FamilyMessageEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class FamilyMessageEntityCtr {
    public static void insertEntity(FamilyMessageEntity entity) {
        try {
            MyApplication.getDaoSession().getFamilyMessageEntityDao().insertOrReplace(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void insertListEntity(List<FamilyMessageEntity> entityList) {
        try {
            AbstractDao<FamilyMessageEntity, Long> dao = MyApplication.getDaoSession().getFamilyMessageEntityDao();
            // An empty list writes nothing; a null list throws inside the try and is only printed.
            if (entityList.size() > 0) {
                // Each row is written with its own insertOrReplace rather than in one transaction;
                // if one fails, the rows before it stay stored and the rest are skipped.
                for (FamilyMessageEntity entity : entityList) {
                    dao.insertOrReplace(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void delete(long createTime) {
        try {
            AbstractDao<FamilyMessageEntity, Long> dao = MyApplication.getDaoSession().getFamilyMessageEntityDao();
            // Every message with exactly this CreateTime is removed, so two messages sharing a
            // timestamp are deleted together.
            List<FamilyMessageEntity> list = dao.queryBuilder()
                    .where(FamilyMessageEntityDao.Properties.CreateTime.eq(createTime))
                    .list();
            if (list.size() > 0) {
                for (FamilyMessageEntity entity : list) {
                    dao.delete(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteAll() {
        try {
            AbstractDao<FamilyMessageEntity, Long> messageEntityDao = MyApplication.getDaoSession().getFamilyMessageEntityDao();
            messageEntityDao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns up to number rows, newest CreateTime first, after skipping the first page * number
     * of them; an empty list if the query fails.
     */
    public static List<FamilyMessageEntity> queryEntites(int number, int page) {
        try {

            // Example: number 10 and page 3 skip 30 rows and return rows 31 to 40.
            return MyApplication.getDaoSession().getFamilyMessageEntityDao().queryBuilder()
                    .orderDesc(FamilyMessageEntityDao.Properties.CreateTime)
                    .limit(number)
                    .offset(number * page)
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
