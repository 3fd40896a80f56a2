// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(Status status) {
        super(status.getStatusCode() + "");
    }
}
