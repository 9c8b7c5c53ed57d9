package com.oplus.stdmpp.pixelatesdk.biz;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the SDK's worker threads.
 */
public final class Cache {
    private static final Cache INSTANCE = new Cache();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private Cache() {
    }

    public static Cache getInstance() {
        return INSTANCE;
    }

    public ExecutorService executorService() {
        return executor;
    }
}
