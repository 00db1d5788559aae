/*
 * Static greenDAO helpers for push-message rows. They save a row, look one up by its action, list
 * them all or clear the table. Each method prints any exception and falls back to nothing, null or
 * an empty list.
 */
package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.dao.PushMsgEntityDao;
import com.melromex.kid.database.entity.PushMsgEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class PushMsgEntityCtr {


    public static void updatePushEntity(PushMsgEntity entity){
        try{
            // insertOrReplace overwrites a stored row that has the same primary key and otherwise
            // inserts a new one.
            MyApplication.getDaoSession().getPushMsgEntityDao().insertOrReplace(entity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static PushMsgEntity getPushEntity(String action){
        try{
            AbstractDao dao = MyApplication.getDaoSession().getPushMsgEntityDao();
            // The query has no ordering, so when several rows share an action, the database
            // decides which one comes first and is returned.
            List<PushMsgEntity> list = dao.queryBuilder().where(PushMsgEntityDao.Properties.Action.eq(action)).list();
            if(list.size()>0){
                return list.get(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static List<PushMsgEntity> getPushEntities(){
        try{
            AbstractDao dao = MyApplication.getDaoSession().getPushMsgEntityDao();
            return dao.loadAll();
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static void deleteAll(){
        try{
            AbstractDao dao = MyApplication.getDaoSession().getPushMsgEntityDao();
            dao.deleteAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
