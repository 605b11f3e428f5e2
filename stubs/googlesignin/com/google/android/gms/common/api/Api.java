// Stand-in for Play services' Api (Google Sign-In is a service not available here): names an API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

/** O is the options type addApi takes with this API. */
public final class Api<O> {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
