package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth, which no registry here serves: the signed-in user of this process.
 * Nobody is signed in until signInWithEmail is called.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** The stand-in's own member, for the start and the tests only: signs in the user with email. */
    public void signInWithEmail(String email) {
        currentUser = new FirebaseUser(email);
    }
}
