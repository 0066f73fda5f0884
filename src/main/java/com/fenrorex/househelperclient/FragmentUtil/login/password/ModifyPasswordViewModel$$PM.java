/*
 * Exposes ModifyPasswordViewModel to RoboBinding by name, with two properties, password and
 * submitEnabled, and two callable methods, onResult and submit. A bound view asks for a name and
 * gets back a SimpleProperty or Function that forwards to the wrapped model, then reads, writes or
 * calls through it. No dependencies are declared, so submitEnabled refreshes only because
 * setPassword fires a change for it.
 */
package com.fenrorex.househelperclient.FragmentUtil.login.password;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.fenrorex.househelperclient.Entity.EntityLogin;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class ModifyPasswordViewModel$$PM extends AbstractPresentationModelObject {
    /**
     * The view model that every accessor and function built below forwards to.
     */
    final ModifyPasswordViewModel presentationModel;
    
    public ModifyPasswordViewModel$$PM(ModifyPasswordViewModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }
    
    @Override
    public Set<String> propertyNames() {
        return Sets.newHashSet("password", "submitEnabled");
    }
    
    @Override
    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet();
    }
    
    @Override
    public Set<MethodDescriptor> eventMethods() {
        // Each descriptor pairs a method name with its parameter types, and tryToCreateFunction
        // builds the same descriptors so its equality checks can match these.
        return Sets.newHashSet(createMethodDescriptor("onResult", EntityLogin.EntityOldPassword.class),
                               createMethodDescriptor("submit"));
    }
    
    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // Left empty, so no property is recomputed automatically when another one changes.
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        return dependencies;
    }
    
    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        SimpleProperty property = null;
        if (propertyName.equals("password")) {
            // Both flags are true and the accessor overrides both getValue and setValue, so a
            // bound view can read and write the password.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getPassword();
                }
                
                @Override
                public void setValue(String newValue) {
                    presentationModel.setPassword(newValue);
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("submitEnabled")) {
            // The second flag is false and there is no setValue override, so submitEnabled is
            // read-only; the primitive boolean from getSubmitEnabled is boxed to Boolean.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    return presentationModel.getSubmitEnabled();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } 
        // Null for any name other than the two handled above.
        return property;
    }
    
    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        // The model has no list-style properties, so nothing is ever created here.
        return null;
    }
    
    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        if (methodDescriptor.equals(createMethodDescriptor("onResult", EntityLogin.EntityOldPassword.class))) {
            return new Function() {
                public Object call(Object[] args) {
                    // The matched descriptor names a single EntityOldPassword parameter, so
                    // args[0] is expected to hold that entity.
                    presentationModel.onResult((com.fenrorex.househelperclient.Entity.EntityLogin.EntityOldPassword)args[0]);
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("submit"))) {
            return new Function() {
                public Object call(Object[] args) {
                    presentationModel.submit();
                    return null;
                }
            };
        } 
        // Null for a descriptor that matches neither method.
        return null;
    }
}
