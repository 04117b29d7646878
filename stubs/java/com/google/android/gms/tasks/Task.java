// Stand-in for Google Play services' Task (play-services-tasks, not served here): the finished
// result of a Play services call, holding either its value or its failure.
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;
    private final Exception failure;

    public Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    /** Returns the value, or throws the failure when it is of the given type. */
    public <X extends Throwable> T getResult(Class<X> failureType) throws X {
        if (failure == null) return result;
        if (failureType.isInstance(failure)) throw failureType.cast(failure);
        // This stub wraps a failure of another type in IllegalStateException. The Play services
        // Task wraps it in RuntimeExecutionException.
        throw new IllegalStateException(failure);
    }
}
