package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Realtime Database, which no registry here serves: one in-memory tree of
 * data for the process, addressed by slash-separated paths. A node holds a String (or other plain
 * value) as a leaf, or its children by name; a node that comes to hold nothing is removed. Value
 * listeners get the snapshot of their node on the main thread, at once and after every change at,
 * below or above it.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    private final Map<String, Object> root = new TreeMap<>();
    private final List<Registration> listeners = new ArrayList<>();
    private long lastPushKey;

    private static class Registration {
        final Query query;
        final ValueEventListener listener;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path);
    }

    /** A new key for push(): unique, and sorting after every key made before it. */
    synchronized String nextPushKey() {
        lastPushKey = Math.max(System.currentTimeMillis() * 1000, lastPushKey + 1);
        return String.format("-%019d", lastPushKey);
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean live) {
        if (live) {
            listeners.add(new Registration(query, listener));
        }
        deliver(query, listener);
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        listeners.removeIf(registration -> registration.query.path.equals(path) && registration.listener == listener);
    }

    /** Stores value (a leaf, a Map of children, or null to remove) at path and tells listeners. */
    synchronized void write(String path, Object value) {
        put(root, path.split("/"), 0, value);
        for (Registration registration : listeners) {
            String watched = registration.query.path;
            if (watched.equals(path) || path.startsWith(watched + "/") || watched.startsWith(path + "/")) {
                deliver(registration.query, registration.listener);
            }
        }
    }

    /** A copy of what path holds, or null when it holds nothing. */
    synchronized Object read(String path) {
        Object node = root;
        for (String name : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(name) : null;
        }
        return copy(node);
    }

    private void deliver(Query query, ValueEventListener listener) {
        // The snapshot is taken now, so each change is reported with the data it left.
        final DataSnapshot snapshot = query.snapshot();
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
    }

    @SuppressWarnings("unchecked")
    private static void put(Map<String, Object> node, String[] names, int index, Object value) {
        String name = names[index];
        if (index == names.length - 1) {
            if (value == null) {
                node.remove(name);
            } else {
                node.put(name, value);
            }
            return;
        }
        Object child = node.get(name);
        if (!(child instanceof Map)) {
            if (value == null) {
                return;
            }
            child = new TreeMap<String, Object>();
            node.put(name, child);
        }
        put((Map<String, Object>) child, names, index + 1, value);
        if (((Map<?, ?>) child).isEmpty()) {
            node.remove(name);
        }
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }
}
