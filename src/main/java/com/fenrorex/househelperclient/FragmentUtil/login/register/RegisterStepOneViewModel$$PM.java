/*
 * Adapts RegisterStepOneViewModel to RoboBinding by string name. It exposes a writable phone
 * property, a read-only buttonEnabled property and three event methods. When the binder asks for
 * one of those names, it creates a getter or getter-setter wrapper or a forwarding Function. Any
 * other name gets null, and no data-set properties or property dependencies are declared.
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

public class RegisterStepOneViewModel$$PM extends AbstractPresentationModelObject {
	final RegisterStepOneViewModel presentationModel;

	public RegisterStepOneViewModel$$PM(RegisterStepOneViewModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	@Override
	public Set<String> propertyNames() {
		// Must list the same names as the branches of tryToCreateProperty.
		return Sets.newHashSet(new String[] { "buttonEnabled", "phone" });
	}
	
	@Override
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}
	
	@Override
	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(new MethodDescriptor[] { 
			createMethodDescriptor("requestAuthCode"),
			createMethodDescriptor("onEventMainThread", EntityLogin.EntityRegisterFirstStep.class),
			createMethodDescriptor("unregister") 
		});
	}
	
	@Override
	public Map<String, Set<String>> propertyDependencies() {
		// No dependencies are declared, so buttonEnabled refreshes only because setPhone fires its
		// change.
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		return dependencies;
	}
	
	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		SimpleProperty property = null;
		
		if (propertyName.equals("phone")) {
			// Readable and writable, so text typed into the bound field reaches setPhone.
			final PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getPhone();
				}

				@Override
				public void setValue(String newValue) {
					presentationModel.setPhone(newValue);
				}
			};
			
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("buttonEnabled")) {
			// Readable only, matching the getter-only wrapper; its value is recomputed from the
			// phone each time it is read.
			final PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(descriptor) {
				@Override
				public Boolean getValue() {
					return presentationModel.getButtonEnabled();
				}
			};
			
			property = new SimpleProperty(this, descriptor, getSet);
		}
		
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
		// and parameter types.
		if (methodDescriptor.equals(createMethodDescriptor("requestAuthCode"))) {
			function = new Function() {
				public Object call(Object... args) {
					presentationModel.requestAuthCode();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("onEventMainThread", EntityLogin.EntityRegisterFirstStep.class))) {
			function = new Function() {
				public Object call(Object... args) {
					// The entity arrives as the first argument and is cast to the overload's
					// parameter type; the Function returns null because the method is void.
					presentationModel.onEventMainThread((EntityLogin.EntityRegisterFirstStep) args[0]);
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

		// Null for any descriptor not listed in eventMethods.
		return function;
	}
}
