package com.melromex.kid.database.control;

import android.text.TextUtils;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.dao.SelfPromiseEntityDao;
import com.melromex.kid.database.entity.SelfOutLineEntity;
import com.melromex.kid.database.entity.SelfPromiseEntity;

public class SelfPromiseEntityCtr {

    /**
     * The promise being punished (punishmentStatus 1): its allowed apps and the time it went out
     * of line, or null when none is.
     */
    public static SelfOutLineEntity queryPunishmentOutLine() {
        try {
            for (SelfPromiseEntity entity : MyApplication.getDaoSession().getSelfPromiseEntityDao().queryBuilder()
                    .where(SelfPromiseEntityDao.Properties.PunishmentStatus.eq(1)).list()) {
                if (!TextUtils.isEmpty(entity.getOutLineTime())) {
                    return new SelfOutLineEntity(entity.getAllowApps(), Long.parseLong(entity.getOutLineTime()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
