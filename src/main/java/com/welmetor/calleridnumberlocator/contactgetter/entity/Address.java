/*
 * Holds one address of a contact as plain text, filled when Gson reads stored contact JSON.
 */
package com.welmetor.calleridnumberlocator.contactgetter.entity;

/**
 * One postal address of a contact; mainData holds the address as written.
 */
public class Address {
    private String mainData;

    public String getMainData() {
        return mainData;
    }
}
