/*
 * Creates objects by registry key through reflection, acting as a small service locator. A static
 * map ties each key to an IocBean holding a class name and a singleton flag. getBean without
 * parameters returns the cached instance for singleton keys, building it on first use, and a new
 * instance for other keys. getBean with parameters builds a new non-singleton instance, then
 * writes each key-value pair into the field whose name is the key with an m prefix. Reflection
 * failures are printed and give a null result, while an unknown key throws.
 */
package com.fenrorex.househelperclient.Base;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class BeanContainer
{
    /**
     * Filled when the class loads. True in an IocBean means one instance is shared by every
     * caller; false means each lookup constructs a fresh object. A key may differ from its class's
     * simple name, as ProcessDialogFragment does, so callers must use the key.
     */
    static Map<String,IocBean> mMap = new HashMap<String,IocBean>()
    {
        {
            put("HttpJsonTask",new IocBean(false,"com.fenrorex.househelperclient.Task.HttpJsonTask"));
            put("Sec",new IocBean(true,"com.fenrorex.househelperclient.Util.Sec"));
            put("TimeConvert",new IocBean(true,"com.fenrorex.househelperclient.Util.TimeConvert"));
            put("FuncPartMap",new IocBean(true,"com.fenrorex.househelperclient.FuncPart.FuncPartMap"));
            put("FuncPartContainer",new IocBean(true,"com.fenrorex.househelperclient.FuncPart.FuncPartContainer"));
            put("FuncPartTick",new IocBean(true,"com.fenrorex.househelperclient.FuncPart.FuncPartTick"));
            put("FuncPartInitDesc",new IocBean(false,"com.fenrorex.househelperclient.FuncPart.FuncPartInitDesc"));

            put("LoginFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.LoginFragment"));
            put("FuncPartLogin",new IocBean(true,"com.fenrorex.househelperclient.FuncPart.FuncPartLogin"));
            put("LoginExchange",new IocBean(true,"com.fenrorex.househelperclient.Http.LoginExchange"));
            put("MainFragment",new IocBean(true,"com.fenrorex.househelperclient.MainFragment"));

            put("WorkerExchange",new IocBean(true,"com.fenrorex.househelperclient.Http.WorkerExchange"));
            put("BaiduMapFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.BaiduMapFragment"));
            put("FuncPartWorker",new IocBean(true,"com.fenrorex.househelperclient.FuncPart.FuncPartWorker"));


            put("FuncPartImageFromWeb",new IocBean(true,"com.fenrorex.househelperclient.FuncPart.FuncPartImageFromWeb"));
            put("FuncPartPlaceSuggestion",new IocBean(true,"com.fenrorex.househelperclient.FuncPart.FuncPartPlaceSuggestion"));

            put("FuncPartAddress",new IocBean(true,"com.fenrorex.househelperclient.FuncPart.FuncPartAddress"));
            put("AddressExchange",new IocBean(true,"com.fenrorex.househelperclient.Http.AddressExchange"));
            put("FuncPartClientInfo",new IocBean(true,"com.fenrorex.househelperclient.FuncPart.FuncPartClientInfo"));
            put("ClientInfoExchange",new IocBean(true,"com.fenrorex.househelperclient.Http.ClientInfoExchange"));


            put("OrderExchange",new IocBean(true,"com.fenrorex.househelperclient.Http.OrderExchange"));

            put("OrderdetailFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.OrderdetailFragment"));
            put("OrderOldFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.OrderOldFragment"));

            put("EvaluateFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.EvaluateFragment"));

            put("RedpageFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.RedpageFragment"));
            put("RedShardFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.RedShardFragment"));
            put("PersonExitFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.PersonExitFragment"));
            put("UserMessageFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.UserMessageFragment"));
            put("TransactionFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.TransactionFragment"));
            put("MoneyDatileFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.MoneyDatileFragment"));
            put("PcMoreItemFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.PcMoreItemFragment"));
            put("ClientAgreementFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.ClientAgreementFragment"));

            put("Toquestionfragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.Toquestionfragment"));
            put("MineWorkerFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.MineWorkerFragment"));
            put("InToWorkerFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.InToWorkerFragment"));
            put("OldWorkerFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.OldWorkerFragment"));
            put("AdItemFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.AdItemFragment"));

            put("PersonalCenterFragment",new IocBean(false,"com.fenrorex.househelperclient.Pages.PersonalCenterFragment"));

            put("MessageFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.MessageFragment"));
            put("WorkerDetailInfoFragmnet",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.WorkerDetailInfoFragmnet"));

            put("LiveEncyclopediaFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.LiveEncyclopediaFragment"));
            put("LiveWebFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.LiveWebFragment"));

            put("WorkerNotEvaluate",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.WorkerNotEvaluate"));
            put("RechargeFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.RechargeFragment"));
            put("RechargetopayFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.RechargetopayFragment"));

            put("ProcessDialogFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.Process1DialogFragment"));
            put("CallDialogFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.CallDialogFragment"));

            put("HouseKeepMainFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.HouseKeep.HouseKeepMainFragment"));
            put("InstallCatalogueFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.InstallCatalogueFragment"));
            put("BaiduMapEvaluationListViewAdapter",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.BaiduMapEvaluationListViewAdapter"));
            put("BaiduMapAddressFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.BaiduMapAddressFragment"));
            put("BaiduMapAddressListViewAdapter",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.BaiduMapAddressListViewAdapter"));
            put("BookFirstFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.BookFirstFragment"));

            put("ChooseTimeDialogFragment",new IocBean(false,"com.fenrorex.househelperclient.FragmentUtil.ChooseTimeDialogFragment"));


        }
    };
    /**
     * Created eagerly at class load; the private constructor below keeps it the only instance.
     */
    static BeanContainer mInstance = new BeanContainer();
    public static BeanContainer getInstance()
    {
        return mInstance;
    }
    private BeanContainer(){}

    public Object getBean(String classKey)
    {
        // An unknown key fails fast with a RuntimeException instead of returning null.
        IocBean iocBean = mMap.get(classKey);
        if(iocBean==null)
        {throw new RuntimeException("类key不正确");}
        try
        {
            // A singleton is constructed on the first call and stored in its IocBean's
            // SingletonRef, so later calls return that same object.
            if(iocBean.IsSingleton) //单例
            {
                if(iocBean.SingletonRef==null)
                {
                    Class<?> clazz = Class.forName(iocBean.ClassName);
                    // Only a no-argument constructor is used. setAccessible lets that constructor
                    // be private and still be called here.
                    Constructor<?> constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    iocBean.SingletonRef = constructor.newInstance();
                }
                return iocBean.SingletonRef;
            }
            else //非单例
            {
                Class<?> clazz = Class.forName(iocBean.ClassName);
                Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            }
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        } catch (InstantiationException e)
        {
            e.printStackTrace();
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        } catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Builds a new instance and injects values by field name: getBean(key, "Title", "Home") sets
     * field mTitle to "Home". A call with only the key binds to the one-argument overload, because
     * Java prefers non-varargs methods; an empty array here gives an unfilled new instance.
     */
    public Object getBean(String classKey,Object... params)
    {
        IocBean iocBean = mMap.get(classKey);
        if(iocBean==null)
        {throw new RuntimeException("类key不正确");}
        try
        {
            if(iocBean.IsSingleton) //单例
            {
                // Singleton keys are refused with a RuntimeException. None of the catch blocks
                // below handles it, so it reaches the caller.
                throw new RuntimeException("多参数不能为单例");
            }
            else //非单例
            {
                Class clazz = Class.forName(iocBean.ClassName);
                Constructor constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object obj = constructor.newInstance();
                int len = params.length;
                // The pair check runs after the object is built. An odd count, such as three
                // arguments, throws and the new object is discarded.
                if(len%2!=0)
                {
                    throw new RuntimeException("多参数必须满足 key value");
                }
                for(int i=0;i<len;i+=2)
                {
                    // Each even position must be a String or the cast throws ClassCastException.
                    // The m prefix maps key Title to field mTitle.
                    String paramKey = "m"+(String)params[i];
                    Field field = getCustomDeclareField(clazz, paramKey);
                    field.setAccessible(true);
                    // Field.set throws IllegalArgumentException when the value does not fit the
                    // field's type, and nothing here catches it. A missing field surfaces as
                    // NoSuchFieldException and yields null.
                    field.set(obj,params[i+1]);
                }

                return obj;
            }
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        } catch (InstantiationException e)
        {
            e.printStackTrace();
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        } catch (InvocationTargetException e)
        {
            e.printStackTrace();
        } catch (NoSuchFieldException e)
        {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Resolves a field by name anywhere in the class hierarchy and turns a failed search into
     * NoSuchFieldException, which getBean catches.
     */
    private Field getCustomDeclareField(Class clazz,String name) throws NoSuchFieldException
    {
        if (name == null) {
            throw new NullPointerException("name == null");
        }
        Field result = null;

        result = getAllFieldRecursive(clazz, name);
        if (result == null) {
            throw new NoSuchFieldException(name);
        }
        Class<?> type = result.getType();

        return result;
    }
    /**
     * Walks from the given class up through each superclass until getSuperclass returns null,
     * checking declared fields at each level, private ones included. The first match wins, so a
     * subclass field hides a superclass field of the same name. A null result means no class in
     * the chain declares it.
     */
    private Field getAllFieldRecursive(Class selfClass,String name){
        Field field;
        Class superClass = selfClass;
        while(superClass!=null){
            try
            {
                // getDeclaredField throws rather than returning null when the field is absent, so
                // the empty catch is what moves the search up a level.
                field = superClass.getDeclaredField(name);

                if(field!=null)
                    return field;
            } catch (NoSuchFieldException e)
            {
            }

            superClass = superClass.getSuperclass();
        }
        return null;

    }
}
