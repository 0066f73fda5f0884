/*
 * Adapts a SuggestionPlaceItemViewModel to RoboBinding's item presentation model so a list row can
 * bind its two read-only strings. propertyNames gives the bindable names, and tryToCreateProperty
 * builds a SimpleProperty for one name at a time. Each property's getter reads through to the
 * wrapped model, so whatever item updateData last stored is what the row sees. No data-set
 * properties, event methods or property dependencies are declared, so those methods return empty
 * collections or null.
 */
package com.fenrorex.househelperclient.FragmentUtil.ServiceAddress;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractItemPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class SuggestionPlaceItemViewModel$$IPM extends AbstractItemPresentationModelObject 
{
	/**
	 * The anonymous getters below read through this reference, so it has to be set before any
	 * property is created.
	 */
	final SuggestionPlaceItemViewModel itemPresentationModel;
	
	public SuggestionPlaceItemViewModel$$IPM(SuggestionPlaceItemViewModel presentationModel) {
		super(presentationModel);
		this.itemPresentationModel = presentationModel;
	}
 
	@Override
	public Set<String> propertyNames() {
		return Sets.newHashSet("placeAddressText", 
								 "placeNameText");
	}
 
	@Override
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}
 
	@Override
	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet();
	}
 
	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) { 
		
		
		if (propertyName.equals("placeAddressText")) {
			// The trailing true, false make this property readable only. Compare serviceNote in
			// the note model, which passes true, true and overrides setValue.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				
				@Override
				public String getValue() { 
					return itemPresentationModel.getPlaceAddressText(); 
				}
				
			};
			
			return new SimpleProperty(this, propertyDescriptor, getSet);
		}
		
		
		
		// This branch follows the same read-only pattern as placeAddressText and differs only in
		// the getter it forwards to.
		if (propertyName.equals("placeNameText")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				
				@Override
				public String getValue() { 
					return itemPresentationModel.getPlaceNameText(); 
				}
				
			};
			
			return new SimpleProperty(this, propertyDescriptor, getSet);
		}
		
		
	
		// Any name other than the two listed in propertyNames gets null.
		return null;
	}
 
	@Override
	public Map<String, Set<String>> propertyDependencies() {
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		
		return dependencies;
	}

	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) { 
		return null;
	}
	
	
	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) { 
		return null;
	}
	
}
