/*
 * Holds one contact's id, name, photo, numbers and addresses. Gson reads it from stored JSON, and
 * the class has getters but no setters.
 */
package com.welmetor.calleridnumberlocator.models;

import com.welmetor.calleridnumberlocator.contactgetter.entity.Address;
import com.welmetor.calleridnumberlocator.contactgetter.entity.PhoneNumber;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact from the phone's contacts, as the details screen shows it. photoUri is empty when the
 * contact has no photo.
 */
public class ContactsDataObject {
    /**
     * Goes into the edit intent's contacts URI; the tests expect contact 70000 to end that URI
     * with 70000.
     */
    private int contactId;
    private String compositeName;
    /**
     * The class has a no-argument constructor, so Gson runs these initialisers. A JSON object
     * without photoUri or addressesList therefore keeps "" and an empty list, as the test contact
     * without addresses does.
     */
    private String photoUri = "";
    private List<PhoneNumber> phoneList = new ArrayList<>();
    private List<Address> addressesList = new ArrayList<>();

    public int getContactId() {
        return contactId;
    }

    public String getCompositeName() {
        return compositeName;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public List<PhoneNumber> getPhoneList() {
        return phoneList;
    }

    public List<Address> getAddressesList() {
        return addressesList;
    }
}
