// Stand-in for Firebase Authentication's FirebaseUser (firebase-auth, not served here): the one
// signed-in user, with a stable uid.
package com.google.firebase.auth;

public class FirebaseUser {
    FirebaseUser() {
    }

    public String getUid() {
        return "local-user";
    }
}
