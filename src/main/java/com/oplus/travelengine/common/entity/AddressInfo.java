package com.oplus.travelengine.common.entity;

import java.io.Serializable;

/**
 * An address to navigate to, as the travel engine receives it.
 */
public class AddressInfo implements Serializable {
    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
