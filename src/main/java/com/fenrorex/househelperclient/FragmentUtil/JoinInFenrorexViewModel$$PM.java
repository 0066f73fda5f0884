/*
 * Adapts JoinInFenrorexViewModel to the RoboBinding runtime by name. It advertises seven property
 * names and ten event-method signatures, then builds on request a SimpleProperty or Function that
 * forwards to the wrapped model. The name lists and the if-chains below must stay in step, because
 * a listed name that no branch matches gets null back from the matching tryToCreate method. No
 * property declares dependencies, so updates reach bound views only through the model's own
 * firePropertyChange calls, as in onChecked and setArea.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.fenrorex.househelperclient.Entity.EntityJoinInFenrorex;
import com.fenrorex.househelperclient.Event.EventServiceAddress;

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
 * Binding descriptor for JoinInFenrorexViewModel. It declares the model's properties and event
 * methods and dispatches to them by name.
 */
public class JoinInFenrorexViewModel$$PM extends AbstractPresentationModelObject {
    /**
     * The wrapped model, also handed to the superclass; every getter, setter and function below
     * reads or calls through this reference.
     */
    final JoinInFenrorexViewModel presentationModel;

    public JoinInFenrorexViewModel$$PM(JoinInFenrorexViewModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        // Each name here must equal a string tested in tryToCreateProperty; enabled is served by
        // getEnabled, so a bound name need not match a field name.
        return Sets.newHashSet("city", "enabled", "experience", "identity", "name", "phone", "serviceType");
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        // Empty because the model exposes no list-valued properties; tryToCreateDataSetProperty
        // returns null to match.
        return Sets.newHashSet();
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // Signatures, not just names, are registered: onEventMainThread and onEvent each take one
        // typed parameter, and tryToCreateFunction rebuilds identical descriptors to recognise
        // them, so changing a parameter type means changing it in both places.
        return Sets.newHashSet(
                createMethodDescriptor("onEventMainThread", EntityJoinInFenrorex.class),
                createMethodDescriptor("chooseServiceType"),
                createMethodDescriptor("onChecked"),
                createMethodDescriptor("chooseCity"),
                createMethodDescriptor("unregister"),
                createMethodDescriptor("register"),
                createMethodDescriptor("readProtocol"),
                createMethodDescriptor("chooseExperience"),
                createMethodDescriptor("onEvent", EventServiceAddress.EventGetAreaList.class),
                createMethodDescriptor("save"));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // A fresh empty map on each call, so no property is recomputed when another one changes.
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        return dependencies;
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        // The names are distinct, so branch order does not matter; an unknown name falls through
        // every test to the final null.
        if (propertyName.equals("serviceType")) {
            // The last flag is false here and true only for phone, name and identity, the three
            // branches that override setValue; read-only properties like serviceType change only
            // through model methods that fire their own change event.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getServiceType();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("enabled")) {
            // Boxed Boolean because AbstractGetSet is generic; the primitive from getEnabled is
            // autoboxed.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    return presentationModel.getEnabled();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("experience")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getExperience();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("phone")) {
            // Two-way property: each edit goes straight into the model through setPhone with no
            // check here; save validates the value later.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getPhone();
                }
                @Override
                public void setValue(String value) {
                    presentationModel.setPhone(value);
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("name")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getName();
                }
                @Override
                public void setValue(String value) {
                    presentationModel.setName(value);
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("identity")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getIdentity();
                }
                @Override
                public void setValue(String value) {
                    presentationModel.setIdentity(value);
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("city")) {
            // Read-only here; the model changes city only in setArea, from picker indexes.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getCity();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        // Reached for any name none of the seven branches matched.
        return null;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        return null;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        // Each test builds a new descriptor and compares with equals, so a match needs both the
        // name and the parameter types to agree.
        if (methodDescriptor.equals(createMethodDescriptor("onEventMainThread", EntityJoinInFenrorex.class)))
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    // Casts the first argument; an empty parameter array throws
                    // ArrayIndexOutOfBoundsException and an argument of another type throws
                    // ClassCastException.
                    presentationModel.onEventMainThread((EntityJoinInFenrorex) parameters[0]);
                    // The model methods are all void, so every Function here returns null.
                    return null;
                };
            };
        else if(methodDescriptor.equals(createMethodDescriptor("chooseServiceType")))
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    presentationModel.chooseServiceType();
                    return null;
                };
            };
        else if(methodDescriptor.equals(createMethodDescriptor("onChecked")))
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    presentationModel.onChecked();
                    return null;
                };
            };
        else if(methodDescriptor.equals(createMethodDescriptor("chooseCity")))
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    presentationModel.chooseCity();
                    return null;
                };
            };
        else if(methodDescriptor.equals(createMethodDescriptor("unregister")))
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    presentationModel.unregister();
                    return null;
                };
            };
        else if(methodDescriptor.equals(createMethodDescriptor("register")))
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    presentationModel.register();
                    return null;
                };
            };
        else if(methodDescriptor.equals(createMethodDescriptor("readProtocol")))
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    presentationModel.readProtocol();
                    return null;
                };
            };
        else if(methodDescriptor.equals(createMethodDescriptor("chooseExperience")))
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    presentationModel.chooseExperience();
                    return null;
                };
            };
        else if(methodDescriptor.equals(createMethodDescriptor("onEvent", EventServiceAddress.EventGetAreaList.class)))
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    // Same single-argument cast as the first branch, here to the area-list event
                    // type.
                    presentationModel.onEvent((EventServiceAddress.EventGetAreaList) parameters[0]);
                    return null;
                };
            };
        else if(methodDescriptor.equals(createMethodDescriptor("save")))
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    presentationModel.save();
                    return null;
                };
            };
        // No descriptor matched any of the ten branches.
        return null;
    }

}
