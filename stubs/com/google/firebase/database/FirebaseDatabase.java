package com.google.firebase.database;

import com.google.gson.JsonObject;

/** Stand-in for Firebase Realtime Database: an in-memory JSON tree, empty at start; it ships no data. */
public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /**
     * Nothing writes it, so each listener gets a null snapshot.
     */
    private final JsonObject root = new JsonObject();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(root);
    }
}
