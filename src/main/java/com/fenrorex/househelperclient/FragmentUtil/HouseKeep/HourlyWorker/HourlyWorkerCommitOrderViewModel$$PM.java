package com.fenrorex.househelperclient.FragmentUtil.HouseKeep.HourlyWorker;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.fenrorex.househelperclient.FragmentUtil.HouseKeep.HourlyWorker.HourlyWorkerPriceItem.HourlyWorkerItemViewModel;
import com.fenrorex.househelperclient.FragmentUtil.HouseKeep.HourlyWorker.HourlyWorkerPriceItem.HourlyWorkerItemViewModel$$IPM;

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
import org.robobinding.widget.adapterview.ItemClickEvent;

/**@generated */
public class HourlyWorkerCommitOrderViewModel$$PM extends AbstractPresentationModelObject {
	final HourlyWorkerCommitOrderViewModel presentationModel;
	
	public HourlyWorkerCommitOrderViewModel$$PM(HourlyWorkerCommitOrderViewModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}
	
	@Override
	public Set<String> propertyNames() {
		return Sets.newHashSet("enableAddButton", "enableMinusButton", "orderAmount", "serviceAddress", "serviceNote", "serviceTele", "serviceTimeClock", "serviceTimeDate", "serviceTimeWeek", "servicenumByButton", "servicenumTitleByButton", "textPriceHourlyWorkerDesciption", "title", "visibleAddNumByButton", "visibleHasAddress", "visibleHasTime", "visibleUnHasAddress", "visibleUnHasTime");
	}
	
	@Override
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet("priceList");
	}
	
	@Override
	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(createMethodDescriptor("refreshServiceNum"), createMethodDescriptor("refreshPriceList"), createMethodDescriptor("onLayoutClickServiceAddress"), createMethodDescriptor("onButtonClickCommitOrder"), createMethodDescriptor("onBtnClickHourlyWorkerDetail"), createMethodDescriptor("itemClickPriceHourlyWorker", ItemClickEvent.class), createMethodDescriptor("onLayoutClickServiceTime"), createMethodDescriptor("onBtnClickAdd"), createMethodDescriptor("onClickBack"), createMethodDescriptor("onLayoutClickServiceNote"), createMethodDescriptor("onBtnClickMinus"));
	}
	
	@Override
	public Map<String, Set<String>> propertyDependencies() {
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		return dependencies;
	}
	
	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		if (propertyName.equals("orderAmount")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
			@Override
			public String getValue() {
				return presentationModel.getOrderAmount();
			}
			
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("textPriceHourlyWorkerDesciption")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
			@Override
			public String getValue() {
				return presentationModel.getTextPriceHourlyWorkerDesciption();
			}
			
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("servicenumTitleByButton")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
			@Override
			public String getValue() {
				return presentationModel.getServicenumTitleByButton();
			}
			
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("visibleAddNumByButton")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
			@Override
			public Integer getValue() {
				return presentationModel.getVisibleAddNumByButton();
			}
			
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("serviceTimeWeek")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
			@Override
			public String getValue() {
				return presentationModel.getServiceTimeWeek();
			}
			
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("serviceTimeClock")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
			@Override
			public String getValue() {
				return presentationModel.getServiceTimeClock();
			}
			
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("serviceAddress")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
			@Override
			public String getValue() {
				return presentationModel.getServiceAddress();
			}
			
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("enableMinusButton")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
			@Override
			public Boolean getValue() {
				return presentationModel.getEnableMinusButton();
			}
			
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("serviceTimeDate")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
			@Override
			public String getValue() {
				return presentationModel.getServiceTimeDate();
			}
			
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("visibleUnHasAddress")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
			@Override
			public Integer getValue() {
				return presentationModel.getVisibleUnHasAddress();
			}
			
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("serviceTele")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
			@Override
			public String getValue() {
				return presentationModel.getServiceTele();
			}
			
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("visibleUnHasTime")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
			@Override
			public Integer getValue() {
				return presentationModel.getVisibleUnHasTime();
			}
			
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("visibleHasAddress")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
			@Override
			public Integer getValue() {
				return presentationModel.getVisibleHasAddress();
			}
			
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("title")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
			@Override
			public String getValue() {
				return presentationModel.getTitle();
			}
			
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("enableAddButton")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
			@Override
			public Boolean getValue() {
				return presentationModel.getEnableAddButton();
			}
			
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("servicenumByButton")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
			@Override
			public String getValue() {
				return presentationModel.getServicenumByButton();
			}
			
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("serviceNote")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
			@Override
			public String getValue() {
				return presentationModel.getServiceNote();
			}
			
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("visibleHasTime")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, propertyName, true, false);
			AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
			@Override
			public Integer getValue() {
				return presentationModel.getVisibleHasTime();
			}
			
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		} else {
			return null;
		}
	}
	
	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		if (propertyName.equals("priceList")) {
			PropertyDescriptor propertyDescriptor = createDataSetPropertyDescriptor(List.class, propertyName);
			AbstractGetSet<?> getSet = new AbstractGetSet<List>(propertyDescriptor) {
			@Override
			public List getValue() {
				return presentationModel.getPriceList();
			}
			
			};
			RefreshableItemPresentationModelFactory itemPresentationModelfactory = new RefreshableItemPresentationModelFactory() {
			@Override
			public RefreshableItemPresentationModel create(int itemViewType) {
				return new HourlyWorkerItemViewModel$$IPM(new HourlyWorkerItemViewModel());
			}
			
			};
			return new DataSetProperty(this, propertyDescriptor, new ListDataSet(itemPresentationModelfactory, getSet), org.robobinding.annotation.PreInitializingViews.DEFAULT);
		} else {
			return null;
		}
	}
	
	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		if (methodDescriptor.equals(createMethodDescriptor("refreshServiceNum"))) {
			return new Function() {
				@Override
				public Object call(Object... arguments) {
					presentationModel.refreshServiceNum();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("refreshPriceList"))) {
			return new Function() {
				@Override
				public Object call(Object... arguments) {
					presentationModel.refreshPriceList();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceAddress"))) {
			return new Function() {
				@Override
				public Object call(Object... arguments) {
					presentationModel.onLayoutClickServiceAddress();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("onButtonClickCommitOrder"))) {
			return new Function() {
				@Override
				public Object call(Object... arguments) {
					presentationModel.onButtonClickCommitOrder();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("onBtnClickHourlyWorkerDetail"))) {
			return new Function() {
				@Override
				public Object call(Object... arguments) {
					presentationModel.onBtnClickHourlyWorkerDetail();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("itemClickPriceHourlyWorker", ItemClickEvent.class))) {
			return new Function() {
				@Override
				public Object call(Object... arguments) {
					presentationModel.itemClickPriceHourlyWorker((ItemClickEvent) arguments[0]);
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceTime"))) {
			return new Function() {
				@Override
				public Object call(Object... arguments) {
					presentationModel.onLayoutClickServiceTime();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("onBtnClickAdd"))) {
			return new Function() {
				@Override
				public Object call(Object... arguments) {
					presentationModel.onBtnClickAdd();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("onClickBack"))) {
			return new Function() {
				@Override
				public Object call(Object... arguments) {
					presentationModel.onClickBack();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("onLayoutClickServiceNote"))) {
			return new Function() {
				@Override
				public Object call(Object... arguments) {
					presentationModel.onLayoutClickServiceNote();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("onBtnClickMinus"))) {
			return new Function() {
				@Override
				public Object call(Object... arguments) {
					presentationModel.onBtnClickMinus();
					return null;
				}
			};
		} else {
			return null;
		}
	}
}
