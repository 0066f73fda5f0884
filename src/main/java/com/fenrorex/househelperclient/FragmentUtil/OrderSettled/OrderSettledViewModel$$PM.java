/*
 * Adapts OrderSettledViewModel to RoboBinding. It reports which named properties and event methods
 * the view model offers, then builds a read-only property or a callable function for a name when
 * asked. Every property getter and every function call goes straight to the wrapped view model, so
 * values are recomputed on each read and nothing is cached here. No property dependencies are
 * declared, so the view model must fire a change for each property name itself whenever the
 * underlying data moves.
 */
package com.fenrorex.househelperclient.FragmentUtil.OrderSettled;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

/**
 * Extends AbstractPresentationModelObject so the binding layer can ask for the names first and
 * then request concrete property or function objects one at a time.
 */
public class OrderSettledViewModel$$PM
    extends AbstractPresentationModelObject
{
    /**
     * The wrapped view model; every anonymous getter and function below reads or calls through
     * this one reference.
     */
    final OrderSettledViewModel presentationModel;
    
    /**
     * Hands the same instance to the superclass and keeps it here so the inner classes can reach
     * it through OrderSettledViewModel$$PM.this.
     */
    public OrderSettledViewModel$$PM(OrderSettledViewModel presentationModel)
    {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }
    
    /**
     * Thirteen names, and each has a matching branch in tryToCreateProperty; a name listed here
     * but missing there would come back as a null property. The view model's firePropertyChange
     * calls must use exactly these spellings.
     */
    public Set<String> propertyNames()
    {
        return Sets.newHashSet(new String[] { "balancePayDescription", "couponDiscount", "couponSelection", "orderAmount", "orderId", "payMoney", "redbagDiscount", "redbagSelection", "serviceTime", "textPayImportantInfo", "title", "visibleAddOrderSuccess", "visibleDiscount" });
    }
    
    /**
     * No list-valued properties are offered, which matches tryToCreateDataSetProperty always
     * returning null.
     */
    public Set<String> dataSetPropertyNames()
    {
        return Sets.newHashSet();
    }
    
    /**
     * Twelve event methods, each with a branch in tryToCreateFunction; only refreshAccountBalance
     * is described with a parameter type (String), so its lookup must use a descriptor built the
     * same way.
     */
    public Set<MethodDescriptor> eventMethods()
    {
        return Sets.newHashSet(new MethodDescriptor[] { createMethodDescriptor("onClickBack"), createMethodDescriptor("payClickBalancePay"), createMethodDescriptor("defaultSelectEnableRedBag"), createMethodDescriptor("refreshAccountBalance", String.class), createMethodDescriptor("refreshPayImportantInfo"), createMethodDescriptor("balanceAfterVerifyPayable"), createMethodDescriptor("weChatPayAfterVerifyPayable"), createMethodDescriptor("aliPayAfterVerifyPayable"), createMethodDescriptor("payClickAliPay"), createMethodDescriptor("discountClickRedbag"), createMethodDescriptor("payClickWeChatPay"), createMethodDescriptor("discountClickCoupon") });
    }
    
    /**
     * Returned empty, so no property refreshes automatically when another changes; for example, a
     * new payMoney does not by itself refresh balancePayDescription, and OrderSettledViewModel
     * fires both names explicitly.
     */
    public Map<String, Set<String>> propertyDependencies()
    {
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        return dependencies;
    }
    
    /**
     * Compares the name with each supported property in turn and builds a fresh SimpleProperty
     * whose getter delegates to the view model; an unknown name falls through to null.
     */
    public SimpleProperty tryToCreateProperty(String propertyName)
    {
        SimpleProperty property;
        if (propertyName.equals("visibleDiscount"))
        {
            // Integer type because the view model returns View.VISIBLE or View.GONE codes for a
            // visibility binding.
            PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            // Only getValue is overridden, so this getter serves reads only; it calls the view
            // model on every read instead of storing a value.
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(descriptor)
            {
                public Integer getValue()
                {
                    return OrderSettledViewModel$$PM.this.presentationModel.getVisibleDiscount();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        else if (propertyName.equals("title"))
        {
            // The title is a fixed field in the view model, but it is still read through a getter
            // like the other properties.
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor)
            {
                public String getValue()
                {
                    return OrderSettledViewModel$$PM.this.presentationModel.getTitle();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        else if (propertyName.equals("couponDiscount"))
        {
            // The view model formats amounts and appends unit strings, so the binding receives
            // ready-to-show String values rather than numbers.
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor)
            {
                public String getValue()
                {
                    return OrderSettledViewModel$$PM.this.presentationModel.getCouponDiscount();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        else if (propertyName.equals("redbagDiscount"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor)
            {
                public String getValue()
                {
                    return OrderSettledViewModel$$PM.this.presentationModel.getRedbagDiscount();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        else if (propertyName.equals("couponSelection"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor)
            {
                public String getValue()
                {
                    return OrderSettledViewModel$$PM.this.presentationModel.getCouponSelection();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        else if (propertyName.equals("orderId"))
        {
            // The order code is passed through without formatting, unlike the amount properties.
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor)
            {
                public String getValue()
                {
                    return OrderSettledViewModel$$PM.this.presentationModel.getOrderId();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        else if (propertyName.equals("balancePayDescription"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor)
            {
                public String getValue()
                {
                    return OrderSettledViewModel$$PM.this.presentationModel.getBalancePayDescription();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        else if (propertyName.equals("textPayImportantInfo"))
        {
            // The view model falls back to a fixed notice when the delegate supplies no text, so
            // this value is never null.
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor)
            {
                public String getValue()
                {
                    return OrderSettledViewModel$$PM.this.presentationModel.getTextPayImportantInfo();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        else if (propertyName.equals("redbagSelection"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor)
            {
                public String getValue()
                {
                    return OrderSettledViewModel$$PM.this.presentationModel.getRedbagSelection();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        else if (propertyName.equals("orderAmount"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor)
            {
                public String getValue()
                {
                    return OrderSettledViewModel$$PM.this.presentationModel.getOrderAmount();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        else if (propertyName.equals("payMoney"))
        {
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor)
            {
                public String getValue()
                {
                    return OrderSettledViewModel$$PM.this.presentationModel.getPayMoney();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        else if (propertyName.equals("serviceTime"))
        {
            // Can yield null, because the view model returns null instead of formatting when the
            // order has no service time.
            PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor)
            {
                public String getValue()
                {
                    return OrderSettledViewModel$$PM.this.presentationModel.getServiceTime();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        else if (propertyName.equals("visibleAddOrderSuccess"))
        {
            // The second Integer-typed property, again a View visibility code, here driven by the
            // delegate's add-order flag.
            PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(descriptor)
            {
                public Integer getValue()
                {
                    return OrderSettledViewModel$$PM.this.presentationModel.getVisibleAddOrderSuccess();
                }
            };
            property = new SimpleProperty(this, descriptor, getSet);
        }
        else
        {
            // Unrecognised names end here and return null so the caller can tell that the name is
            // not supported.
            property = null;
        }
        return property;
    }
    
    /**
     * Always null, since dataSetPropertyNames lists no names.
     */
    public DataSetProperty tryToCreateDataSetProperty(String propertyName)
    {
        return null;
    }
    
    /**
     * Walks a chain of conditional expressions, comparing the requested descriptor with one
     * freshly built for each event name. On a match it returns a Function that forwards to the
     * view model method; with no match it returns null.
     */
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor)
    {
        return methodDescriptor.equals(createMethodDescriptor("onClickBack")) ?
        new Function()
        {
            public Object call(Object... args)
            {
                OrderSettledViewModel$$PM.this.presentationModel.onClickBack();
                // Every event wraps a void method, so each function returns null.
                return null;
            }
        }
        : methodDescriptor.equals(createMethodDescriptor("payClickBalancePay")) ?
        new Function()
        {
            public Object call(Object... args)
            {
                OrderSettledViewModel$$PM.this.presentationModel.payClickBalancePay();
                return null;
            }
        }
        : methodDescriptor.equals(createMethodDescriptor("defaultSelectEnableRedBag")) ?
        new Function()
        {
            public Object call(Object... args)
            {
                OrderSettledViewModel$$PM.this.presentationModel.defaultSelectEnableRedBag();
                return null;
            }
        }
        : methodDescriptor.equals(createMethodDescriptor("refreshAccountBalance", String.class)) ?
        new Function()
        {
            public Object call(Object... args)
            {
                // args[0] is cast to String and passed on as the balance text;
                // refreshAccountBalance ignores null.
                OrderSettledViewModel$$PM.this.presentationModel.refreshAccountBalance((String)args[0]);
                return null;
            }
        }
        : methodDescriptor.equals(createMethodDescriptor("refreshPayImportantInfo")) ?
        new Function()
        {
            public Object call(Object... args)
            {
                OrderSettledViewModel$$PM.this.presentationModel.refreshPayImportantInfo();
                return null;
            }
        }
        : methodDescriptor.equals(createMethodDescriptor("balanceAfterVerifyPayable")) ?
        new Function()
        {
            public Object call(Object... args)
            {
                // One of the three follow-up events run after order verification; each builds and
                // starts the actual payment in the view model.
                OrderSettledViewModel$$PM.this.presentationModel.balanceAfterVerifyPayable();
                return null;
            }
        }
        : methodDescriptor.equals(createMethodDescriptor("weChatPayAfterVerifyPayable")) ?
        new Function()
        {
            public Object call(Object... args)
            {
                OrderSettledViewModel$$PM.this.presentationModel.weChatPayAfterVerifyPayable();
                return null;
            }
        }
        : methodDescriptor.equals(createMethodDescriptor("aliPayAfterVerifyPayable")) ?
        new Function()
        {
            public Object call(Object... args)
            {
                OrderSettledViewModel$$PM.this.presentationModel.aliPayAfterVerifyPayable();
                return null;
            }
        }
        : methodDescriptor.equals(createMethodDescriptor("payClickAliPay")) ?
        new Function()
        {
            public Object call(Object... args)
            {
                // Starts an AliPay payment from the screen; the view model decides whether to pay
                // immediately or to verify the order first.
                OrderSettledViewModel$$PM.this.presentationModel.payClickAliPay();
                return null;
            }
        }
        : methodDescriptor.equals(createMethodDescriptor("discountClickRedbag")) ?
        new Function()
        {
            public Object call(Object... args)
            {
                // Opens the red bag selection dialog through the view model.
                OrderSettledViewModel$$PM.this.presentationModel.discountClickRedbag();
                return null;
            }
        }
        : methodDescriptor.equals(createMethodDescriptor("payClickWeChatPay")) ?
        new Function()
        {
            public Object call(Object... args)
            {
                OrderSettledViewModel$$PM.this.presentationModel.payClickWeChatPay();
                return null;
            }
        }
        : methodDescriptor.equals(createMethodDescriptor("discountClickCoupon")) ?
        new Function()
        {
            public Object call(Object... args)
            {
                // Forwards the coupon click to the view model.
                OrderSettledViewModel$$PM.this.presentationModel.discountClickCoupon();
                return null;
            }
        }
        : null;
    }
}
