/*
 * One nearby device with name, location text, distance and coordinates, exposed through getters
 * only.
 */
package com.dalririo.zcmj.bean;

/**
 * 附近的服道家设备
 */
public class FuDaoJiaDeviceModel {
    private String deviceName;
    private String province;
    private String city;
    private String address;
    //距离（米）
    private double distance;
    /**
     * Boxed Double, so the coordinate getters can return null and need a check before unboxing;
     * distance is primitive and reads 0 when unset.
     */
    private Double latitude;
    private Double longitude;

    public String getDeviceName() {
        return deviceName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public double getDistance() {
        return distance;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
