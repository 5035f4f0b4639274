/*
 * Holds a friend's location text, such as 51.5,-0.12 in the tests.
 */
package com.welmetor.calleridnumberlocator.models;

/**
 * A member node of the database, as a friend followed in live tracking.
 */
public class FriendDataModel {
    private String location;

    public String getLocation() {
        return location;
    }
}
