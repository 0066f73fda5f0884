/*
 * Adapts PersonalCenterDetailViewModel to RoboBinding's presentation model interface, so layouts
 * can bind to it by name. It declares two read-only String properties, name and phoneNumber, plus
 * four event methods. Each requested name or method descriptor becomes a property or a Function
 * that calls straight through to the wrapped model. There are no data-set properties and no
 * property dependencies, so no property is refreshed because another one changed.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.fenrorex.househelperclient.Entity.EntityLogout;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class PersonalCenterDetailViewModel$$PM
	extends AbstractPresentationModelObject
{
	/**
	 * The wrapped view model that every getter and Function delegates to.
	 */
	final PersonalCenterDetailViewModel presentationModel;
	
	
	public PersonalCenterDetailViewModel$$PM(PersonalCenterDetailViewModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}
	
	
	@Override
	public Set<String> propertyNames() {
		// These names must match the branches in tryToCreateProperty; a name listed here but not
		// handled there would give null.
		return Sets.newHashSet("name", "phoneNumber");
	}
	
	
	@Override
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}
	
	
	@Override
	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(
		                       createMethodDescriptor("logout"), 
		                       createMethodDescriptor("requestLogout"), 
		                       createMethodDescriptor("modifyPassword"), 
		                       createMethodDescriptor("onResult", EntityLogout.class));
	}
	
	
	@Override
	public Map<String, Set<String>> propertyDependencies() {
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		
		return dependencies;
	}
	
	
	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		SimpleProperty property = null;
		
		if( propertyName.equals("phoneNumber") ) {
			// Declared readable and not writable, and only getValue is overridden; each read asks
			// the model again, so the value follows the current stored data.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getPhoneNumber();
				}
				
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if( propertyName.equals("name") ) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getName();
				}
				
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		
		// Null for any name other than the two handled above.
		return property;
	}
	
	
	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		return null;
	}
	
	
	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		// Each branch compares against a freshly built descriptor, so a match depends on
		// descriptor equality by method name and parameter types.
		if( methodDescriptor.equals(createMethodDescriptor("logout")) ) {
			return new Function() {
				@Override
				public Object call(Object ... parameterValues) {
					// The parameters are ignored, and the call always returns null.
					presentationModel.logout();
					
					return null;
				}
			};
		} else if( methodDescriptor.equals(createMethodDescriptor("requestLogout")) ) {
			return new Function() {
				@Override
				public Object call(Object ... parameterValues) {
					presentationModel.requestLogout();
					
					return null;
				}
			};
		} else if( methodDescriptor.equals(createMethodDescriptor("modifyPassword")) ) {
			return new Function() {
				@Override
				public Object call(Object ... parameterValues) {
					presentationModel.modifyPassword();
					
					return null;
				}
			};
		} else if( methodDescriptor.equals(createMethodDescriptor("onResult", EntityLogout.class)) ) {
			return new Function() {
				@Override
				public Object call(Object ... parameterValues) {
					// Casts the first argument, so a caller must pass an EntityLogout as the first
					// value.
					presentationModel.onResult((EntityLogout) parameterValues[0]);
					
					return null;
				}
			};
		}
		
		// Any descriptor not matched above gives null.
		return null;
	}
}
