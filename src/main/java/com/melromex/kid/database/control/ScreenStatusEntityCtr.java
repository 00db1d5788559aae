/*
 * Records screen events as rows holding an event type and a millisecond timestamp. The timestamp
 * is either supplied by the caller or taken from the current time. Rows can be read back from a
 * given timestamp onward, either all of them or only those with event type 16, sorted by time.
 * Rows can be deleted by their Time column or all at once. Each method prints any exception and
 * falls back to nothing or an empty list.
 */
package com.melromex.kid.database.control;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.dao.ScreenStatusEntityDao;
import com.melromex.kid.database.entity.ScreenStatusEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class ScreenStatusEntityCtr {

    public static void insertEntity(int eventType,long timeStamp){
        try{
            // The returned value is not used here.
            MyApplication.getMyApplication();
            AbstractDao dao = MyApplication.getDaoSession().getScreenStatusEntityDao();
            ScreenStatusEntity screentEntity = new ScreenStatusEntity();
            screentEntity.setTimeStamp(timeStamp);
            screentEntity.setEventType(eventType);
            dao.insertOrReplace(screentEntity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same as the two-argument form, except the timestamp is System.currentTimeMillis() at the
     * moment of the call.
     */
    public static void insertEntity(int eventType){
        try{
            AbstractDao dao = MyApplication.getDaoSession().getScreenStatusEntityDao();
            ScreenStatusEntity screentEntity = new ScreenStatusEntity();
            screentEntity.setTimeStamp(System.currentTimeMillis());
            screentEntity.setEventType(eventType);
            dao.insertOrReplace(screentEntity);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static List<ScreenStatusEntity> queryEntites(long timeStamp){
        try{
            AbstractDao dao = MyApplication.getDaoSession().getScreenStatusEntityDao();
            // The lower bound is inclusive and no order is requested, so rows come back in
            // whatever order the database returns them.
            return dao.queryBuilder().where(ScreenStatusEntityDao.Properties.TimeStamp.ge(timeStamp)).list();

        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    public static List<ScreenStatusEntity> queryScreenOffEntites(long timeStamp){
        try{
            AbstractDao dao = MyApplication.getDaoSession().getScreenStatusEntityDao();
            // The two where calls combine as AND. Only rows at or after timeStamp with EventType
            // equal to 16 are returned, oldest first.
            return dao.queryBuilder().where(ScreenStatusEntityDao.Properties.TimeStamp.ge(timeStamp)).where(ScreenStatusEntityDao.Properties.EventType.eq(16)).orderAsc(ScreenStatusEntityDao.Properties.TimeStamp).list();

        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public static void delete(long time){
        try{
            AbstractDao dao = MyApplication.getDaoSession().getScreenStatusEntityDao();
            // This filters on the Time property, which is a different column from the TimeStamp
            // used by both queries, and it needs an exact match. Every matching row is deleted one
            // by one.
            List<ScreenStatusEntity> entities = dao.queryBuilder().where(ScreenStatusEntityDao.Properties.Time.eq(time)).list();
            if(entities.size()>0){
                for(ScreenStatusEntity entity:entities){
                    dao.delete(entity);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void deleteAll(){
        try{
            AbstractDao dao = MyApplication.getDaoSession().getScreenStatusEntityDao();
            dao.deleteAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
