// Stand-in for Play services' GoogleApiClient (Google Sign-In is a service not available here): the client the sign-in calls take; it needs no connection.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

/** Nothing remote to connect to, so connect() has nothing to do and the connection never fails. */
public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    GoogleApiClient() {
    }

    public void connect() {
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        /** The stand-in never fails, so the listener is never called. */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        /**
         * The API and its options are dropped, so the built client carries nothing.
         */
        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
