/*
 * Gives use cases a background Executor: execute checks the task and hands it to one static cached
 * thread pool, whose threads are named from a global counter and marked as daemons.
 */
package com.belredex.allysian.domain.base.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A shared pool of background threads for use cases; every JobExecutor hands work to the same
 * pool.
 */
public class JobExecutor implements ThreadExecutor {

    private static final AtomicInteger COUNTER = new AtomicInteger();
    /**
     * A cached pool makes a new thread when none is idle and reuses idle ones.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            // The counter is shared by every thread, so names run android_0, android_1 and so on.
            Thread thread = new Thread(runnable, "android_" + COUNTER.getAndIncrement());
            // Daemon threads do not keep the JVM alive when only they are left.
            thread.setDaemon(true);
            return thread;
        }
    });

    @Override
    public void execute(Runnable runnable) {
        // A null task is rejected here with IllegalArgumentException and never reaches the pool.
        if (runnable == null) {
            throw new IllegalArgumentException("Runnable to execute cannot be null");
        }
        POOL.execute(runnable);
    }
}
