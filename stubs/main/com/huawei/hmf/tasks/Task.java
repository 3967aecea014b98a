// Stand-in for HMS tasks: a task that is complete when returned and calls each listener as it is added.
package com.huawei.hmf.tasks;

public class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> ok(T result) {
        return new Task<T>(result, null);
    }

    public static <T> Task<T> fail(Exception e) {
        return new Task<T>(null, e);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    /**
     * Calls the listener at once on the calling thread, because every task here is already
     * complete; HMS Task posts its listeners to the main thread instead.
     */
    public Task<T> addOnSuccessListener(OnSuccessListener<T> l) {
        if (exception == null) {
            l.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener l) {
        if (exception != null) {
            l.onFailure(exception);
        }
        return this;
    }
}
