// Stand-in for Firebase Auth's FirebaseAuthInvalidCredentialsException (service not available here): a bad phone number or a wrong one-time code.
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

/**
 * Firebase's version extends FirebaseAuthException.
 */
public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
