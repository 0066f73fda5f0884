/*
 * Exposes a SpecialServiceHignItemViewModel to RoboBinding as an item presentation model, so a
 * list row layout can bind to its price text and checked state. propertyNames announces the two
 * names, and tryToCreateProperty turns each name into a SimpleProperty. Each property's getter
 * calls the wrapped model on every read, so the value always reflects whatever item the model last
 * received. The object declares no data-set properties, event methods or dependencies.
 */
package com.fenrorex.househelperclient.FragmentUtil.HouseKeep.SpecialService.SpecialServiceHignItem;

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

public class SpecialServiceHignItemViewModel$$IPM extends AbstractItemPresentationModelObject{
	
	/**
	 * Wrapped model; every property getter below reads through it rather than caching a value.
	 */
	final SpecialServiceHignItemViewModel itemPresentationModel;

	public SpecialServiceHignItemViewModel$$IPM(SpecialServiceHignItemViewModel itemPresentationModel) {
		super(itemPresentationModel);
		this.itemPresentationModel = itemPresentationModel;
	}
	
	@Override
	public Set<String> propertyNames() {
		// These names must match the strings tested in tryToCreateProperty, since a name listed
		// here with no branch there gets null.
		return Sets.newHashSet("checkPriceHourlyWorker","textPriceHourlyWorker");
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
	public Map<String, Set<String>> propertyDependencies() {
		// Empty map: no property is marked to refresh when another changes.
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		return dependencies;
	}

	@Override
	public SimpleProperty tryToCreateProperty(String logicalPropertyName) {
		SimpleProperty property = null;
		
		if (logicalPropertyName.equals("textPriceHourlyWorker")) {
			// Only getValue is overridden in the anonymous getter below, so the property supplies
			// text to the view and nothing is written back.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, logicalPropertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
			
				@Override
				public String getValue() {
					return itemPresentationModel.getTextPriceHourlyWorker();
				}
				
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else	if (logicalPropertyName.equals("checkPriceHourlyWorker")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, logicalPropertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
			
				@Override
				public Boolean getValue() {
					return itemPresentationModel.getCheckPriceHourlyWorker();
				}
				
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		// Null for any name other than the two handled above.
		return property;
	}
	
	@Override
	public DataSetProperty tryToCreateDataSetProperty(String logicalPropertyName) {
		DataSetProperty dataSetProperty = null;

		return dataSetProperty;
	}

	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		// Null, matching the empty eventMethods set.
		return null;
	}
}
