// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.tasks;

public class TaskCompletionSource {
    public void setResult(Object result) {
    }

    public boolean trySetException(Exception exception) {
        return true;
    }
}
