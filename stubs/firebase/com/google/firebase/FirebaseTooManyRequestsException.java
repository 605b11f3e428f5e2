// Stand-in for Firebase's FirebaseTooManyRequestsException (Firebase is a service not available here): the "quota exceeded" failure the sign-in screens test for.
package com.google.firebase;

public class FirebaseTooManyRequestsException extends FirebaseException {
    public FirebaseTooManyRequestsException(String message) {
        super(message);
    }
}
