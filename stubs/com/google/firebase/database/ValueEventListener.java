// Stand-in for Firebase Realtime Database (not served): a small working replacement. Hears a
// node's value.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
