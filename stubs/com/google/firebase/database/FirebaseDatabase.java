// Stand-in for Firebase Realtime Database (not served): a small working replacement. One
// in-process tree of JSON values by path, with listeners that hear each change at their node.
package com.google.firebase.database;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final JsonObject root = new JsonObject();
    final List<DatabaseReference.Registration> registrations = new ArrayList<>();

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }
}
