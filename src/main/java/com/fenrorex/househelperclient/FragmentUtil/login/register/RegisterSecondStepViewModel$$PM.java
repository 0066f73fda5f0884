/*
 * Adapts RegisterSecondStepViewModel to RoboBinding by string name. It lists the bindable property
 * and event names, builds a getter or getter-setter wrapper for each property on request, and
 * wraps each event method in a Function that forwards to the model. Layout bindings work only for
 * names listed here, and a name that matches no branch yields null from the create methods. No
 * data-set properties and no dependencies between properties are declared.
 */
package com.fenrorex.househelperclient.FragmentUtil.login.register;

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

public class RegisterSecondStepViewModel$$PM extends AbstractPresentationModelObject {
	final RegisterSecondStepViewModel presentationModel;

	public RegisterSecondStepViewModel$$PM(RegisterSecondStepViewModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	@Override
	public Set<String> propertyNames() {
		// These five names must match the branches in tryToCreateProperty exactly.
		return Sets.newHashSet(new String[] { "authCode", "password", "passwordConfirm", "sendAuthCodeMessage", "submitEnabled" });
	}
	
	@Override
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}
	
	@Override
	public Set<MethodDescriptor> eventMethods() {
		// Only the EntityRegisterSecondStep overload of onEventMainThread is listed; the model's
		// EntityRegisterFirstStep overload gets no binding function.
		return Sets.newHashSet(new MethodDescriptor[] { 
			createMethodDescriptor("requestAuthCode"),
			createMethodDescriptor("onEventMainThread", EntityLogin.EntityRegisterSecondStep.class),
			createMethodDescriptor("submit"),
			createMethodDescriptor("unregister") 
		});
	}
	
	@Override
	public Map<String, Set<String>> propertyDependencies() {
		// Empty, so submitEnabled is not refreshed automatically when authCode or the passwords
		// change; the model's setters fire that change themselves.
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		return dependencies;
	}
	
	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		SimpleProperty property = null;
		
		if (propertyName.equals("sendAuthCodeMessage")) {
			// The flags mark the property readable but not writable, matching the getter-only
			// wrapper below; the message is rebuilt from a resource plus the phone on every read.
			final PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getSendAuthCodeMessage();
				}
			};
			
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("submitEnabled")) {
			final PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(descriptor) {
				@Override
				public Boolean getValue() {
					return presentationModel.getSubmitEnabled();
				}
			};
			
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("authCode")) {
			// Readable and writable: edits in the view flow into setAuthCode, which in turn fires
			// the submitEnabled change.
			final PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getAuthCode();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setAuthCode(newValue);
				}
			};
			
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("password")) {
			final PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getPassword();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setPassword(newValue);
				}
			};
			
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("passwordConfirm")) {
			final PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getPasswordConfirm();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setPasswordConfirm(newValue);
				}
			};
			
			property = new SimpleProperty(this, descriptor, getSet);
		}
		
		// Null tells the caller that the name is not a simple property of this model.
		return property;
	}
	
	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		DataSetProperty dataSetProperty = null;
		
		return dataSetProperty;
	}
	
	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		Function function = null;
		
		// Each branch compares with equals against a freshly built descriptor with the same name
		// and parameter types, not by identity.
		if (methodDescriptor.equals(createMethodDescriptor("requestAuthCode"))) {
			function = new Function() {
				public Object call(Object... args) {
					presentationModel.requestAuthCode();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("onEventMainThread", EntityLogin.EntityRegisterSecondStep.class))) {
			function = new Function() {
				public Object call(Object... args) {
					// The binder passes the event entity as the first argument; each Function
					// returns null because the model methods are void.
					presentationModel.onEventMainThread((EntityLogin.EntityRegisterSecondStep) args[0]);
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("submit"))) {
			function = new Function() {
				public Object call(Object... args) {
					presentationModel.submit();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("unregister"))) {
			function = new Function() {
				public Object call(Object... args) {
					presentationModel.unregister();
					return null;
				}
			};
		}

		return function;
	}
}
