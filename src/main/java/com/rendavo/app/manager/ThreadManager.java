/*
 * Provides one lazily created, shared pool wrapper for long background work; getLongPool is
 * synchronized so concurrent first callers get the same instance.
 */
package com.rendavo.app.manager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Background pools: the long pool runs the blocking network loads (BaseSynProtocol.load).
 */
public class ThreadManager {
    private static ThreadPoolProxy mLongPool;

    public static synchronized ThreadPoolProxy getLongPool() {
        if (mLongPool == null) {
            // Core and maximum size are both 5 with an unbounded queue, so at most five tasks run
            // at once and the rest wait; the 5000 ms keep-alive has no effect because no threads
            // beyond the core are ever made.
            mLongPool = new ThreadPoolProxy(5, 5, 5000L);
        }
        return mLongPool;
    }

    public static class ThreadPoolProxy {
        private ThreadPoolExecutor mPool;
        private int mCorePoolSize;
        private int mMaximumPoolSize;
        private long mKeepAliveTime;

        private ThreadPoolProxy(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
            mCorePoolSize = corePoolSize;
            mMaximumPoolSize = maximumPoolSize;
            mKeepAliveTime = keepAliveTime;
        }

        /**
         * Null tasks are ignored, and the executor is built on first use and rebuilt if it has
         * been shut down.
         */
        public synchronized void execute(Runnable run) {
            if (run == null) {
                return;
            }
            if (mPool == null || mPool.isShutdown()) {
                mPool = new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime,
                        TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
            }
            mPool.execute(run);
        }
    }
}
