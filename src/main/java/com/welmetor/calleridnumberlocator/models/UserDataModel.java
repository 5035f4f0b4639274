package com.welmetor.calleridnumberlocator.models;

/**
 * A contact who shares live location as a trusted friend.
 */
public class UserDataModel {
}
