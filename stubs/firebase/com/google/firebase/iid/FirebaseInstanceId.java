// Stand-in for Firebase's FirebaseInstanceId (push tokens are a service not available here): a random token made once per process.
package com.google.firebase.iid;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    /**
     * The token is new for each process, while Firebase keeps one per app install.
     */
    private final String token = newToken();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    private static String newToken() {
        byte[] bytes = new byte[32];
        new SecureRandom().nextBytes(bytes);
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(chars.charAt(b & 63));
        }
        return sb.toString();
    }
}
