// Stand-in for Play services' PendingResult (Google Sign-In is a service not available here): a result handed to a callback once ready.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {

    /** Runs the callback with the result on the main thread. */
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
