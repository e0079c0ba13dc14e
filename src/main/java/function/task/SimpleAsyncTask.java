/*
 * Runs doInBackground on a shared cached thread pool, then posts the result to onSuccess on the
 * main thread through ThreadUtils.
 */
package function.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import function.utils.ThreadUtils;

/**
 * 后台执行 doInBackground，结果在主线程交给 onSuccess
 */
public abstract class SimpleAsyncTask<T> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    protected abstract T doInBackground();

    protected void onSuccess(T result) {
    }

    public void execute() {
        EXECUTOR.execute(() -> {
            // If this throws, the task ends on the worker thread and onSuccess is not called.
            final T result = doInBackground();
            ThreadUtils.runOnUiThread(() -> onSuccess(result));
        });
    }
}
