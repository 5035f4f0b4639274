// Stand-in for Firebase Realtime Database (not served): a small working replacement. A path in the
// database's tree. A value listener hears the node's value when it is added and again after each
// later setValue that changes it (at, above or under the node).
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    static final Gson GSON = new Gson();

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.registrations.add(new Registration(path, listener));
        listener.onDataChange(new DataSnapshot(read(path)));
        return listener;
    }

    /** Writes the value (turned into JSON) at this node; null removes the node. */
    public void setValue(Object value) {
        JsonObject parent = database.root;
        for (String key : path.subList(0, path.size() - 1)) {
            JsonElement next = parent.get(key);
            if (next == null || !next.isJsonObject()) {
                next = new JsonObject();
                parent.add(key, next);
            }
            parent = next.getAsJsonObject();
        }
        String last = path.get(path.size() - 1);
        if (value == null) {
            parent.remove(last);
        } else {
            parent.add(last, GSON.toJsonTree(value));
        }
        for (Registration registration : new ArrayList<>(database.registrations)) {
            if (related(registration.path, path)) {
                registration.listener.onDataChange(new DataSnapshot(read(registration.path)));
            }
        }
    }

    private JsonElement read(List<String> nodePath) {
        JsonElement node = database.root;
        for (String key : nodePath) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(key);
        }
        return node;
    }

    /** True when one path is the other or lies under it. */
    private static boolean related(List<String> a, List<String> b) {
        int common = Math.min(a.size(), b.size());
        return a.subList(0, common).equals(b.subList(0, common));
    }

    static class Registration {
        final List<String> path;
        final ValueEventListener listener;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
