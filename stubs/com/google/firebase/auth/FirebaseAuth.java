// Stand-in for Firebase Authentication (com.google.firebase:firebase-auth, not served here): a
// sign-in service is not rebuilt, so one user is always signed in.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseUser CURRENT_USER = new FirebaseUser();

    public static FirebaseAuth getInstance() {
        // Gives a new object on each call; Firebase returns one shared instance.
        return new FirebaseAuth();
    }

    public FirebaseUser getCurrentUser() {
        return CURRENT_USER;
    }
}
