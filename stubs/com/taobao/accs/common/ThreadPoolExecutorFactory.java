/* Stand-in for the Taobao ACCS class com.taobao.accs.common.ThreadPoolExecutorFactory: runs tasks on a shared
   pool of daemon threads, so a task that never ends does not keep the process alive. */
package com.taobao.accs.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolExecutorFactory {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "accs-pool");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
