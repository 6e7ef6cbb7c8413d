package com.google.firebase.database;

/**
 * Stand-in for Firebase's Query (see FirebaseDatabase): a node's path and, once orderByChild is
 * called, the child by whose value the node's children are ordered.
 */
public class Query {
    final FirebaseDatabase database;
    final String path;
    private final String orderBy;

    Query(FirebaseDatabase database, String path, String orderBy) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
    }

    public Query orderByChild(String child) {
        return new Query(database, path, child);
    }

    /** Reports the node now and after every later change, until removeEventListener. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, true);
        return listener;
    }

    /** Stops the listener's reports of this node, whatever order it was added with. */
    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.listen(this, listener, false);
    }

    /** The last name of the path. */
    String key() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    DataSnapshot snapshot() {
        return new DataSnapshot(key(), database.read(path), orderBy);
    }
}
