// Stand-in for Firebase Realtime Database (not served): a small working replacement. The value of
// one node at the time it was read.
package com.google.firebase.database;

import com.google.gson.JsonElement;

public class DataSnapshot {
    private final JsonElement value;

    DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null && !value.isJsonNull();
    }

    public <T> T getValue(Class<T> valueType) {
        return exists() ? DatabaseReference.GSON.fromJson(value, valueType) : null;
    }
}
