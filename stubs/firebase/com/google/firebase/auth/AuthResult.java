// Stand-in for Firebase Auth's AuthResult (service not available here): the result of a successful sign-in.
package com.google.firebase.auth;

/**
 * An interface in Firebase Auth; a class with only getUser here.
 */
public class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
