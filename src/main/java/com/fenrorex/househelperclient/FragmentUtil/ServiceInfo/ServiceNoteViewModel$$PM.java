/*
 * Binds ServiceNoteViewModel to RoboBinding by naming three properties and two event methods and
 * building accessors and functions that forward to the model. Only serviceNote is writable, and
 * enabledSaveButton and title are read-only. propertyDependencies declares nothing, so
 * enabledSaveButton is refreshed only because the model's setServiceNote fires its change itself.
 * Unknown property names or method descriptors produce null.
 */
package com.fenrorex.househelperclient.FragmentUtil.ServiceInfo;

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

public class ServiceNoteViewModel$$PM extends AbstractPresentationModelObject 
{
	final ServiceNoteViewModel presentationModel;
	
	public ServiceNoteViewModel$$PM(ServiceNoteViewModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}
 
	@Override
	public Set<String> propertyNames() {
		return Sets.newHashSet("enabledSaveButton", 
								 "serviceNote", 
								 "title");
	}
 
	@Override
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}
 
	@Override
	public Set<MethodDescriptor> eventMethods() {
		// Each name here has a matching branch in tryToCreateFunction. Adding an event needs both
		// places changed, and a public method on the model as well.
		return Sets.newHashSet(createMethodDescriptor("onClickBack"), 
								 createMethodDescriptor("onButtonClickSave"));
	}
 
	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) { 
		
		
		if (propertyName.equals("enabledSaveButton")) {
			// Boolean read-only property. Its value comes from the model's trim-and-empty check
			// each time it is read.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
				
				@Override
				public Boolean getValue() { 
					return presentationModel.getEnabledSaveButton(); 
				}
				
			};
			
			return new SimpleProperty(this, propertyDescriptor, getSet);
		}
		
		
		
		// The title is read-only and comes from the fragment through the model's delegate.
		if (propertyName.equals("title")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				
				@Override
				public String getValue() { 
					return presentationModel.getTitle(); 
				}
				
			};
			
			return new SimpleProperty(this, propertyDescriptor, getSet);
		}
		
		
		
		
		if (propertyName.equals("serviceNote")) {
			// The trailing true, true make this readable and writable, which allows two-way
			// binding so edits in the view come back in through setValue.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
			
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				
				@Override
				public String getValue() { 
					return presentationModel.getServiceNote(); 
				}
				 
				@Override
				public void setValue(String newValue) { 
					// Goes through setServiceNote, which also fires a change notice for
					// enabledSaveButton. Writing the field any other way would leave the save
					// button state stale.
					presentationModel.setServiceNote(newValue); 
				}
						
			};
			
			return new SimpleProperty(this, propertyDescriptor, getSet);
		}
		
		
		
	
		return null;
	}
 
	@Override
	public Map<String, Set<String>> propertyDependencies() {
		// An empty map means no derived properties are declared here. enabledSaveButton relies on
		// the explicit notice fired in the model.
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		
		return dependencies;
	}

	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) { 
		return null;
	}
	
	
	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) { 
		
		
		// Matches by comparing against a freshly built descriptor for the name. Call arguments are
		// ignored, and the result is always null.
		if(methodDescriptor.equals(createMethodDescriptor("onClickBack"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.onClickBack();
					return null;
				}
			};
		}
		
		
		
		if(methodDescriptor.equals(createMethodDescriptor("onButtonClickSave"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.onButtonClickSave();
					return null;
				}
			};
		}
	
		// A descriptor matching neither event yields null.
		return null;
	}
	
}
