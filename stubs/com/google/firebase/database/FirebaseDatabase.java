// Stand-in for Firebase Realtime Database (not served): a small working replacement. One
// in-process tree of JSON values by path.
package com.google.firebase.database;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    final JsonObject root = new JsonObject();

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
