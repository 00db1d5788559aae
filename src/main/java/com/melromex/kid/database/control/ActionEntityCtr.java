package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.ActionEntity;
import com.melromex.kid.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * The Wi-Fi screens' action log, kept like the connected-WiFi table.
 */
public class ActionEntityCtr {
    public static void insertEntity(String action) {
        try {
            ActionEntity entity = new ActionEntity();
            entity.setAction(action);
            entity.setCreateTime(System.currentTimeMillis());
            entity.setTime(TimeUtils.getTime(System.currentTimeMillis()));
            MyApplication.getDaoSession().getActionEntityDao().insertOrReplace(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 只保留最新的 30 条记录
     */
    public static void delete() {
        try {
            AbstractDao<ActionEntity, Long> dao = MyApplication.getDaoSession().getActionEntityDao();
            List<ActionEntity> list = dao.queryBuilder().list();
            for (int i = 0; i < list.size() - 30; i++) {
                dao.delete(list.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteAll() {
        try {
            MyApplication.getDaoSession().getActionEntityDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<ActionEntity> queryEntites() {
        try {
            return MyApplication.getDaoSession().getActionEntityDao().queryBuilder().list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
