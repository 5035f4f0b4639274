// Stand-in for Firebase Realtime Database (not served): a small working replacement. A path in the
// database's tree. A single-value listener hears the node's value once, when it is added.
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
        // Accepts any key, while the real child() throws on keys holding . # $ [ or ].
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, childPath);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        // Calls back at once on the caller's thread, before this returns, while the real client
        // calls back later on the main thread.
        listener.onDataChange(new DataSnapshot(read(path)));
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
}
