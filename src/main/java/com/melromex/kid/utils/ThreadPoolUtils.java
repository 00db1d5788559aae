package com.melromex.kid.utils;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池：任务最多maxPoolSize个线程并发，另有一个线程跑定时任务
 */
public class ThreadPoolUtils {

    private final ThreadPoolExecutor executor;
    private final ScheduledThreadPoolExecutor scheduler;

    public ThreadPoolUtils(int corePoolSize, int maxPoolSize) {
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 60, TimeUnit.SECONDS,
                new SynchronousQueue<>(), new ThreadPoolExecutor.CallerRunsPolicy());
        scheduler = new ScheduledThreadPoolExecutor(corePoolSize);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    public <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }

    public ScheduledFuture<?> schedule(Runnable task, long delay, TimeUnit unit) {
        return scheduler.schedule(task, delay, unit);
    }

    public void cancelThread(Future<?> future) {
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }
    }

    public boolean isShutDown() {
        return executor.isShutdown();
    }

    public void shutDown() {
        executor.shutdown();
        scheduler.shutdown();
    }
}
