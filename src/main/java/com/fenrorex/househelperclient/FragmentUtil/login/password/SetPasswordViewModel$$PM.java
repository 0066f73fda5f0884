/*
 * Lets the binding layer reach SetPasswordViewModel by name. It offers two writable text
 * properties for the password fields, a read-only submitEnabled flag, and the submit and onResult
 * methods. Each lookup builds a new accessor or callable that forwards to the wrapped model, and
 * names outside the advertised sets give null. The sets from propertyNames and eventMethods must
 * be kept in step with the branches below by hand.
 */
package com.fenrorex.househelperclient.FragmentUtil.login.password;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.fenrorex.househelperclient.Entity.EntitySetPassword;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class SetPasswordViewModel$$PM extends AbstractPresentationModelObject {
	final SetPasswordViewModel presentationModel;

	public SetPasswordViewModel$$PM(SetPasswordViewModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	public Set<String> propertyNames() {
		// These must match the string checks in tryToCreateProperty; "submitEnabled" must also
		// equal the model's BUTTON_ENABLE_PROPERTY.
		return Sets.newHashSet("password", "passwordConfirm", "submitEnabled");
	}

	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}

	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(createMethodDescriptor("onResult", EntitySetPassword.class), createMethodDescriptor("submit"));
	}

	@SuppressWarnings({ "serial" })
	public Map<String, Set<String>> propertyDependencies() {
		// No dependencies are declared here; the model's two setters fire submitEnabled
		// themselves.
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		return dependencies;
	}

	public SimpleProperty tryToCreateProperty(String propertyName) {
		SimpleProperty property;
		if (propertyName.equals("passwordConfirm")) {
			// Read and write are both enabled, so edits in the confirm field reach
			// setPasswordConfirm, which re-evaluates submitEnabled.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				public String getValue() {
					return presentationModel.getPasswordConfirm();
				}
				public void setValue(String newValue) {
					presentationModel.setPasswordConfirm(newValue);
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("submitEnabled")) {
			// This is read-only, matching the single getValue below, because the flag is derived
			// from both password fields.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
				public Boolean getValue() {
					return presentationModel.getSubmitEnabled();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("password")) {
			// This has the same two-way shape as passwordConfirm; setting it from the view
			// triggers the submitEnabled refresh.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				public String getValue() {
					return presentationModel.getPassword();
				}
				public void setValue(String newValue) {
					presentationModel.setPassword(newValue);
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else {
			property = null;
		}
		return property;
	}
	
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		return null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Function tryToCreateFunction(MethodDescriptor method) {
		// onResult expects exactly one EntitySetPassword argument, since args[0] is cast to that
		// type without a check.
		if (method.equals(createMethodDescriptor("onResult", EntitySetPassword.class))) {
			return new Function() {
				public Object call(Object... args) {
					presentationModel.onResult((EntitySetPassword)args[0]);
					return null;
				}
			};
		} else if (method.equals(createMethodDescriptor("submit"))) {
			return new Function() {
				public Object call(Object... args) {
					presentationModel.submit();
					return null;
				}
			};
		}
		// Methods not listed in eventMethods get null.
		return null;
	}
}
