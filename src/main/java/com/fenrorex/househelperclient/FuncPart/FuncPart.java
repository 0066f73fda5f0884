/*
 * Base for every function part. Init stores the shared init description and subscribes the object
 * to the default EventBus once. Clear unsubscribes it, and Post publishes events on that same bus.
 * Subclasses that override Init or Clear must call the base versions, so that mDesc is set and bus
 * registration stays in step.
 */
package com.fenrorex.househelperclient.FuncPart;

import com.fenrorex.househelperclient.Base.BaseObject;
import com.fenrorex.househelperclient.Event.HHEvent;

import de.greenrobot.event.EventBus;

/**
 * Function Part Abstract Class.<br>
 * 所有FuncPart的基类<br>
 */
public abstract class FuncPart extends BaseObject
{
    /**
     * Form FuncPartContainer
     */
    protected FuncPartInitDesc mDesc;

    /**
     * 初始化方法
     */
    public void Init(FuncPartInitDesc desc)
    {
        mDesc = desc;

        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 释放方法
     */
    public void Clear()
    {
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Empty event handler, subclasses may override it.
     */
    public void onEventMainThread(HHEvent.HHEventEmpty event)
    {

    }

    protected void Post(HHEvent.HHEventEmpty event)
    {
        EventBus.getDefault().post(event);
    }
}
