// Stand-in for Firebase Auth's FirebaseAuth (phone sign-in is a service not available here): checks the one-time code PhoneAuthProvider made.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** The signed-in user lives in memory for the process; the uid is derived from the phone number. */
public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Succeeds for the code sent for the credential's verification id, fails with FirebaseAuthInvalidCredentialsException otherwise. */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String phone = PhoneAuthProvider.checkCode(credential.verificationId, credential.getSmsCode());
        if (phone == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "The verification code is invalid."));
        }
        // Firebase assigns its own uid, but here the uid is a name-based UUID of the phone number
        // without dashes, so the same number always gets the same uid.
        FirebaseUser user = new FirebaseUser(UUID.nameUUIDFromBytes(
                phone.getBytes(StandardCharsets.UTF_8)).toString().replace("-", ""));
        synchronized (this) {
            currentUser = user;
        }
        // Firebase completes this Task later, but here it is already complete.
        return Tasks.forResult(new AuthResult(user));
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
