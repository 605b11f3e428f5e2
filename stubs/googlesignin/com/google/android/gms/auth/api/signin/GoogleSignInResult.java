// Stand-in for Play services' GoogleSignInResult (Google Sign-In is a service not available here): the outcome read back from the sign-in result Intent.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public class GoogleSignInResult implements Result {

    private final Status status;
    private final GoogleSignInAccount account;

    GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }

    /** The account on success, null otherwise. */
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
