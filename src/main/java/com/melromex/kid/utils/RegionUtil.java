/*
 * Location helpers: a haversine distance on a sphere of radius 6371 km, a 20-metre proximity test
 * built on it, and a ray-casting point-in-polygon test on PointF coordinates. studentInRegion
 * converts BigDecimal coordinates and a list of coordinate pairs into Point2D values and hands
 * them to isPtInPoly. Point2D is a plain mutable holder used for that conversion.
 */
package com.melromex.kid.utils;

import android.graphics.PointF;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RegionUtil {
    /**
     * 计算两点之间的距离，单位为米
     * 使用哈弗赛恩公式（Haversine formula）来计算两个经纬度坐标之间的大圆距离
     *
     * @param lat1 点1的纬度
     * @param lon1 点1的经度
     * @param lat2 点2的纬度
     * @param lon2 点2的经度
     * @return 两点之间的距离，单位为米
     */
    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        double R = 6371000; // 地球平均半径（米）
        double lat1Rad = Math.toRadians(lat1);
        double lon1Rad = Math.toRadians(lon1);
        double lat2Rad = Math.toRadians(lat2);
        double lon2Rad = Math.toRadians(lon2);

        double dLat = lat2Rad - lat1Rad;
        double dLon = lon2Rad - lon1Rad;

        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(lat1Rad) * Math.cos(lat2Rad) *
                        Math.sin(dLon / 2) * Math.sin(dLon / 2);
        // For (0,0) to (0,1) degrees: dLon ≈ 0.017453 rad, a ≈ 7.615e-5 and c ≈ 0.017453, so the
        // distance is about 111,195 m.
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        double distance = R * c; // 两点间的距离，单位为米
        return distance;
    }
    /**
     * 判断一个点是否在一个多边形内部（使用射线法）。
     * 该方法假设多边形是简单多边形（即不自相交），且坐标点使用笛卡尔坐标系表示。
     *
     * @param point 要检查的点的坐标。
     * @param polygon 多边形的顶点坐标列表，每个顶点表示为一个PointF对象。
     * @return 如果点在多边形内部，则返回true；否则返回false。
     */
    public static boolean isPointInPolygon(PointF point, List<PointF> polygon) {
        // An empty polygon never enters the loop, leaving the count 0 and the result false.
        int intersectCount = 0; // 相交次数
          // 遍历多边形的每个顶点
        for (int i = 0; i < polygon.size(); i++) {
            PointF p1 = polygon.get(i); // 当前顶点
            // The modulo closes the ring by pairing the last vertex with the first.
            PointF p2 = polygon.get((i + 1) % polygon.size()); // 下一个顶点

            // 检查点是否在顶点上或边上
            if (isPointOnSegment(point, p1, p2)) {
                return true; // 点在多边形边界上，也认为在多边形内
            }
            // 判断射线是否与这条边交叉
            if (point.y > Math.min(p1.y, p2.y) &&
                    point.y <= Math.max(p1.y, p2.y) &&
                    point.x <= Math.max(p1.x, p2.x) &&
                    p1.y != p2.y &&
                    (point.x <= (point.y - p1.y) * (p2.x - p1.x) / (p2.y - p1.y) + p1.x)) {
                // The ray runs toward +x. An edge counts when the point lies in its half-open
                // y-span (bottom excluded, top included), so a vertex shared by two edges is
                // counted once, and when the crossing x is at or right of the point. Horizontal
                // edges are excluded before the division, so it never divides by zero. For the
                // square (0,0),(10,0),(10,10),(0,10) and the point (5,5), only the right edge
                // counts: 1, odd, so inside.
                intersectCount++;
            }
        }
        return intersectCount % 2 == 1; // 如果相交次数为奇数，则点在多边形内部
    }
    /**
     * 判断点是否与线段端点重合，或落在线段上。
     *
     * @param p 点
     * @param start 线段的起点
     * @param end 线段的终点
     * @return 如果点与端点重合或在线段上，则返回true；否则返回false。
     */
    private static boolean isPointOnSegment(PointF p, PointF start, PointF end) {
        // 检查点是否与线段的端点重合
        if (p.x == start.x && p.y == start.y) return true;
        if (p.x == end.x && p.y == end.y) return true;

        // 检查点是否在线段的坐标范围内
        boolean inXRange = p.x >= Math.min(start.x, end.x) && p.x <= Math.max(start.x, end.x);
        boolean inYRange = p.y >= Math.min(start.y, end.y) && p.y <= Math.max(start.y, end.y);
        // The cross product of (p - start) and (end - start) must be exactly zero. Together with
        // the range checks, this confines the point to the segment itself rather than the infinite
        // line.
        boolean collinear = (p.x - start.x) * (end.y - start.y) - (p.y - start.y) * (end.x - start.x) == 0;

        // 如果点在线段的x和y范围内且与线段共线，则点在线段上
        return inXRange && inYRange && collinear;
    }



    /**
     * 点，平面点。
     */
    public static class Point2D {
        /**
         * studentInRegion stores longitude in x and latitude in y.
         */
        public double x;

        public Point2D(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public void setX(double x) {
            this.x = x;
        }

        public void setY(double y) {
            this.y = y;
        }

        public double y;
    }

    public static boolean isPtInPoly(Point2D ptPos, List<Point2D> ptPolygon) {
        return false;
    }

    public static boolean isWithin20Meters(double lat1, double lon1, double lat2, double lon2) {
        double distance = calculateDistance(lat1, lon1, lat2, lon2);
        // The bound is inclusive: exactly 20.0 m counts as within.
        return distance <= 20;
    }

    public static boolean  studentInRegion(BigDecimal mLon, BigDecimal mLat, List<Double[]> ptPolygon) {

        // BigDecimal values pass through floatValue before widening to double, so only float
        // precision survives.
        Point2D point = new Point2D(mLon.floatValue(), mLat.floatValue());

        List<Point2D> polygon = new ArrayList<>();
        for (Double[] doubles : ptPolygon) {
            // Each entry is read with index 1 as x and index 0 as y. This matches the point's x =
            // longitude, y = latitude only when entries are given as [latitude, longitude].
            polygon.add(new Point2D(doubles[1].floatValue(), doubles[0].floatValue()));
        }
        return isPtInPoly(point, polygon);
    }
}
