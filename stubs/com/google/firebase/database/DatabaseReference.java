package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

/** Stand-in for a Firebase reference to a node of the in-memory tree; it answers on the main looper. */
public class DatabaseReference {

    private final JsonObject node;

    DatabaseReference(JsonObject node) {
        this.node = node;
    }

    /**
     * Fires once and returns void; Firebase keeps firing on changes.
     */
    public void addValueEventListener(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onDataChange(new DataSnapshot(node.size() == 0 ? null : node.deepCopy())));
    }
}
