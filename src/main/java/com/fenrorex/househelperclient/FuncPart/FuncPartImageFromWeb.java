/*
 * Caches worker avatar images by worker id. Building a CreateTimePriorityRunnable starts a Glide
 * load at once. Its callback stores the image, or a default avatar on failure, into the shared
 * concurrent map. The three-thread pool uses a priority queue, so tasks submitted to it are
 * ordered by creation time, newest first. The runnable's own run does nothing, so the image work
 * happens on construction, not when the pool runs it.
 */
package com.fenrorex.househelperclient.FuncPart;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenrorex.househelperclient.R;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 从网络加载图片缓存实现<br>
 * 1. 加载优先级(ThreadPoolExecutor)<br>
 * 2. 缓存(ConcurrentHashMap)<br>
 */
public class FuncPartImageFromWeb extends FuncPart
{
    ////////////////////////////////////////////////////////////////////////////////
    // Variable
    ////////////////////////////////////////////////////////////////////////////////
    static final int THREAD_NUM = 3;
    static final String LOG_TAG = FuncPartImageFromWeb.class.getSimpleName();

    /**
     * Core and maximum size are both THREAD_NUM, so the pool holds three threads and the unbounded
     * priority queue absorbs any backlog.
     */
    ExecutorService mExec = new ThreadPoolExecutor(THREAD_NUM, THREAD_NUM,
            0L, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<Runnable>());

    /**
     * Keyed by worker id. Because of putIfAbsent below, the first image stored for an id stays
     * until someone removes it.
     */
    ConcurrentMap<String, Drawable> mDrawMap = new ConcurrentHashMap<String, Drawable>();

    ////////////////////////////////////////////////////////////////////////////////
    // Generate
    ////////////////////////////////////////////////////////////////////////////////
    private FuncPartImageFromWeb()
    {

    }

    ////////////////////////////////////////////////////////////////////////////////
    // API
    ////////////////////////////////////////////////////////////////////////////////
    public ExecutorService getExec()
    {
        return mExec;
    }

    public ConcurrentMap<String, Drawable> getDrawMap()
    {
        return mDrawMap;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Inner Class
    ////////////////////////////////////////////////////////////////////////////////
    public class CreateTimePriorityRunnable implements Runnable, Comparable<CreateTimePriorityRunnable>
    {
        Context mContext;
        String mUrl;
        String mWorkerID;

        /**
         * Must not be null, because compareTo calls Long.compareTo on it.
         */
        Long mCreateTime;

        long getCreateTime() {return mCreateTime;};

        public CreateTimePriorityRunnable(Context context, String url, String WorkerID, Long CreateTime)
        {
            mContext = context;
            mUrl = url;
            mWorkerID = WorkerID;
            mCreateTime = CreateTime;

            // The load starts here on the constructing thread, and Glide's into call expects the
            // main thread.
            Glide.with(mContext)
                    .load(mUrl)
                    .into(new SimpleTarget<GlideDrawable>()
                    {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super
                                GlideDrawable> glideAnimation)
                        {
                            if (resource != null)
                            {
                                // putIfAbsent keeps an image already cached for this worker, so a
                                // second load for the same id does not replace it.
                                mDrawMap.putIfAbsent(mWorkerID, resource);
                            }
                            else
                            {
                                // 使用默认头像
                                mDrawMap.putIfAbsent(mWorkerID, mContext.getResources().getDrawable(R.drawable.map_header_default));
                            }
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable)
                        {
                            // 使用默认头像
                            mDrawMap.putIfAbsent(mWorkerID, mContext.getResources().getDrawable(R.drawable.map_header_default));
                        }
                    });

        }

        @Override
        public void run()
        {

        }

        @Override
        public int compareTo(CreateTimePriorityRunnable another)
        {
            // Reversed so that larger create times sort first. With times 5 and 9, the task at 9
            // compares as smaller, and PriorityBlockingQueue hands it out before the task at 5.
            return another.mCreateTime.compareTo(this.mCreateTime);
        }
    }
}
