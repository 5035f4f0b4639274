/*
 * Carries one blacklist entry as plain strings. Gson writes it to and reads it from the stored
 * JSON blacklist, and the call-history adapter shows it.
 */
package com.welmetor.calleridnumberlocator.models;

/**
 * One blacklisted number, with what is known of the call or contact it came from.
 */
public class BlackList {
    /**
     * equals is not overridden, so lists holding these entries match them by identity rather than
     * by number. The adapter's checked list is one such list.
     */
    private String contactName;
    private String contactNo;
    private String callType;
    private String dateTime;
    /**
     * Holds a count of seconds as text. The adapter appends " sec", so "42" shows as "42 sec".
     */
    private String duration;
    private String photoUrl;

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
