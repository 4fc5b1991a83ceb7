package kelvin.yih.framework.common.utils.location;

import android.location.Location;

public final class LocationUtils {
    private static final double EARTH_RADIUS = 6378137;// 赤道半径(单位m)

    /**
     * 计算两个经纬度之间的距离
     *
     * @param longitude1 第一点经度
     * @param latitude1  第一点纬度
     * @param longitude2 第二点经度
     * @param latitude2  第二点纬度
     * @return 距离（米）
     */
    public static double getDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // 纬度
        double lat1 = Math.toRadians(latitude1);
        double lat2 = Math.toRadians(latitude2);
        // 经度
        double lon1 = Math.toRadians(longitude1);
        double lon2 = Math.toRadians(longitude2);
        // 纬度之差
        double a = lat1 - lat2;
        // 经度之差
        double b = lon1 - lon2;
        // 计算两点距离的公式
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2) +
                Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(b / 2), 2)));
        // 弧长乘地球半径
        s = s * EARTH_RADIUS;
        // Haversine central angle times the radius. Example: two equator points 1° of longitude
        // apart give b ≈ 0.017453 rad, so the result is ≈ 111,319 m.
        return s;
    }

    /**
     * 计算两个位置之间的距离
     *
     * @param location1 第一个位置
     * @param location2 第二个位置
     * @return 距离（米）
     */
    public static double getDistance(Location location1, Location location2) {
        // Each point is passed longitude first, then latitude, matching the overload's parameter
        // order.
        return getDistance(location1.getLongitude(), location1.getLatitude(), location2.getLongitude(), location2.getLatitude());
    }
}
