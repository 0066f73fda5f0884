/*
 * Exposes QuickLoginViewModel to RoboBinding so layouts can bind phone, authCode and loginEnabled
 * and call its methods by name. propertyNames and eventMethods declare the names.
 * tryToCreateProperty and tryToCreateFunction build an accessor or Function for a declared name
 * and return null otherwise. Every accessor forwards to presentationModel, so no state lives here.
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
public class QuickLoginViewModel$$PM extends AbstractPresentationModelObject {
	/**
	 * The wrapped view model that all accessors and Functions call into.
	 */
	final QuickLoginViewModel presentationModel;
	
	public QuickLoginViewModel$$PM(QuickLoginViewModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}
	
	@Override
	public Set<String> propertyNames() {
		// The three bindable property names; other names get null.
		return Sets.newHashSet("authCode", "loginEnabled", "phone");
	}
	
	@Override
	public Set<String> dataSetPropertyNames() {
		// No list-style properties, consistent with tryToCreateDataSetProperty returning null.
		return Sets.newHashSet();
	}
	
	@Override
	public Set<MethodDescriptor> eventMethods() {
		// Only the FastLoginEvent overload of onEventMainThread is listed, so the GetAuthCodeEvent
		// overload is not callable by binding.
		return Sets.newHashSet(createMethodDescriptor("onEventMainThread",com.fenrorex.househelperclient.Event.HHEventLogin.FastLoginEvent.class),
			createMethodDescriptor("requestAuthCode"),
			createMethodDescriptor("unregister"),
			createMethodDescriptor("login"));
	}
	
	@Override
	public Map<String, Set<String>> propertyDependencies() {
		// Empty, so loginEnabled refreshes only through the change events fired by setPhone and
		// setAuthCode.
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		
		return dependencies;
	}
	
	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		SimpleProperty property;
		// authCode is two-way: read through getAuthCode and written through setAuthCode, which
		// also fires a loginEnabled change.
		if (propertyName.equals("authCode")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return QuickLoginViewModel$$PM.this.presentationModel.getAuthCode();
				}
				
				@Override
				public void setValue(String newValue) {
					QuickLoginViewModel$$PM.this.presentationModel.setAuthCode(newValue);
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("loginEnabled")) {
			// loginEnabled gets false as the last flag and a getter only, so the layout can read
			// but not write it.
			PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(descriptor) {
				@Override
				public Boolean getValue() {
					return QuickLoginViewModel$$PM.this.presentationModel.getLoginEnabled();
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("phone")) {
			// phone is two-way in the same way, writing through setPhone.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return QuickLoginViewModel$$PM.this.presentationModel.getPhone();
				}
				
				@Override
				public void setValue(String newValue) {
					QuickLoginViewModel$$PM.this.presentationModel.setPhone(newValue);
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else {
			// Unknown names give null.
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
		// Matches name and parameter types against a descriptor built as in eventMethods.
		if (methodDescriptor.equals(createMethodDescriptor("onEventMainThread",com.fenrorex.househelperclient.Event.HHEventLogin.FastLoginEvent.class))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// args[0] is cast to FastLoginEvent; a missing or differently typed argument
					// fails here.
					QuickLoginViewModel$$PM.this.presentationModel.onEventMainThread((com.fenrorex.househelperclient.Event.HHEventLogin.FastLoginEvent) args[0]);
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("requestAuthCode"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					QuickLoginViewModel$$PM.this.presentationModel.requestAuthCode();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("unregister"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					QuickLoginViewModel$$PM.this.presentationModel.unregister();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("login"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					QuickLoginViewModel$$PM.this.presentationModel.login();
					return null;
				}
			};
		}
		// No match among the four methods gives null.
		return null;
	}
}
