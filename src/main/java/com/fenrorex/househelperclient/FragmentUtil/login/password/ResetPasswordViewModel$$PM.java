/*
 * Exposes ResetPasswordViewModel to the binding layer by name. It lists the bindable properties
 * and event methods, then builds an accessor or callable for a name on request, and each of these
 * forwards straight to the wrapped model. The name sets returned here must agree by hand with the
 * branches in tryToCreateProperty and tryToCreateFunction, because a name with no matching branch
 * yields null. No state is held besides the wrapped model reference.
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

public class ResetPasswordViewModel$$PM extends AbstractPresentationModelObject {
	final ResetPasswordViewModel presentationModel;

	public ResetPasswordViewModel$$PM(ResetPasswordViewModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	public Set<String> propertyNames() {
		// These strings must match the equals checks in tryToCreateProperty exactly.
		return Sets.newHashSet("phone", "sendEnabled");
	}

	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}

	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(createMethodDescriptor("onEventMainThread", EntityLogin.EntityResetFirstStep.class), createMethodDescriptor("unregister"), createMethodDescriptor("requestAuthCode"));
	}

	@SuppressWarnings({ "serial" })
	public Map<String, Set<String>> propertyDependencies() {
		// No dependencies are declared, so sendEnabled is not tied to phone here; the model fires
		// the sendEnabled change itself in setPhone.
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		return dependencies;
	}

	public SimpleProperty tryToCreateProperty(String propertyName) {
		SimpleProperty property;
		if (propertyName.equals("sendEnabled")) {
			// The flags match the accessors supplied: only getValue is given, because sendEnabled
			// is computed from the phone and has no setter.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
				public Boolean getValue() {
					return presentationModel.getSendEnabled();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("phone")) {
			// Both read and write are enabled, so edits in the phone field reach setPhone, which
			// in turn refreshes sendEnabled.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				public String getValue() {
					return presentationModel.getPhone();
				}
				public void setValue(String newValue) {
					presentationModel.setPhone(newValue);
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else {
			// An unknown property name gives null rather than an exception.
			property = null;
		}
		return property;
	}
	
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		return null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Function tryToCreateFunction(MethodDescriptor method) {
		// This matches only the descriptor with this name and a single EntityResetFirstStep
		// parameter, as advertised in eventMethods; args[0] is then cast to that type without a
		// check.
		if (method.equals(createMethodDescriptor("onEventMainThread", EntityLogin.EntityResetFirstStep.class))) {
			return new Function() {
				public Object call(Object... args) {
					presentationModel.onEventMainThread((EntityLogin.EntityResetFirstStep)args[0]);
					return null;
				}
			};
		} else if (method.equals(createMethodDescriptor("unregister"))) {
			return new Function() {
				public Object call(Object... args) {
					presentationModel.unregister();
					return null;
				}
			};
		} else if (method.equals(createMethodDescriptor("requestAuthCode"))) {
			return new Function() {
				public Object call(Object... args) {
					presentationModel.requestAuthCode();
					return null;
				}
			};
		}
		// Any method not listed in eventMethods falls through to null.
		return null;
	}
}
