// Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served here; its servers
// can't be had): files are kept under the running application's files dir.
package com.google.firebase.storage;

public class FirebaseStorage {
    public static FirebaseStorage getInstance() {
        // A new object on every call here, where Firebase hands back one shared instance for the
        // default app.
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
