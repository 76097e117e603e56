/*
 * Keeps one lazily created, process-wide cached thread pool and runs tasks on it. When submitting
 * to the pool fails, the task runs on a plain new thread instead.
 */
package com.lorriria.game.library_common.RequestReport;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorMgr {
    private static volatile ExecutorMgr mExecutorMgr;
    private ExecutorService mExecutorService = Executors.newCachedThreadPool();

    public static ExecutorMgr getInstance() {
        if (mExecutorMgr == null) {

            synchronized (ExecutorMgr.class) {
                if (mExecutorMgr == null) {
                    mExecutorMgr = new ExecutorMgr();
                }
            }
        }
        return mExecutorMgr;
    }


    /**
     * 用流程池的方式开启线程
     *
     * @param runnable
     */
    public void runWithPool(Runnable runnable) {
        try {
            if (mExecutorService == null) {
                mExecutorService = Executors.newCachedThreadPool();
            }
            // If execute throws, the task is not lost; it is handed to runWithNewThread and runs
            // on a thread of its own.
            mExecutorService.execute(runnable);
        } catch (Exception | Error ex) {
            runWithNewThread(runnable);
        }
    }

    /**
     * 使用Thread.start的方式开启线程
     *
     * @param runnable
     */
    public void runWithNewThread(Runnable runnable) {
        try {
            new Thread(runnable).start();
        } catch (Exception | Error e) {
            // A failure to start the thread is only logged, so in that case the task never runs.
            e.printStackTrace();
        }
    }
}
