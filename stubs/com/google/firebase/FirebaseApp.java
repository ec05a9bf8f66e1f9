// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common, not served here). The
// database, storage and auth stand-ins beside it need no set-up, so this only hands back the app.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT_APP = new FirebaseApp();

    public static FirebaseApp initializeApp(Context context) {
        return DEFAULT_APP;
    }
}
