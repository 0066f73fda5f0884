/*
 * Runs Task work on a thread pool and reports each result on the thread that created the Manager.
 * exec calls task.init() on the caller's thread and, if it returns true, wraps running(params) in
 * a FutureTask; when that finishes, done() posts the result to CustomHandler, which calls
 * task.end(result). create() must be called before exec, which uses mExecutor without a check.
 */
package com.fenrorex.househelperclient.Engine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Manager {
    private final static String LOG_TAG = "CLASS:Manager";

    private final static int MSG_HANDLE_RESULT = 1;

    private Executor mExecutor = null;

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, which is
     * where end() runs.
     */
    private final CustomHandler mHandler = new CustomHandler(this);

    protected class TaskResult<R>{
        Task mTask;
        R mResult;

        public TaskResult(Task task, R result) {
            mTask = task;
            mResult = result;
        }
    }

    private static class CustomHandler extends Handler {
        WeakReference<Manager> managerWeakReference;

        public CustomHandler(Manager manager) {
            managerWeakReference = new WeakReference<Manager>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HANDLE_RESULT:
                    Object object = msg.obj;
                    if (object instanceof TaskResult)
                        ((TaskResult) object).mTask.end(((TaskResult) object).mResult);
                    break;
                default:break;
            }
        }
    }
    
    private abstract class CustomCallable<P, R> implements Callable<R> {
        public Task<P, R> mTask;
        public P mParams;
    }
    
    private class CustomFutureTask<R> extends FutureTask<R> {
        public Task mTask;

        public CustomFutureTask(Callable<R> callable, Task task) {
            super(callable);
            mTask = task;
        }

        /**
         * Runs on the worker once running returns or throws; get() then rethrows a failure as
         * ExecutionException, which is only logged, so end() is never called for a task that
         * threw.
         */
        @Override
    	protected void done() {
    	    try {
        		R result = get();
        		Message message = mHandler.obtainMessage(MSG_HANDLE_RESULT, new TaskResult<R>(mTask, result));
        		message.sendToTarget();
    	    } catch (Exception e) {
		    Log.e(LOG_TAG, "");
    	    }
    	}
    }
    
    public <P, R> boolean exec(Task<P, R> task, P params) {
        boolean result = false;
        // A false from init means nothing is queued and exec returns false.
        if (task.init()) {
    	    CustomCallable<P, R> customCallable = new CustomCallable<P, R>() {
		        @Override
		        public R call() throws Exception {
		            return mTask.running(mParams);
		        }
    	    };
    	    
    	    customCallable.mTask = task;
    	    customCallable.mParams = params;
            CustomFutureTask<R> customFutureTask = new CustomFutureTask<R>(customCallable, task);
            mExecutor.execute(customFutureTask);
            result = true;
        }
        
        return result;
    }
    
    /**
     * With an unbounded LinkedBlockingQueue, ThreadPoolExecutor queues extra tasks rather than
     * starting threads beyond numberOfWorkers, and keepAliveTime only applies to threads above
     * that count.
     */
    public void create(int numberOfWorkers, int maxNumberOfWorkers, long keepAliveTime, TimeUnit unit) {
        BlockingQueue<Runnable> taskQueue =new LinkedBlockingQueue<Runnable>();
        mExecutor =new ThreadPoolExecutor(
    		numberOfWorkers, maxNumberOfWorkers, keepAliveTime, unit, taskQueue
    	);
    }
}
