// Stand-in for Play services' Api (Google Sign-In is a service not available here): an API a GoogleApiClient is built with.
package com.google.android.gms.common.api;

/** O is the options type addApi takes with this API. */
public final class Api<O> {
}
