// Stand-in for Play services' GoogleSignInAccount (Google Sign-In is a service not available here): the chosen account's e-mail and name.
package com.google.android.gms.auth.api.signin;

/**
 * Play services' account also has an id, tokens and a photo URL.
 */
public class GoogleSignInAccount {

    private final String email;
    private final String displayName;

    GoogleSignInAccount(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }
}
