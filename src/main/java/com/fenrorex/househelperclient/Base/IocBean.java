/*
 * Holds one registry entry: the class to build, whether its instance is shared, and the cached
 * shared instance once it is created.
 */
package com.fenrorex.househelperclient.Base;

public class IocBean
{
    public Object SingletonRef;
    public boolean IsSingleton = false;
    public String ClassName;

    public IocBean(boolean isSingleton,String className)
    {
        IsSingleton = isSingleton;
        ClassName = className;
    }

}
