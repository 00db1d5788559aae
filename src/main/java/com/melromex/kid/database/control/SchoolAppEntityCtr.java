/*
 * Static greenDAO helpers for school app rows: a batch insert, a single or full delete, and a load
 * of every row. Each one prints any exception and then returns nothing or an empty list.
 */
package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.SchoolAppEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class SchoolAppEntityCtr {

    public static void insertEntity(List<SchoolAppEntity> entities){
        try{
            // This is a plain insert, not a replace, run in one transaction. A failure is only
            // printed, so the caller gets no signal that nothing was saved.
            MyApplication.getDaoSession().getSchoolAppEntityDao().insertInTx(entities);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void deleteEntity(SchoolAppEntity entity){
        try{
            // delete removes the stored row matching this entity's key.
            MyApplication.getDaoSession().getSchoolAppEntityDao().delete(entity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void deleteAll(){
        try{
            MyApplication.getDaoSession().getSchoolAppEntityDao().deleteAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //查询
    public static List<SchoolAppEntity> queryEntites(){
        try{
            AbstractDao dao = MyApplication.getDaoSession().getSchoolAppEntityDao();
            return dao.loadAll();
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
