/*
 * Runs Callable work off the main thread and delivers each result to a Callback on the main
 * looper. The three entry points differ only in where the work runs. One uses a single-thread
 * executor that runs tasks one at a time in submission order, one uses a fixed pool sized from the
 * CPU count so tasks run concurrently, and one uses an executor supplied by the caller. In every
 * case an exception from the callable is printed and swallowed, and the callback still runs with
 * null.
 */
package com.weldabex.cloudcheck.common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * For example, with 4 cores the pool holds 4 * 2 + 1 = 9 threads.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    private final ExecutorService parallelService = Executors.newFixedThreadPool(MAXIMUM_POOL_SIZE);
    /**
     * Tasks here run one after another in submission order, so executeAsync never runs two
     * callables at the same time.
     */
    private final ExecutorService service = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so every onComplete runs on the main thread whichever executor ran
     * the work.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());


    public <R> void executeAsync(final Callable<R> callable, final Callback<R> callback) {
        service.execute(new Runnable() {
            @Override
            public void run() {
                R finalResult = null;
                try {
                    finalResult = callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the anonymous Runnable can capture it; it is null
                // if call() threw.
                final R finalResult1 = finalResult;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(finalResult1);
                    }
                });
            }
        });
    }

    public <R> void executeAsyncInParallel(final Callable<R> callable, final Callback<R> callback) {
        parallelService.execute(new Runnable() {
            @Override
            public void run() {
                R finalResult = null;
                try {
                    finalResult = callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final R finalResult1 = finalResult;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(finalResult1);
                    }
                });
            }
        });
    }

    public <R> void executeAsyncCustomExecutor(final Callable<R> callable, final Callback<R> callback,
                                               ExecutorService service) {
        // Only submits to the supplied executor; starting and shutting it down is left to the
        // caller.
        service.execute(new Runnable() {
            @Override
            public void run() {
                R finalResult = null;
                try {
                    finalResult = callable.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final R finalResult1 = finalResult;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onComplete(finalResult1);
                    }
                });
            }
        });
    }

    /**
     * Receives the callable's result, or null when the callable threw, always on the main thread.
     */
    public interface Callback<R> {
        void onComplete(R result);
    }

}
