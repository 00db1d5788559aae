/*
 * Stores keyword records and reads them newest first, and each read also prunes records older than
 * three days. Errors are caught and printed, and the read returns an empty list on failure.
 */
package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.dao.KeywordEntityDao;
import com.melromex.kid.database.entity.KeywordEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class KeywordEntityCtr {
    public static void insertEntity(KeywordEntity entity) {
        try {
            MyApplication.getDaoSession().getKeywordEntityDao().insertOrReplace(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void delete() {
        try {
            AbstractDao<KeywordEntity, Long> dao = MyApplication.getDaoSession().getKeywordEntityDao();
            List<KeywordEntity> list = dao.queryBuilder()
                    .where(KeywordEntityDao.Properties.Time.lt(System.currentTimeMillis() - (3 * 24 * 60 * 60 * 1000)))
                    .list();
            if (list.size() > 0) {
                for (KeywordEntity entity : list) {
                    dao.delete(entity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteAll() {
        try {
            MyApplication.getDaoSession().getKeywordEntityDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static List<KeywordEntity> queryEntites() {
        try {
            List<KeywordEntity> list = MyApplication.getDaoSession().getKeywordEntityDao()
                    .queryBuilder().orderDesc(KeywordEntityDao.Properties.Time).list();
            // Pruning runs after the list is fetched, so the returned list can still hold rows
            // that this call deletes; they are gone from the next read.
            KeywordEntityCtr.delete();
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

}
