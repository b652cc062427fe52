// Stand-in for com.huawei.hmf.tasks.Task (Huawei HMF tasks, not served by any registry): the
// result of an HMS call. The stand-in services answer at once, so every task is already complete
// and a listener added to it runs straight away: success listeners when there is a result,
// failure listeners when there is an error. Listeners tied to an activity are skipped once the
// activity is finishing.
package com.huawei.hmf.tasks;

import android.app.Activity;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> fromResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> fromException(Exception exception) {
        return new Task<>(null, exception);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<TResult> listener) {
        if (activity == null || !activity.isFinishing()) {
            addOnSuccessListener(listener);
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        if (exception != null && (activity == null || !activity.isFinishing())) {
            listener.onFailure(exception);
        }
        return this;
    }
}
