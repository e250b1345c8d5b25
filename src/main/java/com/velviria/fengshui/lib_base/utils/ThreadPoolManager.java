/*
 * Keeps one process-wide set of four executors, chosen by an int code: 1 a fixed pool of five
 * threads, 2 a single thread, 3 a cached pool, 4 a scheduled pool with four core threads. execute,
 * submit and the getters recreate a pool whenever its field is null or the pool is shut down, so a
 * shutdown lasts only until that code is next used. The shutdown methods stop pools without
 * clearing the fields, which is what allows this recreation. Codes outside 1 to 4 do nothing in
 * execute and the shutdown methods and give null from submit.
 */
package com.velviria.fengshui.lib_base.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadPoolManager {
    private static ThreadPoolManager instance;
    /**
     * Each pool field can later be replaced by a new executor, so a reference a caller obtained
     * earlier may point to a pool that is already shut down.
     */
    private ExecutorService fixedPool;
    private ExecutorService singlePool;
    private ExecutorService cachedPool;
    private ScheduledExecutorService scheduledPool;

    /**
     * All four pools are created eagerly when the single instance is built.
     */
    private ThreadPoolManager() {
        fixedPool = createFixedPool();
        singlePool = createSinglePool();
        cachedPool = createCachedPool();
        scheduledPool = createScheduledPool();
    }

    public static ThreadPoolManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops a thread
        // that waited on the lock from building a second instance.
        if (null == instance) {
            synchronized (ThreadPoolManager.class) {
                if (null == instance) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    private ExecutorService createCachedPool() {
        return Executors.newCachedThreadPool();
    }

    private ExecutorService createFixedPool() {
        return Executors.newFixedThreadPool(5);
    }

    private ScheduledExecutorService createScheduledPool() {
        return Executors.newScheduledThreadPool(4);
    }

    private ExecutorService createSinglePool() {
        return Executors.newSingleThreadExecutor();
    }

    /**
     * 添加一个线程
     *
     * @param executeType 线程池类型：
     *                    1.FixedThreadPool
     *                    2.SingleThreadPool
     *                    3.CachedThreadPool
     *                    4.ScheduledThreadPool
     */
    public void execute(int executeType, Runnable runnable) {
        // Uses Executor.execute, so no Future is returned and an exception thrown by the task is
        // not reported back to the caller.
        switch (executeType) {
            case 1:
                if (fixedPool == null || fixedPool.isShutdown()) {
                    fixedPool = createFixedPool();
                }
                fixedPool.execute(runnable);
                break;
            case 2:
                if (singlePool == null || singlePool.isShutdown()) {
                    singlePool = createSinglePool();
                }
                singlePool.execute(runnable);
                break;
            case 3:
                if (cachedPool == null || cachedPool.isShutdown()) {
                    cachedPool = createCachedPool();
                }
                cachedPool.execute(runnable);
                break;
            case 4:
                if (scheduledPool == null || scheduledPool.isShutdown()) {
                    scheduledPool = createScheduledPool();
                }
                scheduledPool.execute(runnable);
                break;
            // An unknown code drops the runnable without running it or raising an error.
            default:
                break;
        }
    }

    @NonNull
    public ExecutorService getCachedThreadPool() {
        // The getters apply the same recreate-if-shut-down rule, so they always return a pool that
        // has not been shut down at that moment.
        if (cachedPool == null || cachedPool.isShutdown()) {
            cachedPool = createCachedPool();
        }
        return cachedPool;
    }

    @NonNull
    public ExecutorService getFixedThreadPool() {
        if (fixedPool == null || fixedPool.isShutdown()) {
            fixedPool = createFixedPool();
        }
        return fixedPool;
    }

    @NonNull
    public ScheduledExecutorService getScheduledThreadPool() {
        if (scheduledPool == null || scheduledPool.isShutdown()) {
            scheduledPool = createScheduledPool();
        }
        return scheduledPool;
    }

    @NonNull
    public ExecutorService getSingleThreadPool() {
        if (singlePool == null || singlePool.isShutdown()) {
            singlePool = createSinglePool();
        }
        return singlePool;
    }

    /**
     * 停止一个线程池
     *
     * @param executeType 线程池类型：
     *                    1.FixedThreadPool
     *                    2.SingleThreadPool
     *                    3.CachedThreadPool
     *                    4.ScheduledThreadPool
     */
    public void shutdown(int executeType) {
        switch (executeType) {
            case 1:
                if (fixedPool != null && !fixedPool.isShutdown()) {
                    // shutdown lets queued tasks finish but rejects new ones on this executor; the
                    // next execute or submit with code 1 builds a fresh pool instead.
                    fixedPool.shutdown();
                }
                break;
            case 2:
                if (singlePool != null && !singlePool.isShutdown()) {
                    singlePool.shutdown();
                }
                break;
            case 3:
                if (cachedPool != null && !cachedPool.isShutdown()) {
                    cachedPool.shutdown();
                }
                break;
            case 4:
                if (scheduledPool != null && !scheduledPool.isShutdown()) {
                    scheduledPool.shutdown();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shuts down codes 1 to 4 in order; a pool that is already shut down is skipped by the
     * isShutdown checks.
     */
    public void shutdownAllThreadPool() {
        shutdown(1);
        shutdown(2);
        shutdown(3);
        shutdown(4);
    }

    /**
     * 立即停止一个线程池
     *
     * @param executeType 线程池类型：
     *                    1.FixedThreadPool
     *                    2.SingleThreadPool
     *                    3.CachedThreadPool
     *                    4.ScheduledThreadPool
     */
    public void shutdownNow(int executeType) {
        switch (executeType) {
            case 1:
                if (fixedPool != null && !fixedPool.isShutdown()) {
                    // shutdownNow interrupts running tasks and discards queued ones; the list of
                    // never-started tasks it returns is ignored here.
                    fixedPool.shutdownNow();
                }
                break;
            case 2:
                if (singlePool != null && !singlePool.isShutdown()) {
                    singlePool.shutdownNow();
                }
                break;
            case 3:
                if (cachedPool != null && !cachedPool.isShutdown()) {
                    cachedPool.shutdownNow();
                }
                break;
            case 4:
                if (scheduledPool != null && !scheduledPool.isShutdown()) {
                    scheduledPool.shutdownNow();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Same sequence as shutdownAllThreadPool, but through shutdownNow.
     */
    public void shutdownNowAllThreadPool() {
        shutdownNow(1);
        shutdownNow(2);
        shutdownNow(3);
        shutdownNow(4);
    }

    /**
     * 提交线程
     *
     * @param executeType 线程池类型：
     *                    1.FixedThreadPool
     *                    2.SingleThreadPool
     *                    3.CachedThreadPool
     *                    4.ScheduledThreadPool
     * @return Future
     */
    @Nullable
    public Future<?> submit(int executeType, Runnable runnable) {
        // Remains null for a code outside 1 to 4, which is why the method is marked @Nullable.
        Future<?> future = null;
        switch (executeType) {
            case 1:
                if (fixedPool == null || fixedPool.isShutdown()) {
                    fixedPool = createFixedPool();
                }
                // The Future completes with null on success, and its get rethrows a task exception
                // wrapped in ExecutionException.
                future = fixedPool.submit(runnable);
                break;
            case 2:
                if (singlePool == null || singlePool.isShutdown()) {
                    singlePool = createSinglePool();
                }
                future = singlePool.submit(runnable);
                break;
            case 3:
                if (cachedPool == null || cachedPool.isShutdown()) {
                    cachedPool = createCachedPool();
                }
                future = cachedPool.submit(runnable);
                break;
            case 4:
                if (scheduledPool == null || scheduledPool.isShutdown()) {
                    scheduledPool = createScheduledPool();
                }
                // On the scheduled pool, submit runs the task with no delay.
                future = scheduledPool.submit(runnable);
                break;
            default:
                break;
        }
        return future;
    }
}
