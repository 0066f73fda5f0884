/*
 * Exposes ResetPasswordSecondStepViewModel to RoboBinding by name, with five properties and four
 * callable methods. A bound view asks for a name and gets back a SimpleProperty or Function that
 * forwards to the wrapped model, then reads, writes or calls through it. Three properties are
 * writable text inputs whose model setters fire a submitEnabled change. Since no dependencies are
 * declared here, that is how the submit button updates.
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

public class ResetPasswordSecondStepViewModel$$PM extends AbstractPresentationModelObject {
    /**
     * Target of every accessor and function created below.
     */
    final ResetPasswordSecondStepViewModel presentationModel;
    
    public ResetPasswordSecondStepViewModel$$PM(ResetPasswordSecondStepViewModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }
    
    @Override
    public Set<String> propertyNames() {
        // authCode, password and passwordConfirm are built writable below, while
        // sendAuthCodeMessage and submitEnabled are read-only.
        return Sets.newHashSet("authCode", "password", "passwordConfirm", "sendAuthCodeMessage", "submitEnabled");
    }
    
    @Override
    public Set<String> dataSetPropertyNames() {
        // No list-style properties exist, so this set is empty and tryToCreateDataSetProperty
        // always returns null.
        return Sets.newHashSet();
    }
    
    @Override
    public Set<MethodDescriptor> eventMethods() {
        // Each entry is a name plus parameter types, and the onEventMainThread entry names the
        // EntityResetSecondStep overload. tryToCreateFunction builds matching descriptors for its
        // equality checks.
        return Sets.newHashSet(createMethodDescriptor("submit"),
                               createMethodDescriptor("requestAuthCode"),
                               createMethodDescriptor("unregister"),
                               createMethodDescriptor("onEventMainThread", EntityLogin.EntityResetSecondStep.class));
    }
    
    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // Empty map, so submitEnabled is refreshed only by the model's explicit change events.
        Map<String, Set<String>> dependencies = Maps.newHashMap();
        return dependencies;
    }
    
    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        SimpleProperty property = null;
        if (propertyName.equals("sendAuthCodeMessage")) {
            // Read-only, and the model never fires a change for it, so the bound text is whatever
            // getSendAuthCodeMessage returned when it was read.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getSendAuthCodeMessage();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("password")) {
            // Readable and writable; a value from the view goes through setPassword, which also
            // notifies submitEnabled.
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
        } else if (propertyName.equals("passwordConfirm")) {
            // Same two-way pattern as password, for the confirmation field that submit compares
            // against it.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getPasswordConfirm();
                }
                
                @Override
                public void setValue(String newValue) {
                    presentationModel.setPasswordConfirm(newValue);
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("submitEnabled")) {
            // Read-only Boolean boxed from getSubmitEnabled, which is true only when both
            // passwords and the auth code pass the InputUtil checks.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    return presentationModel.getSubmitEnabled();
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("authCode")) {
            // Two-way auth code field; setAuthCode also notifies submitEnabled.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getAuthCode();
                }
                
                @Override
                public void setValue(String newValue) {
                    presentationModel.setAuthCode(newValue);
                }
            };
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        } 
        // Null when the name is none of the five handled above.
        return property;
    }
    
    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        return null;
    }
    
    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        if (methodDescriptor.equals(createMethodDescriptor("submit"))) {
            return new Function() {
                public Object call(Object[] args) {
                    presentationModel.submit();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("requestAuthCode"))) {
            return new Function() {
                public Object call(Object[] args) {
                    // Starts the auth-code request; the fragment's button click reaches the same
                    // model method directly.
                    presentationModel.requestAuthCode();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("unregister"))) {
            return new Function() {
                public Object call(Object[] args) {
                    // Lets a binding trigger EventBus unregistration; the fragment also calls it
                    // from onDestroyView.
                    presentationModel.unregister();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onEventMainThread", EntityLogin.EntityResetSecondStep.class))) {
            return new Function() {
                public Object call(Object[] args) {
                    // args[0] must be the EntityResetSecondStep from the matched one-parameter
                    // descriptor.
                    presentationModel.onEventMainThread((com.fenrorex.househelperclient.Entity.EntityLogin.EntityResetSecondStep)args[0]);
                    return null;
                }
            };
        } 
        // Null for any descriptor not listed in eventMethods.
        return null;
    }
}
