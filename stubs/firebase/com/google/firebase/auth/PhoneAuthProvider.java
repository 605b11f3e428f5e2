// Stand-in for Firebase Auth's PhoneAuthProvider (phone sign-in is a service not available here): makes one-time codes and "sends" them to the log.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * verifyPhoneNumber makes a random 6-digit code and a verification id, "sends" the SMS by writing
 * it to the log (tag "PhoneAuth") and keeps it here, readable through getLastSentCode, then calls
 * onCodeSent on the main thread. A number not in E.164 form
 * (+ and 7 to 15 digits) gets onVerificationFailed with FirebaseAuthInvalidCredentialsException.
 */
public class PhoneAuthProvider {

    private static final String TAG = "PhoneAuth";

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, String> PHONES = new HashMap<>();
    private static String lastCode;

    public abstract static class OnVerificationStateChangedCallbacks {
        /**
         * This stub never calls it, while Firebase calls it on instant verification or SMS
         * auto-retrieval.
         */
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException e);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
        ForceResendingToken() {
        }
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    /**
     * timeout and unit are ignored here, while in Firebase the timeout bounds SMS auto-retrieval.
     */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit,
                                  final Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        if (phoneNumber == null || !phoneNumber.matches("\\+[0-9]{7,15}")) {
            final FirebaseException error = new FirebaseAuthInvalidCredentialsException(
                    "The phone number is not a valid E.164 number: " + phoneNumber);
            post(activity, new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(error);
                }
            });
            return;
        }
        final String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        final String verificationId = UUID.randomUUID().toString();
        synchronized (CODES) {
            CODES.put(verificationId, code);
            PHONES.put(verificationId, phoneNumber);
            lastCode = code;
        }
        Log.i(TAG, "SMS to " + phoneNumber + ": your verification code is " + code
                + " (verification id " + verificationId + ")");
        post(activity, new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }

    /** Runs [r] on the main thread unless [activity] is gone by then. */
    private static void post(final Activity activity, final Runnable r) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isDestroyed()) {
                    r.run();
                }
            }
        });
    }

    public static PhoneAuthCredential getCredential(String verificationId, String code) {
        return new PhoneAuthCredential(verificationId, code);
    }

    /** The code of the latest "SMS", or null if none was sent; for tests. */
    public static String getLastSentCode() {
        synchronized (CODES) {
            return lastCode;
        }
    }

    /** The phone number the code was sent to if the code matches (the code is then used up), else null. */
    static String checkCode(String verificationId, String code) {
        synchronized (CODES) {
            String expected = CODES.get(verificationId);
            if (expected == null || !expected.equals(code)) {
                return null;
            }
            CODES.remove(verificationId);
            return PHONES.remove(verificationId);
        }
    }
}
