/*
 * Static greenDAO helpers for running-app rows. They insert or replace single rows, read all rows
 * or a limited batch of the lowest Ids, and delete a given list, every row or the rows with one
 * Time value. A caller can read a batch with queryEntites(limit) and then pass it to
 * deleteEntites. Each method prints any exception and does nothing more.
 */
package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.dao.RunningAppEntityDao;
import com.melromex.kid.database.entity.RunningAppEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class RunningAppEntityCtr {

    public static void insertEntity(RunningAppEntity entity){
        try{
            MyApplication.getDaoSession().getRunningAppEntityDao().insertOrReplace(entity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //查询
    public static List<RunningAppEntity> queryEntites(){
        try{
            return MyApplication.getDaoSession().getRunningAppEntityDao().queryBuilder().list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    //查询
    public static List<RunningAppEntity> queryEntites(int limit){
        try{
            // Ascending Id puts the earliest inserted rows first. With limit 20, at most 20 rows
            // are returned.
            return MyApplication.getDaoSession().getRunningAppEntityDao().queryBuilder().orderAsc(RunningAppEntityDao.Properties.Id).limit(limit).list();
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    //删除
    public static void deleteEntites(List<RunningAppEntity> entities){
        try{
            // A null or empty list returns before deleteInTx is reached, so no transaction is
            // opened.
            if(entities == null || entities.size() == 0){
                return;
            }
            MyApplication.getDaoSession().getRunningAppEntityDao().deleteInTx(entities);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //删除
    public static void deleteAll(){
        try{
            MyApplication.getDaoSession().getRunningAppEntityDao().deleteAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //删除
    public static void delete(long time){
        try{
            AbstractDao dao = MyApplication.getDaoSession().getRunningAppEntityDao();
            // Time must match exactly. Each matching row is then deleted with its own delete call
            // rather than in one transaction.
            List<RunningAppEntity> resultList = dao.queryBuilder().where(RunningAppEntityDao.Properties.Time.eq(time)).list();
            if(resultList.size()>0){
                for(RunningAppEntity entity:resultList){
                    dao.delete(entity);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
