/*
 * Wraps the blacklist in one object so that Gson stores it as a single JSON value.
 */
package com.welmetor.calleridnumberlocator.models;

import java.util.ArrayList;

/**
 * The stored blacklist.
 */
public class BlackListArray {
    /**
     * Starts empty, so both a new instance and AppPreferences' fallback give an empty list. The
     * getter hands out this same list, not a copy.
     */
    public ArrayList<BlackList> blackLists = new ArrayList<>();

    public ArrayList<BlackList> getBlackLists() {
        return blackLists;
    }

    public void setBlackLists(ArrayList<BlackList> blackLists) {
        this.blackLists = blackLists;
    }
}
