// Stand-in for Play services' GoogleSignInApi (Google Sign-In is a service not available here): the sign-in Intent, reading its result back, and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

/**
 * No account chooser ships with the app: getSignInIntent's action has no handler, and whoever
 * plays the chooser (a test) returns createResultIntent(email, name) to onActivityResult.
 */
public class GoogleSignInApi {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.extra.EMAIL";
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.extra.DISPLAY_NAME";

    public Intent getSignInIntent(GoogleApiClient client) {
        // The client argument is ignored.
        return new Intent(ACTION_SIGN_IN);
    }

    /** What an account chooser returns for the chosen account. */
    public static Intent createResultIntent(String email, String displayName) {
        return new Intent()
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_DISPLAY_NAME, displayName);
    }

    /** Success with the account when the Intent carries an e-mail; a cancelled result for null or anything else. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(EXTRA_EMAIL);
        if (email == null) {
            return new GoogleSignInResult(null, Status.RESULT_CANCELED);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(email, data.getStringExtra(EXTRA_DISPLAY_NAME)),
                Status.RESULT_SUCCESS);
    }

    /** No account is kept here, so there is nothing to forget. */
    public void signOut(GoogleApiClient client) {
    }
}
