// Stand-in for Firebase Realtime Database's DatabaseException (firebase-database, not served here):
// thrown for a path or key Firebase refuses and for a value that does not fit the class asked for.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    DatabaseException(String message) {
        super(message);
    }
}
