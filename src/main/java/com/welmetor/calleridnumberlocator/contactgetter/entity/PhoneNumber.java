/*
 * Holds one phone number of a contact as plain text, filled when Gson reads stored contact JSON.
 */
package com.welmetor.calleridnumberlocator.contactgetter.entity;

/**
 * One phone number of a contact; mainData holds the number as written.
 */
public class PhoneNumber {
    private String mainData;

    public String getMainData() {
        return mainData;
    }
}
