package com.melromex.kid.database.dao;

import com.melromex.kid.database.entity.ConnectWiFiEntity;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;

public class ConnectWiFiEntityDao extends EntityDao<ConnectWiFiEntity> {
    public static final String TABLENAME = "CONNECT_WI_FI_ENTITY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ssid = new Property(1, String.class, "ssid", false, "SSID");
        public final static Property Bssid = new Property(2, String.class, "bssid", false, "BSSID");
        public final static Property Frequency = new Property(3, String.class, "frequency", false, "FREQUENCY");
        public final static Property LinkSpeed = new Property(4, String.class, "linkSpeed", false, "LINK_SPEED");
        public final static Property UserMac = new Property(5, String.class, "userMac", false, "USER_MAC");
        public final static Property UserIp = new Property(6, String.class, "userIp", false, "USER_IP");
        public final static Property Rssi = new Property(7, int.class, "rssi", false, "RSSI");
        public final static Property Time = new Property(8, String.class, "time", false, "TIME");
        public final static Property CreateTime = new Property(9, Long.class, "createTime", false, "CREATE_TIME");
    }

    public ConnectWiFiEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
}
