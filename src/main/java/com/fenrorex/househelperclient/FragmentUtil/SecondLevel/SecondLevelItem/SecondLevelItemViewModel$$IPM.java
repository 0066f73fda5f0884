/*
 * Adapts a SecondLevelItemViewModel to RoboBinding's item binding by name. The framework reads the
 * declared property names and event descriptors, then asks tryToCreateProperty and
 * tryToCreateFunction for each one. Every property returned reads through to the wrapped model on
 * each get, and every function calls one of the model's no-argument click handlers. Nothing is
 * cached here, so values follow the model's current item data. Each name appears twice, once in a
 * declared set and once in a matching if-branch, and the two strings must agree exactly.
 */
package com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelItem;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractItemPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class SecondLevelItemViewModel$$IPM extends AbstractItemPresentationModelObject {
	/**
	 * The wrapped model, shared by every property getter and function built below; it is the same
	 * object handed to the superclass.
	 */
	final SecondLevelItemViewModel itemPresentationModel;

	public SecondLevelItemViewModel$$IPM(SecondLevelItemViewModel itemPresentationModel) {
		super(itemPresentationModel);
		this.itemPresentationModel = itemPresentationModel;
	}

	/**
	 * Declares the eleven bindable properties. A name listed here but not matched in
	 * tryToCreateProperty would get a null property.
	 */
	@Override
	public Set<String> propertyNames() {
		return Sets.newHashSet("checkedIsHasSubItems", 
				"enableAddButton", 
				"enableMinusButton", 
				"servicenumByButton", 
				"subServiceItemList", 
				"textServiceItemName", 
				"textServiceItemPrice", 
				"visibleAddServiceNumByButton", 
				"visibleIsHasSubItems", 
				"visibleIsUnHasSubItems", 
				"visibleServiceSubItemList");
	}

	/**
	 * No data-set properties are declared, so subServiceItemList is offered only as a plain
	 * List-valued property below, and tryToCreateDataSetProperty returns null for every name.
	 */
	@Override
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}

	/**
	 * Declares four click handlers, each described by name alone with no parameter types, which is
	 * the form tryToCreateFunction compares against.
	 */
	@Override
	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(createMethodDescriptor("onBtnClickMinus"), 
				createMethodDescriptor("onBtnClickAddServiceItem"), 
				createMethodDescriptor("onLayoutClickShowSubServiceItemList"), 
				createMethodDescriptor("onBtnClickAdd"));
	}

	/**
	 * The map is empty: no property is declared as depending on another, so a change to one name
	 * does not imply a refresh of any other through this table.
	 */
	@Override
	public Map<String, Set<String>> propertyDependencies() {
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		return dependencies;
	}

	/**
	 * Builds one read-only property per known name by string comparison; branch order does not
	 * matter because the names are distinct. Each descriptor carries the Java type the view
	 * expects: Boolean for enable and checked flags, Integer for View visibility constants and
	 * String for text. Each getSet overrides only getValue, so bound views can read these values
	 * but not write them back.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		SimpleProperty property;
		
		if (propertyName.equals("enableMinusButton")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					return itemPresentationModel.getEnableMinusButton();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);		
		} else if (propertyName.equals("textServiceItemName")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return itemPresentationModel.getTextServiceItemName();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);		
		} else if (propertyName.equals("visibleAddServiceNumByButton")) {
			// Visibility values are the android View constants the model returns, passed on as
			// Integer without conversion.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
				@Override
				public Integer getValue() {
					return itemPresentationModel.getVisibleAddServiceNumByButton();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);		
		} else if (propertyName.equals("visibleIsUnHasSubItems")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
				@Override
				public Integer getValue() {
					return itemPresentationModel.getVisibleIsUnHasSubItems();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);		
		} else if (propertyName.equals("visibleServiceSubItemList")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
				@Override
				public Integer getValue() {
					return itemPresentationModel.getVisibleServiceSubItemList();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);		
		} else if (propertyName.equals("subServiceItemList")) {
			// The list is exposed as a raw List value, exactly what the model returns, including
			// null when the item has no sub-item list.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(List.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<List>(propertyDescriptor) {
				@Override
				public List getValue() {
					return itemPresentationModel.getSubServiceItemList();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);		
		} else if (propertyName.equals("servicenumByButton")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return itemPresentationModel.getServicenumByButton();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);		
		} else if (propertyName.equals("enableAddButton")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					return itemPresentationModel.getEnableAddButton();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);		
		} else if (propertyName.equals("textServiceItemPrice")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return itemPresentationModel.getTextServiceItemPrice();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);		
		} else if (propertyName.equals("checkedIsHasSubItems")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					return itemPresentationModel.getCheckedIsHasSubItems();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);		
		} else if (propertyName.equals("visibleIsHasSubItems")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
				@Override
				public Integer getValue() {
					return itemPresentationModel.getVisibleIsHasSubItems();
				}
			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);		
		} else {
			// Any other name yields null, which tells the caller this object has no such property.
			property = null;
		}
		
		return property;
	}

	/**
	 * Always null, consistent with the empty dataSetPropertyNames.
	 */
	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		return null;
	}
	
	/**
	 * Matches the requested descriptor against each handler's no-parameter descriptor; only those
	 * four names produce a function.
	 */
	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		if (methodDescriptor.equals(createMethodDescriptor("onBtnClickMinus"))) {
			// Arguments passed by the binding are ignored and the call returns null, since each
			// handler takes no parameters and returns void.
			return new Function() {
				@Override
				public Object call(Object... args) {
					itemPresentationModel.onBtnClickMinus();
					return null;
				}
			};
		
		} else if (methodDescriptor.equals(createMethodDescriptor("onBtnClickAddServiceItem"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					itemPresentationModel.onBtnClickAddServiceItem();
					return null;
				}
			};
		
		} else if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickShowSubServiceItemList"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					itemPresentationModel.onLayoutClickShowSubServiceItemList();
					return null;
				}
			};
		
		} else if (methodDescriptor.equals(createMethodDescriptor("onBtnClickAdd"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					itemPresentationModel.onBtnClickAdd();
					return null;
				}
			};
		
		} else {
			// Unknown descriptors, including ones that name a handler with parameters, get null.
			return null;
		}
	}
}
