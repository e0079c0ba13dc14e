/*
 * A mutable location result: public coordinates, place name and city, set together by the
 * constructor and writable afterwards.
 */
package com.dalririo.zcmj.classify.bean;

/**
 * 定位结果
 */
public class LocationData {
    public double latitude;
    public double longitude;
    public String poiName;
    public String city;

    public LocationData(double latitude, double longitude, String poiName, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.poiName = poiName;
        this.city = city;
    }
}
