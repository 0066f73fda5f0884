/*
 * Lets list adapters get instances from the shared BeanContainer, either plain or with fields
 * filled from key-value pairs.
 */
package com.fenrorex.househelperclient.Base;

import android.widget.BaseAdapter;

public abstract class BaseBeanAdapter extends BaseAdapter
{
    protected Object getBean(String classKey)
    {
        return BeanContainer.getInstance().getBean(classKey);
    }
    protected Object getBean(String classKey,Object... params)
    {
        return BeanContainer.getInstance().getBean(classKey,params);
    }
}
