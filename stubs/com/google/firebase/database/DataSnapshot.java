package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/** Stand-in for a Firebase snapshot: a node of the JSON tree, null where there is none. */
public class DataSnapshot {

    private final JsonElement value;

    public DataSnapshot(JsonElement value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> type) {
        // Maps with Gson, not Firebase's own class mapper.
        return value == null ? null : new Gson().fromJson(value, type);
    }
}
