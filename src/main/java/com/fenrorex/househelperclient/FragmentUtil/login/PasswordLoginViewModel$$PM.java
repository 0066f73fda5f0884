/*
 * Exposes PasswordLoginViewModel to RoboBinding so layouts can read and write its properties and
 * call its methods by name. propertyNames and eventMethods declare what a layout may reference.
 * tryToCreateProperty and tryToCreateFunction then build an accessor or Function for one of those
 * names, returning null for anything else. Each accessor calls straight into presentationModel, so
 * nothing is stored here. The name strings must match the view model's getters, setters and public
 * methods.
 */
package com.fenrorex.househelperclient.FragmentUtil.login;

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

// Generated code from Robobinding. Do not modify!
public class PasswordLoginViewModel$$PM extends AbstractPresentationModelObject {
	/**
	 * The wrapped view model; every accessor and Function built below delegates to it.
	 */
	final PasswordLoginViewModel presentationModel;
	
	public PasswordLoginViewModel$$PM(PasswordLoginViewModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}
	
	@Override
	public Set<String> propertyNames() {
		// The three bindable property names; any other name gets null from tryToCreateProperty.
		return Sets.newHashSet("loginEnabled", "password", "phone");
	}
	
	@Override
	public Set<String> dataSetPropertyNames() {
		// No list-style properties, consistent with tryToCreateDataSetProperty always returning
		// null.
		return Sets.newHashSet();
	}
	
	@Override
	public Set<MethodDescriptor> eventMethods() {
		// Each entry is a method name plus parameter types; onEventMainThread is listed with its
		// PasswordLoginEvent parameter, so a lookup for it must give that type too.
		return Sets.newHashSet(createMethodDescriptor("unregister"),
			createMethodDescriptor("resetPassword"),
			createMethodDescriptor("onEventMainThread",com.fenrorex.househelperclient.Event.HHEventLogin.PasswordLoginEvent.class),
			createMethodDescriptor("register"),
			createMethodDescriptor("login"));
	}
	
	@Override
	public Map<String, Set<String>> propertyDependencies() {
		// Left empty: no property is declared dependent on another, so loginEnabled refreshes only
		// because setPhone and setPassword fire its change themselves.
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		
		return dependencies;
	}
	
	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		SimpleProperty property;
		if (propertyName.equals("loginEnabled")) {
			// loginEnabled is built with false as the last flag and a getSet that overrides only
			// getValue, so it can be read by the layout but not written.
			PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(descriptor) {
				@Override
				public Boolean getValue() {
					return PasswordLoginViewModel$$PM.this.presentationModel.getLoginEnabled();
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("password")) {
			// password is read through getPassword and written through setPassword; that setter
			// also fires a loginEnabled change, so typing re-evaluates the enabled state.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return PasswordLoginViewModel$$PM.this.presentationModel.getPassword();
				}
				
				@Override
				public void setValue(String newValue) {
					PasswordLoginViewModel$$PM.this.presentationModel.setPassword(newValue);
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("phone")) {
			// phone works the same as password, writing through setPhone.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return PasswordLoginViewModel$$PM.this.presentationModel.getPhone();
				}
				
				@Override
				public void setValue(String newValue) {
					PasswordLoginViewModel$$PM.this.presentationModel.setPhone(newValue);
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else {
			// Unknown names give null rather than an exception.
			property = null;
		}
		return property;
	}
	
	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		return null;
	}
	
	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		// Each branch compares with a descriptor built the same way as in eventMethods, so name
		// and parameter list must match exactly.
		if (methodDescriptor.equals(createMethodDescriptor("unregister"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					PasswordLoginViewModel$$PM.this.presentationModel.unregister();
					// Every Function returns null because the view model methods are void.
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("resetPassword"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					PasswordLoginViewModel$$PM.this.presentationModel.resetPassword();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("onEventMainThread",com.fenrorex.househelperclient.Event.HHEventLogin.PasswordLoginEvent.class))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// args[0] is cast to PasswordLoginEvent; a call with no arguments or another
					// type fails here.
					PasswordLoginViewModel$$PM.this.presentationModel.onEventMainThread((com.fenrorex.househelperclient.Event.HHEventLogin.PasswordLoginEvent) args[0]);
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("register"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					PasswordLoginViewModel$$PM.this.presentationModel.register();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("login"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					PasswordLoginViewModel$$PM.this.presentationModel.login();
					return null;
				}
			};
		}
		// A descriptor matching none of the five methods gives null.
		return null;
	}
}
