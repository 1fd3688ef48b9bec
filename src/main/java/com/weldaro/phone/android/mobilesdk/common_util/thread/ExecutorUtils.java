/*
 * Hands out thread pools: two shared pools, for common and network work, created lazily, plus a
 * fresh cached or single-thread pool on each call. The shared pools name their threads through
 * DefaultThreadFactory instances held in static fields. Static initialization runs in textual
 * order, so those factories are built before the closing MethodBeat.o block.
 */
package com.weldaro.phone.android.mobilesdk.common_util.thread;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池管理
 */
public class ExecutorUtils {
    static {
        MethodBeat.i(43382);
    }

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static ExecutorService commonExecutor; //普通缓冲线程池
    private static ExecutorService networkExecutor; //网络线程池

    public static ExecutorService getCommonExecutor() {
        MethodBeat.i(43368);
        // A pool that a caller has shut down is replaced here, so the next caller gets one that
        // accepts tasks.
        if (commonExecutor == null || commonExecutor.isShutdown()) {
            // With zero core threads and a SynchronousQueue, each task goes to an idle thread or
            // starts a new one, with no upper bound. Threads idle for 30 s exit, so an unused pool
            // ends with no threads.
            commonExecutor = new ThreadPoolExecutor(
                    0,
                    Integer.MAX_VALUE,
                    30000L,
                    TimeUnit.MILLISECONDS,
                    new SynchronousQueue<Runnable>(),
                    commonThreadFactory);
        }
        ExecutorService executor = commonExecutor;
        MethodBeat.o(43368);
        return executor;
    }

    public static ExecutorService newCachedPool() {
        MethodBeat.i(43369);
        // Uses the JDK's default thread factory, so these threads lack the names built below.
        ExecutorService service = Executors.newCachedThreadPool();
        MethodBeat.o(43369);
        return service;
    }

    public static ExecutorService getNetworkExecutor() {
        MethodBeat.i(43372);
        if (networkExecutor == null || networkExecutor.isShutdown()) {
            // Same shape as the common pool, but idle threads live 60 s and carry network_thread
            // names.
            networkExecutor = new ThreadPoolExecutor(
                    0,
                    Integer.MAX_VALUE,
                    60000L,
                    TimeUnit.MILLISECONDS,
                    new SynchronousQueue<Runnable>(),
                    networkThreadFactory);
        }
        ExecutorService executor = networkExecutor;
        MethodBeat.o(43372);
        return executor;
    }

    public static ExecutorService newSinglePool() {
        MethodBeat.i(43374);
        ExecutorService service = Executors.newSingleThreadExecutor();
        MethodBeat.o(43374);
        return service;
    }

    /**
     * 默认线程工厂类
     */
    private static class DefaultThreadFactory implements java.util.concurrent.ThreadFactory {
        static {
            MethodBeat.i(43367);
        }

        /**
         * Shared by all factories, so the five fields below take numbers 1 to 5 in declaration
         * order, with networkThreadFactory getting 1.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);

        static {
            MethodBeat.o(43367);
        }

        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        DefaultThreadFactory(String name) {
            MethodBeat.i(43365);
            SecurityManager s = System.getSecurityManager();
            // Threads join the security manager's group when one is installed, otherwise the group
            // of the thread building the factory.
            group = (s != null) ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            // For example, the common factory is created second and names its first thread
            // pool-2-common_thread-thread-1.
            namePrefix = "pool-" +
                    poolNumber.getAndIncrement() +
                    "-" + name + "-thread-";
            MethodBeat.o(43365);
        }

        @Override
        public Thread newThread(Runnable r) {
            MethodBeat.i(43366);
            // A stack size of 0 leaves the JVM default.
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            System.out.println(t.getName());
            // New threads inherit daemon status and priority from whichever thread triggered them.
            // Resetting both makes every pool thread non-daemon at normal priority.
            if (t.isDaemon())
                t.setDaemon(false);
            if (t.getPriority() != Thread.NORM_PRIORITY)
                t.setPriority(Thread.NORM_PRIORITY);
            MethodBeat.o(43366);
            return t;
        }
    }

    /**
     * getCommonExecutor and getNetworkExecutor use the factories created here.
     */
    private static final ThreadFactory networkThreadFactory = new DefaultThreadFactory("network_thread");
    private static final ThreadFactory commonThreadFactory = new DefaultThreadFactory("common_thread");
    private static final ThreadFactory singleThreadFactory = new DefaultThreadFactory("single_thread");
    private static final ThreadFactory scheduledThreadFactory = new DefaultThreadFactory("scheduled_thread");
    private static final ThreadFactory fixedThreadFactory = new DefaultThreadFactory("fixed_thread");

    static {
        MethodBeat.o(43382);
    }
}
