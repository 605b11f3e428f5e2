// Stand-in for Firebase Auth's FirebaseUser (service not available here): the user signed in by phone, with a uid fixed per phone number.
package com.google.firebase.auth;

/**
 * Abstract in Firebase, concrete here.
 */
public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
