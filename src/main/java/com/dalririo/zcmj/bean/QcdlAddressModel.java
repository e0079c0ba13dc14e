/*
 * A delivery address. Because it is Serializable, it can be put into an Intent extra or a Bundle;
 * all fields are read-only here.
 */
package com.dalririo.zcmj.bean;

import java.io.Serializable;

/**
 * 收货地址
 */
public class QcdlAddressModel implements Serializable {
    private int id;
    //是否默认 1是 0否
    private int isDefault;
    //收货人
    private String name;
    private String phone;
    private String province;
    private String city;
    private String area;
    //详细地址
    private String address;

    public int getId() {
        return id;
    }

    /**
     * Raw flag rather than a boolean: 1 marks the default address, and an unset value reads 0.
     */
    public int getIsDefault() {
        return isDefault;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }
}
