// Stand-in for Google Play services internals (not served by any registry): the plain declaration that the first commit's gms files compile against.
package com.google.android.gms.tasks;

public class TaskCompletionSource {
    private Object mResult;
    private Exception mException;

    public void setResult(Object result) {
        mResult = result;
    }

    public boolean trySetException(Exception exception) {
        mException = exception;
        return true;
    }
}
