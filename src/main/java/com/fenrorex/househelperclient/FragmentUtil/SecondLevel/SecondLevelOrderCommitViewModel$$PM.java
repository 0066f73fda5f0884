/*
 * Adapts SecondLevelOrderCommitViewModel to RoboBinding by mapping string names onto its getters
 * and its methods that take no arguments. The binder first asks the three name-listing methods
 * which properties, data-set properties and events exist. It then calls the matching tryToCreate
 * method for each name to get an accessor or a callable. Every accessor reads the wrapped model
 * when called, so nothing is cached here, and the model's change support decides when the view
 * re-reads values.
 */
package com.fenrorex.househelperclient.FragmentUtil.SecondLevel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelItem.SecondLevelItemViewModel;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelItem.SecondLevelItemViewModel$$IPM;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.itempresentationmodel.RefreshableItemPresentationModel;
import org.robobinding.itempresentationmodel.RefreshableItemPresentationModelFactory;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.ListDataSet;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class SecondLevelOrderCommitViewModel$$PM extends AbstractPresentationModelObject {
	/**
	 * The wrapped model, the same instance passed to the superclass; every getter and function
	 * below reads it or calls it.
	 */
	final SecondLevelOrderCommitViewModel presentationModel;

	public SecondLevelOrderCommitViewModel$$PM(SecondLevelOrderCommitViewModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	/**
	 * Each name is the model's getter name without the get prefix and with a lowercase first
	 * letter, e.g. getTextServicesPrice becomes textServicesPrice. Binding a new getter means
	 * adding its name here and a branch in tryToCreateProperty.
	 */
	public Set<String> propertyNames() {
		return Sets.newHashSet("enabledBtnNextStep", "textMinServicePrice", "textServiceItemsNum", 
				"textServicesPrice", "title", "visibleMinServicePrice", "visibleServiceItemsNum", 
				"visibleShowServiceDetail");
	}

	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet("serviceItemList");
	}

	/**
	 * Descriptors are built from names alone, matching model methods with no arguments;
	 * tryToCreateFunction compares against descriptors built the same way.
	 */
	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(createMethodDescriptor("onClickBack"), createMethodDescriptor("refreshServiceList"), 
				createMethodDescriptor("refreshServiceItemUI"), 
				createMethodDescriptor("onBtnClickShowServiceDetail"), 
				createMethodDescriptor("btnClickShowOrHideShoppingCart"), 
				createMethodDescriptor("onBtnClickNextStep"));
	}

	public Map<String, Set<String>> propertyDependencies() {
		// Returned empty, so no property is declared as depending on another, and a change to one
		// name does not by itself make the view re-read any other.
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		return dependencies;
	}

	public SimpleProperty tryToCreateProperty(String name) {
		SimpleProperty property;
		// Each branch builds a descriptor with the value type, marked readable but not writable,
		// and an accessor that only overrides getValue, so every simple property flows one way
		// from model to view. An unknown name falls through to null.
		if (name.equals("visibleMinServicePrice")) {
			PropertyDescriptor descriptor = 
				createPropertyDescriptor(Integer.class, name, true, false);
			AbstractGetSet<?> getSet = 
				new AbstractGetSet<Integer>(descriptor) {
					@Override
					public Integer getValue() {
						return presentationModel.getVisibleMinServicePrice();
					}
				};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (name.equals("visibleShowServiceDetail")) {
			PropertyDescriptor descriptor = 
				createPropertyDescriptor(Integer.class, name, true, false);
			AbstractGetSet<?> getSet = 
				new AbstractGetSet<Integer>(descriptor) {
					@Override
					public Integer getValue() {
						return presentationModel.getVisibleShowServiceDetail();
					}
				};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (name.equals("textServicesPrice")) {
			PropertyDescriptor descriptor = 
				createPropertyDescriptor(String.class, name, true, false);
			AbstractGetSet<?> getSet = 
				new AbstractGetSet<String>(descriptor) {
					@Override
					public String getValue() {
						return presentationModel.getTextServicesPrice();
					}
				};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (name.equals("enabledBtnNextStep")) {
			// Uses the Boolean type, unlike the Integer visibilities and String texts of the other
			// branches, because the descriptor type must match what the model's getter returns.
			PropertyDescriptor descriptor = 
				createPropertyDescriptor(Boolean.class, name, true, false);
			AbstractGetSet<?> getSet = 
				new AbstractGetSet<Boolean>(descriptor) {
					@Override
					public Boolean getValue() {
						return presentationModel.getEnabledBtnNextStep();
					}
				};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (name.equals("visibleServiceItemsNum")) {
			PropertyDescriptor descriptor = 
				createPropertyDescriptor(Integer.class, name, true, false);
			AbstractGetSet<?> getSet = 
				new AbstractGetSet<Integer>(descriptor) {
					@Override
					public Integer getValue() {
						return presentationModel.getVisibleServiceItemsNum();
					}
				};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (name.equals("textServiceItemsNum")) {
			PropertyDescriptor descriptor = 
				createPropertyDescriptor(String.class, name, true, false);
			AbstractGetSet<?> getSet = 
				new AbstractGetSet<String>(descriptor) {
					@Override
					public String getValue() {
						return presentationModel.getTextServiceItemsNum();
					}
				};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (name.equals("title")) {
			PropertyDescriptor descriptor = 
				createPropertyDescriptor(String.class, name, true, false);
			AbstractGetSet<?> getSet = 
				new AbstractGetSet<String>(descriptor) {
					@Override
					public String getValue() {
						return presentationModel.getTitle();
					}
				};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if (name.equals("textMinServicePrice")) {
			PropertyDescriptor descriptor = 
				createPropertyDescriptor(String.class, name, true, false);
			AbstractGetSet<?> getSet = 
				new AbstractGetSet<String>(descriptor) {
					@Override
					public String getValue() {
						return presentationModel.getTextMinServicePrice();
					}
				};
			property = new SimpleProperty(this, descriptor, getSet);
		} else {
			property = null;
		}
		return property;
	}

	public DataSetProperty tryToCreateDataSetProperty(String name) {
		DataSetProperty property;
		if (name.equals("serviceItemList")) {
			PropertyDescriptor descriptor = 
				createDataSetPropertyDescriptor(List.class, name);
			AbstractGetSet<?> getSet = 
				new AbstractGetSet<List>(descriptor) {
					@Override
					public List getValue() {
						return presentationModel.getServiceItemList();
					}
				};
			// The binder calls this for each row to make an item model. itemViewType is ignored,
			// so every row gets a new SecondLevelItemViewModel.
			RefreshableItemPresentationModelFactory factory =
				new RefreshableItemPresentationModelFactory() {
					@Override
					public RefreshableItemPresentationModel create(int itemViewType) {
						return new SecondLevelItemViewModel$$IPM(new SecondLevelItemViewModel());
					}
				};
			// Wraps the factory and the getter in a ListDataSet, so rows are read from the model's
			// list when needed.
			property = new DataSetProperty(this, descriptor, new ListDataSet(factory, getSet), org.robobinding.annotation.PreInitializingViews.DEFAULT);
		} else {
			property = null;
		}
		return property;
	}

	public Function tryToCreateFunction(final MethodDescriptor methodDescriptor) {
		// Nested conditionals test the descriptor against each event name in turn. The first match
		// returns a function that calls the model method, ignores any arguments and returns null.
		// No match returns null.
		return
			methodDescriptor.equals(createMethodDescriptor("onClickBack")) ? new Function() {
					public Object call(Object... args) {
						presentationModel.onClickBack();
						return null;
					}
				}
			 : methodDescriptor.equals(createMethodDescriptor("refreshServiceList")) ? new Function() {
					public Object call(Object... args) {
						presentationModel.refreshServiceList();
						return null;
					}
				}
			 : methodDescriptor.equals(createMethodDescriptor("refreshServiceItemUI")) ? new Function() {
					public Object call(Object... args) {
						presentationModel.refreshServiceItemUI();
						return null;
					}
				}
			 : methodDescriptor.equals(createMethodDescriptor("onBtnClickShowServiceDetail")) ? new Function() {
					public Object call(Object... args) {
						presentationModel.onBtnClickShowServiceDetail();
						return null;
					}
				}
			 : methodDescriptor.equals(createMethodDescriptor("btnClickShowOrHideShoppingCart")) ? new Function() {
					public Object call(Object... args) {
						presentationModel.btnClickShowOrHideShoppingCart();
						return null;
					}
				}
			 : methodDescriptor.equals(createMethodDescriptor("onBtnClickNextStep")) ? new Function() {
					public Object call(Object... args) {
						presentationModel.onBtnClickNextStep();
						return null;
					}
				}
			 : null;
	}
}
