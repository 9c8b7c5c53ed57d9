/*
 * One process-wide cached thread pool shared by all callers through getInstance; it creates
 * threads as tasks need them and reuses idle ones.
 */
package com.oplus.stdmpp.pixelatesdk.biz;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the SDK's worker threads.
 */
public final class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    public ExecutorService executorService() {
        return executor;
    }
}
