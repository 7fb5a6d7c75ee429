/*
 * Process-wide static holder for the last known position and city.
 */
package com.ixvino.car.bean;

public class GpsInfo {
    /**
     * Stays 0.0 and city stays null until other code assigns them.
     */
    public static double latitude=0.0;//纬度
    public static double longitude = 0.0;//经度
    public static String city; //城市
}
