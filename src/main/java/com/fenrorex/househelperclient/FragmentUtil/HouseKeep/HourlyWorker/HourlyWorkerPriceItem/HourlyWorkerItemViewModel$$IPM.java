/*
 * Wraps HourlyWorkerItemViewModel for RoboBinding, exposing its price text and checked state as
 * two read-only properties. propertyNames announces the two names, and tryToCreateProperty builds
 * a getter-only SimpleProperty for each one, reading from the wrapped model on every get. There
 * are no data-set properties, event methods or dependencies between properties, so the factory
 * methods for those return empty sets or null.
 */
package com.fenrorex.househelperclient.FragmentUtil.HouseKeep.HourlyWorker.HourlyWorkerPriceItem;

public class HourlyWorkerItemViewModel$$IPM extends  org.robobinding.presentationmodel.AbstractItemPresentationModelObject {
	final  com.fenrorex.househelperclient.FragmentUtil.HouseKeep.HourlyWorker.HourlyWorkerPriceItem.HourlyWorkerItemViewModel itemPresentationModel;
	public  HourlyWorkerItemViewModel$$IPM( com.fenrorex.househelperclient.FragmentUtil.HouseKeep.HourlyWorker.HourlyWorkerPriceItem.HourlyWorkerItemViewModel itemPresentationModel) {
		super(itemPresentationModel);
		this.itemPresentationModel = itemPresentationModel;
	}

	/**
	 * These names must match the branches in tryToCreateProperty, or a listed property can't be
	 * built.
	 */
	public java.util.Set<java.lang.String> propertyNames() {
		return com.google.common.collect.Sets.newHashSet("checkPriceHourlyWorker", "textPriceHourlyWorker"
		);
	}

	public java.util.Set<java.lang.String> dataSetPropertyNames() {
		return com.google.common.collect.Sets.newHashSet();
	}

	public java.util.Set<org.robobinding.function.MethodDescriptor> eventMethods() {
		return com.google.common.collect.Sets.newHashSet();
	}

	public java.util.Map<java.lang.String, java.util.Set<java.lang.String>> propertyDependencies() {
		java.util.Map<java.lang.String, java.util.Set<java.lang.String>> dependencies = com.google.common.collect.Maps.newHashMap();
		return dependencies;
	}

	/**
	 * Returns null for any name other than the two handled here.
	 */
	public org.robobinding.property.SimpleProperty tryToCreateProperty(String propertyName) {
		org.robobinding.property.SimpleProperty property = null;
		if (propertyName.equals("textPriceHourlyWorker")) {
			org.robobinding.property.PropertyDescriptor descriptor = createPropertyDescriptor(java.lang.String.class, propertyName, true, false);
			// Only getValue is overridden, so the property reads from the wrapped model and offers
			// no setter.
			org.robobinding.property.AbstractGetSet<?> getSet = new org.robobinding.property.AbstractGetSet<java.lang.String>(descriptor) {
				@Override
				public java.lang.String getValue () {
					return itemPresentationModel.getTextPriceHourlyWorker();
				}
			};
			property = new org.robobinding.property.SimpleProperty(this, descriptor, getSet);
		} else if (propertyName.equals("checkPriceHourlyWorker")) {
			org.robobinding.property.PropertyDescriptor descriptor = createPropertyDescriptor(java.lang.Boolean.class, propertyName, true, false);
			org.robobinding.property.AbstractGetSet<?> getSet = new org.robobinding.property.AbstractGetSet<java.lang.Boolean>(descriptor) {
				@Override
				public java.lang.Boolean getValue () {
					return itemPresentationModel.getCheckPriceHourlyWorker();
				}
			};
			property = new org.robobinding.property.SimpleProperty(this, descriptor, getSet);
		}
		return property;
	}

	/**
	 * Always null, because dataSetPropertyNames is empty.
	 */
	public org.robobinding.property.DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		return null;
	}

	/**
	 * Always null, because eventMethods is empty.
	 */
	public org.robobinding.function.Function tryToCreateFunction(org.robobinding.function.MethodDescriptor methodDescriptor) {
		return null;
	}
}
