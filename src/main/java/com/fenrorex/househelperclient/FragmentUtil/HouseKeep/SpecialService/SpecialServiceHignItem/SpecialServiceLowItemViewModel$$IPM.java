/*
 * Lets RoboBinding bind a list row to a SpecialServiceLowItemViewModel through two read-only
 * properties, price text and checked state. The binder asks propertyNames for the names, then
 * calls tryToCreateProperty for each name. Each resulting SimpleProperty holds a getter that
 * forwards to the wrapped model at read time. No data-set property, event method or dependency is
 * offered, so no action is bound through this object.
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

public class SpecialServiceLowItemViewModel$$IPM extends AbstractItemPresentationModelObject{
	
	/**
	 * Model the getters forward to; it is fixed at construction.
	 */
	final SpecialServiceLowItemViewModel itemPresentationModel;

	public SpecialServiceLowItemViewModel$$IPM(SpecialServiceLowItemViewModel itemPresentationModel) {
		super(itemPresentationModel);
		this.itemPresentationModel = itemPresentationModel;
	}
	
	@Override
	public Set<String> propertyNames() {
		// Same two names as the branches in tryToCreateProperty; keep both in step when adding a
		// property.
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
		// No dependencies, so a change in one property does not refresh the other.
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		return dependencies;
	}

	@Override
	public SimpleProperty tryToCreateProperty(String logicalPropertyName) {
		SimpleProperty property = null;
		
		if (logicalPropertyName.equals("checkPriceHourlyWorker")) {
			// Boolean descriptor for the checked state; its value comes from
			// getCheckPriceHourlyWorker on each read.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, logicalPropertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
			
				@Override
				public Boolean getValue() {
					return itemPresentationModel.getCheckPriceHourlyWorker();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else	if (logicalPropertyName.equals("textPriceHourlyWorker")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, logicalPropertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
			
				@Override
				public String getValue() {
					return itemPresentationModel.getTextPriceHourlyWorker();
				}
				
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		}
		// Returns null when the name matches neither branch.
		return property;
	}
	
	@Override
	public DataSetProperty tryToCreateDataSetProperty(String logicalPropertyName) {
		DataSetProperty dataSetProperty = null;

		// Always null, as dataSetPropertyNames is empty.
		return dataSetProperty;
	}

	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		return null;
	}
}
