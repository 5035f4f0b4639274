/*
 * Holds a read-only latitude and longitude pair as doubles.
 */
package com.welmetor.calleridnumberlocator.models;

/**
 * A number's location known without a network lookup.
 */
public class OfflineNumberLocation {
    private double lat;
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
