/*
 * Static helpers that store and read app package rows through the greenDAO session held by
 * MyApplication. Each method catches any exception and prints it, then returns nothing, null or an
 * empty list. queryEntites both reads and prunes the table: it deletes rows from before yesterday
 * and returns only today's rows, with one row per package name.
 */
package com.melromex.kid.database.control;

import android.app.AlarmManager;

import com.melromex.kid.utils.AppUsage.DateTransUtils;
import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.dao.PackageInfoEntityDao;
import com.melromex.kid.database.entity.PackageInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class PackageInfoEntityCtr {

    /**
     * insertInTx writes the whole list in one transaction as plain inserts, not replaces. Repeated
     * saves of the same package therefore pile up as separate rows, and queryEntites collapses
     * them into one.
     */
    public static void updateEntity(List<PackageInfoEntity> infoEntities){
        try{
            MyApplication.getDaoSession().getPackageInfoEntityDao().insertInTx(infoEntities);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public static PackageInfoEntity getPackageInfoEntity(String packageName){
        try{
            AbstractDao dao = MyApplication.getDaoSession().getPackageInfoEntityDao();
            // Sorting by UpdateTime descending makes the first element the newest row for that
            // package. The method returns null when there is no match or the query fails.
            List<PackageInfoEntity> list = dao.queryBuilder().where(PackageInfoEntityDao.Properties.PackageName.eq(packageName)).orderDesc(PackageInfoEntityDao.Properties.UpdateTime).list();
            if(list.size()>0){
                return list.get(0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static void deleteAll(){
        try{
            AbstractDao dao = MyApplication.getDaoSession().getPackageInfoEntityDao();
            dao.deleteAll();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static List<PackageInfoEntity> queryEntites(){
        try {
            AbstractDao dao = MyApplication.getDaoSession().getPackageInfoEntityDao();
            // Rows come back highest Id first, so for each package the first row kept below is the
            // one with the largest Id.
            List<PackageInfoEntity> list = dao.queryBuilder().orderDesc(PackageInfoEntityDao.Properties.Id).list();
            if(list.size()>0){
                List<PackageInfoEntity> resultList = new ArrayList<>();
                List<String> packageNameList = new ArrayList<>();
                // Suppose today starts at T. A row stamped T-25h is older than T minus one day and
                // is deleted. A row stamped T-3h stays in the table but is not returned. A row
                // stamped T+1h is returned.
                long todayStart = DateTransUtils.getTodayStartStamp();
                //删除一天以前的记录，今天的记录按包名去重
                for(PackageInfoEntity infoEntity:list){
                    if(infoEntity.getUpdateTime() < todayStart - AlarmManager.INTERVAL_DAY){
                        dao.delete(infoEntity);
                        continue;
                    }
                    if(infoEntity.getUpdateTime()  >= todayStart){
                        // The contains check is a linear scan of the names already kept, so any
                        // later, lower-Id duplicate of a package is skipped.
                        if(!packageNameList.contains(infoEntity.getPackageName())){
                            packageNameList.add(infoEntity.getPackageName());
                            resultList.add(infoEntity);
                        }
                    }
                }
                // This list can be empty even when the table is not, if no row is from today.
                return resultList;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

}
