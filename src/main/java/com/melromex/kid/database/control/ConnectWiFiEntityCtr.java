/*
 * Records snapshots of the current Wi-Fi connection in a greenDAO table and trims, clears or reads
 * that table. insertEntity turns a WifiInfo plus the device MAC into one row, and delete caps the
 * table at 30 rows. Every method catches its exceptions and prints the stack trace, so callers
 * never see a failure.
 */
package com.melromex.kid.database.control;

import android.net.wifi.WifiInfo;

import com.melromex.kid.constant.MyApplication;
import com.melromex.kid.database.entity.ConnectWiFiEntity;
import com.melromex.kid.utils.IpUtil;
import com.melromex.kid.utils.NetworkUtils;
import com.melromex.kid.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class ConnectWiFiEntityCtr {
    public static void insertEntity(WifiInfo wifiInfo) {
        try {
            AbstractDao<ConnectWiFiEntity, Long> dao = MyApplication.getDaoSession().getConnectWiFiEntityDao();

            ConnectWiFiEntity entity = new ConnectWiFiEntity();
            entity.setBssid(wifiInfo.getBSSID());
            entity.setSsid(wifiInfo.getSSID());
            // Frequency and link speed are stored as text with units appended, so 2437 becomes
            // "2437MHz" and 72 becomes "72Mbps"; readers must strip the suffix to get a number
            // back.
            entity.setFrequency(wifiInfo.getFrequency() + "MHz");
            entity.setLinkSpeed(wifiInfo.getLinkSpeed() + "Mbps");
            entity.setRssi(wifiInfo.getRssi());
            entity.setUserMac(NetworkUtils.getMac());
            // The IP arrives packed in an int and IpUtil turns it into the stored text form.
            entity.setUserIp(IpUtil.int2Ip(wifiInfo.getIpAddress()));
            entity.setCreateTime(System.currentTimeMillis());
            entity.setTime(TimeUtils.getTime(System.currentTimeMillis()));
            dao.insertOrReplace(entity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void delete() {
        try {
            long ss = System.currentTimeMillis();
            AbstractDao<ConnectWiFiEntity, Long> dao = MyApplication.getDaoSession().getConnectWiFiEntityDao();
            // The whole table is loaded into memory only to count and index it, and the query sets
            // no ordering.
            List<ConnectWiFiEntity> list = dao.queryBuilder().list();
            int count = list.size();
            // 只保留最新的 30 条记录
            if (count > 30) {
                for (int i = 0; i < count; i++) {
                    // Only indexes below count - 30 are deleted: with 35 rows, indexes 0 to 4 go
                    // and the last 30 in list order remain.
                    if (i < (count - 30)) {
                        dao.delete(list.get(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteAll() {
        try {
            AbstractDao<ConnectWiFiEntity, Long> dao = MyApplication.getDaoSession().getConnectWiFiEntityDao();
            dao.deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<ConnectWiFiEntity> queryEntites() {
        try {
            return MyApplication.getDaoSession().getConnectWiFiEntityDao().queryBuilder().list();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
