/*
 * Exposes PackageCommitOrderViewModel to RoboBinding by string name, so layouts can bind to it
 * without reflection. propertyNames lists 18 read-only properties and eventMethods lists 8
 * commands that take no arguments. When the binder asks for one of those names,
 * tryToCreateProperty or tryToCreateFunction returns an object that forwards to the wrapped model.
 * Each name in the two sets has a matching branch in the two factory methods, so adding a getter
 * or handler to the model means adding it in both places here. No data-set properties or property
 * dependencies are declared.
 */
package com.fenrorex.househelperclient.FragmentUtil.HouseKeep.Package;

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

public class PackageCommitOrderViewModel$$PM extends AbstractPresentationModelObject {
	/**
	 * The wrapped model that every accessor and Function calls into; it is the same object handed
	 * to the superclass.
	 */
	final PackageCommitOrderViewModel presentationModel;

	public PackageCommitOrderViewModel$$PM(PackageCommitOrderViewModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	@Override
	public Set<String> propertyNames() {
		// These names must match the string checks in tryToCreateProperty exactly. A name listed
		// here but missing a branch there makes that method return null for it.
		return Sets.newHashSet(new String[]{"orderAmount","serviceAddress","serviceItemContent","serviceNote","serviceTele","serviceTimeClock","serviceTimeDate","serviceTimeWeek","textServiceName","title","titleFixPrice","visibleAddNumBySquare","visibleHasAddress","visibleHasTime","visibleServiceTitle","visibleShowServiceDetail","visibleUnHasAddress","visibleUnHasTime",});
	}

	@Override
	public Set<String> dataSetPropertyNames() {
		// Nothing in the model is bound as a list, so this set is empty and
		// tryToCreateDataSetProperty always returns null.
		return Sets.newHashSet();
	}

	@Override
	public Set<MethodDescriptor> eventMethods() {
		// Each descriptor is built from a method name alone, which matches handlers that take no
		// parameters. tryToCreateFunction compares against descriptors built the same way.
		return Sets.newHashSet(createMethodDescriptor("onLayoutClickServiceAddress"),createMethodDescriptor("onClickBack"),createMethodDescriptor("onLayoutClickChoicePacket"),createMethodDescriptor("onBtnClickShowServiceDetail"),createMethodDescriptor("refreshPackageListData"),createMethodDescriptor("onLayoutClickServiceNote"),createMethodDescriptor("onButtonClickCommitOrder"),createMethodDescriptor("onLayoutClickServiceTime"));
	}

	@Override
	public Map<String, Set<String>> propertyDependencies() {
		// The map is left empty, so changing one property never refreshes another on its own. The
		// model fires each related change itself; for example, its serviceItemContent getter also
		// fires orderAmount.
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		return dependencies;
	}

	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		// Each branch below pairs a descriptor (value type and name) with an accessor, then wraps
		// both in a SimpleProperty tied to this object.
		PropertyDescriptor descriptor;
		AbstractGetSet<?> accessor;
		// The Integer properties carry android.view.View visibility constants (VISIBLE or
		// INVISIBLE) returned by the model's getVisible… methods.
		if (propertyName.equals("visibleUnHasAddress")) {
			// The true and false flags mark the property readable but not writable, which fits an
			// accessor that overrides only getValue.
			descriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			// The accessor reads the model on every getValue call, so a fired change for this name
			// picks up the current value.
			accessor = new AbstractGetSet<Integer>(descriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getVisibleUnHasAddress();
				}
			};
			return new SimpleProperty(this, descriptor, accessor);
		}
		if (propertyName.equals("visibleShowServiceDetail")) {
			descriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			accessor = new AbstractGetSet<Integer>(descriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getVisibleShowServiceDetail();
				}
			};
			return new SimpleProperty(this, descriptor, accessor);
		}
		if (propertyName.equals("visibleHasTime")) {
			descriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			accessor = new AbstractGetSet<Integer>(descriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getVisibleHasTime();
				}
			};
			return new SimpleProperty(this, descriptor, accessor);
		}
		// orderAmount is a String that the model has already formatted to two decimals, not a
		// number.
		if (propertyName.equals("orderAmount")) {
			descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			accessor = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getOrderAmount();
				}
			};
			return new SimpleProperty(this, descriptor, accessor);
		}
		if (propertyName.equals("serviceTimeDate")) {
			descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			accessor = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getServiceTimeDate();
				}
			};
			return new SimpleProperty(this, descriptor, accessor);
		}
		if (propertyName.equals("serviceTimeClock")) {
			descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			accessor = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getServiceTimeClock();
				}
			};
			return new SimpleProperty(this, descriptor, accessor);
		}
		if (propertyName.equals("serviceNote")) {
			descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			accessor = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getServiceNote();
				}
			};
			return new SimpleProperty(this, descriptor, accessor);
		}
		// title and textServiceName both end in the model's delegate title, so they show the same
		// text.
		if (propertyName.equals("title")) {
			descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			accessor = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getTitle();
				}
			};
			return new SimpleProperty(this, descriptor, accessor);
		}
		if (propertyName.equals("visibleUnHasTime")) {
			descriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			accessor = new AbstractGetSet<Integer>(descriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getVisibleUnHasTime();
				}
			};
			return new SimpleProperty(this, descriptor, accessor);
		}
		if (propertyName.equals("visibleServiceTitle")) {
			descriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			accessor = new AbstractGetSet<Integer>(descriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getVisibleServiceTitle();
				}
			};
			return new SimpleProperty(this, descriptor, accessor);
		}
		// Reading serviceItemContent can also set the model's selected item and fire orderAmount,
		// so this getter has side effects on the model.
		if (propertyName.equals("serviceItemContent")) {
			descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			accessor = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getServiceItemContent();
				}
			};
			return new SimpleProperty(this, descriptor, accessor);
		}
		if (propertyName.equals("serviceAddress")) {
			descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			accessor = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getServiceAddress();
				}
			};
			return new SimpleProperty(this, descriptor, accessor);
		}
		if (propertyName.equals("serviceTele")) {
			descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			accessor = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getServiceTele();
				}
			};
			return new SimpleProperty(this, descriptor, accessor);
		}
		if (propertyName.equals("titleFixPrice")) {
			descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			accessor = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getTitleFixPrice();
				}
			};
			return new SimpleProperty(this, descriptor, accessor);
		}
		if (propertyName.equals("textServiceName")) {
			descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			accessor = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getTextServiceName();
				}
			};
			return new SimpleProperty(this, descriptor, accessor);
		}
		if (propertyName.equals("serviceTimeWeek")) {
			descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			accessor = new AbstractGetSet<String>(descriptor) {
				@Override
				public String getValue() {
					return presentationModel.getServiceTimeWeek();
				}
			};
			return new SimpleProperty(this, descriptor, accessor);
		}
		if (propertyName.equals("visibleHasAddress")) {
			descriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			accessor = new AbstractGetSet<Integer>(descriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getVisibleHasAddress();
				}
			};
			return new SimpleProperty(this, descriptor, accessor);
		}
		if (propertyName.equals("visibleAddNumBySquare")) {
			descriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			accessor = new AbstractGetSet<Integer>(descriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getVisibleAddNumBySquare();
				}
			};
			return new SimpleProperty(this, descriptor, accessor);
		}
		// Reached for any name not listed in propertyNames, so a misspelled binding attribute gets
		// null here.
		return null;
	}

	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		// The model declares no list-valued properties, so there is never a data-set property to
		// build.
		return null;
	}

	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		// Each check builds a fresh descriptor and compares it by equality with the one the binder
		// passes in. Only the method name tells the eight handlers apart.
		if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceAddress"))) {
			return new Function() {
				@Override
				public Object call(Object... parameters) {
					presentationModel.onLayoutClickServiceAddress();
					return null;
				}
			};
		}
		if (methodDescriptor.equals(createMethodDescriptor("onClickBack"))) {
			return new Function() {
				@Override
				public Object call(Object... parameters) {
					presentationModel.onClickBack();
					return null;
				}
			};
		}
		if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickChoicePacket"))) {
			return new Function() {
				@Override
				public Object call(Object... parameters) {
					presentationModel.onLayoutClickChoicePacket();
					return null;
				}
			};
		}
		if (methodDescriptor.equals(createMethodDescriptor("onBtnClickShowServiceDetail"))) {
			return new Function() {
				@Override
				public Object call(Object... parameters) {
					presentationModel.onBtnClickShowServiceDetail();
					return null;
				}
			};
		}
		// refreshPackageListData is exposed as an event so a binding can trigger a refresh of
		// serviceItemContent, which in turn refreshes orderAmount.
		if (methodDescriptor.equals(createMethodDescriptor("refreshPackageListData"))) {
			return new Function() {
				@Override
				public Object call(Object... parameters) {
					presentationModel.refreshPackageListData();
					return null;
				}
			};
		}
		if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceNote"))) {
			return new Function() {
				@Override
				public Object call(Object... parameters) {
					presentationModel.onLayoutClickServiceNote();
					return null;
				}
			};
		}
		// The commit handler returns early inside the model while no package item has been
		// selected.
		if (methodDescriptor.equals(createMethodDescriptor("onButtonClickCommitOrder"))) {
			return new Function() {
				@Override
				public Object call(Object... parameters) {
					presentationModel.onButtonClickCommitOrder();
					return null;
				}
			};
		}
		if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceTime"))) {
			return new Function() {
				@Override
				public Object call(Object... parameters) {
					presentationModel.onLayoutClickServiceTime();
					return null;
				}
			};
		}
		// Reached only for a descriptor that matches none of the eight names in eventMethods.
		return null;
	}
}
