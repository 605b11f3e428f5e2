// Stand-in for Play services' GoogleSignInOptions (Google Sign-In is a service not available here): what a sign-in asks for; the result always carries the e-mail.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            // Every requested option is dropped here, while Play services builds new options from
            // them.
            return DEFAULT_SIGN_IN;
        }
    }
}
