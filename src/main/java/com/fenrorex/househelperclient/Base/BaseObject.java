/*
 * Lets plain objects get instances from the shared BeanContainer, either plain or with fields set
 * from key-value pairs.
 */
package com.fenrorex.househelperclient.Base;

public abstract class BaseObject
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
