// Stand-in for Google Play services' Task (not served on Maven Central): an already finished
// result or failure that hands itself to each listener as it is added.
package com.google.android.gms.tasks;

public final class Task<T> {
    private final boolean successful;
    private final T result;
    private final Exception exception;

    private Task(boolean successful, T result, Exception exception) {
        this.successful = successful;
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(true, result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(false, null, exception);
    }

    public Exception getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getResult() {
        return result;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (successful) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (!successful) {
            listener.onFailure(exception);
        }
        return this;
    }
}
