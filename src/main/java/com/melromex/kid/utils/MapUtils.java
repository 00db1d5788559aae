package com.melromex.kid.utils;

import android.location.Location;

import com.melromex.kid.entity.LatLng;



public class MapUtils {
    /** 地球平均半径（米） */
    private static final double EARTH_RADIUS_METERS = 6371000;
    /**
     * 计算两点之间的直线距离（米）
     *
     * @param origin 起点坐标
     * @param destination 终点坐标
     * @return 直线距离（米）
     */
    public static double calculateLineDistance(LatLng origin, LatLng destination) {
        double lat1 = Math.toRadians(origin.latitude);
        double lon1 = Math.toRadians(origin.longitude);
        double lat2 = Math.toRadians(destination.latitude);
        double lon2 = Math.toRadians(destination.longitude);

        double dLat = lat2 - lat1;
        double dLon = lon2 - lon1;

        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2)
                * Math.pow(Math.sin(dLon / 2), 2);
        // The atan2 form stays accurate for both very small and nearly antipodal separations.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        return EARTH_RADIUS_METERS * c;
    }

    /**
     * 打印定位结果信息
     */
    public static void logLocationResult(Location location) {
        LogUtils.d("LocationManager", "=== 定位结果 ===");
        LogUtils.d("LocationManager", String.format("纬度：%.6f", location.getLatitude()));
        LogUtils.d("LocationManager", String.format("经度：%.6f", location.getLongitude()));
        LogUtils.d("LocationManager", String.format("精度：%.2f米", location.getAccuracy()));
        LogUtils.d("LocationManager", String.format("海拔：%.2f米", location.getAltitude()));
        LogUtils.d("LocationManager", String.format("方位角：%.2f度", location.getBearing()));
        LogUtils.d("LocationManager", String.format("速度：%.2f米/秒", location.getSpeed()));
        LogUtils.d("LocationManager", String.format("时间戳：%d", location.getTime()));

        String provider = location.getProvider();
        // These literals match the provider names of the Android location framework. Any other
        // provider, including null, is printed as is.
        if ("gps".equals(provider)) {
            LogUtils.d("LocationManager", "定位源：GPS");
        } else if ("network".equals(provider)) {
            LogUtils.d("LocationManager", "定位源：网络");
        } else {
            LogUtils.d("LocationManager", "定位源：" + provider);
        }

        // 定位精度评估
        if (location.getAccuracy() < 10) {
            LogUtils.d("LocationManager", "定位精度：优秀（<10米）");
        } else if (location.getAccuracy() < 50) {
            LogUtils.d("LocationManager", "定位精度：良好（10-50米）");
        } else if (location.getAccuracy() < 200) {
            LogUtils.d("LocationManager", "定位精度：一般（50-200米）");
        } else {
            LogUtils.d("LocationManager", "定位精度：较差（>200米）");
        }
    }
}
