/*
 * Exposes ServiceAddressListViewModel to RoboBinding. It declares the bindable property, data-set
 * and event names, then builds on request, by name, a read-only property, the list data set or a
 * callable function that forwards to the wrapped model. Each getter and function calls the
 * matching model method, so the binder reads values fresh from the model each time it asks. No
 * property dependencies are declared, so the model must fire a change for each property it alters,
 * as its click handlers do. The names here must match the model's getter and method names exactly.
 */
package com.fenrorex.househelperclient.FragmentUtil.ServiceAddress;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.fenrorex.househelperclient.Event.EventServiceAddress;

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

public class ServiceAddressListViewModel$$PM extends AbstractPresentationModelObject
{
   /**
    * The wrapped model; every getter, factory and function below delegates to it.
    */
   final ServiceAddressListViewModel presentationModel;

   public ServiceAddressListViewModel$$PM(ServiceAddressListViewModel presentationModel)
   {
      super(presentationModel);

      this.presentationModel = presentationModel;
   }

   @Override
   public Set<String> propertyNames() {
      return Sets.newHashSet(
         "addServiceAddressVisibility",
         "checkAllText",
         "checkAllVisibility",
         "delServiceAddressEnabled",
         "delServiceAddressVisibility",
         "editText",
         "editVisibility",
         "goBackVisibility"
      );
   }

   @Override
   public Set<String> dataSetPropertyNames() {
      // The only list-valued property, served by tryToCreateDataSetProperty.
      return Sets.newHashSet(
         "serviceAddressList"
      );
   }

   @Override
   public Set<MethodDescriptor> eventMethods() {
      return Sets.newHashSet(
         createMethodDescriptor("onEditClick"),
         createMethodDescriptor("onServiceAddressListClick", ItemClickEvent.class),
         createMethodDescriptor("requestBatchDeleteServiceAddress", List.class),
         createMethodDescriptor("onCheckAllClick"),
         createMethodDescriptor("onEvent", EventServiceAddress.EventBatchDeleteServiceAddress.class),
         createMethodDescriptor("onDelServiceAddressClick"),
         createMethodDescriptor("requestData"),
         createMethodDescriptor("onGoBackClick"),
         createMethodDescriptor("onAddServiceAddressClick")
      );
   }

   @Override
   public Map<String, Set<String>> propertyDependencies() {
      // Left empty, so a change to one property never refreshes another; the model names each
      // changed property itself.
      Map<String, Set<String>> dependencies = Maps.newHashMap();
      return dependencies;
   }

   @Override
   public SimpleProperty tryToCreateProperty(final String name) {
      if (name.equals("addServiceAddressVisibility")) {
         // Declared readable and not writable, so an AbstractGetSet with only getValue is enough.
         PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, name, true, false);
         AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(descriptor) {
            @Override
            public Integer getValue() {
               // Returns one of the View visibility constants chosen by the model, boxed as
               // Integer.
               return presentationModel.getAddServiceAddressVisibility();
            }
         };

         return new SimpleProperty(this, descriptor, getSet);
      }
      else if (name.equals("checkAllText")) {
         PropertyDescriptor descriptor = createPropertyDescriptor(String.class, name, true, false);
         AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
            @Override
            public String getValue() {
               // Returns one of two labels, depending on the model's check-all flag.
               return presentationModel.getCheckAllText();
            }
         };

         return new SimpleProperty(this, descriptor, getSet);
      }
      else if (name.equals("delServiceAddressEnabled")) {
         PropertyDescriptor descriptor = createPropertyDescriptor(Boolean.class, name, true, false);
         AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(descriptor) {
            @Override
            public Boolean getValue() {
               // Recomputed on each read by scanning the rows for a checked one.
               return presentationModel.getDelServiceAddressEnabled();
            }
         };

         return new SimpleProperty(this, descriptor, getSet);
      }
      else if (name.equals("delServiceAddressVisibility")) {
         PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, name, true, false);
         AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(descriptor) {
            @Override
            public Integer getValue() {
               return presentationModel.getDelServiceAddressVisibility();
            }
         };

         return new SimpleProperty(this, descriptor, getSet);
      }
      else if (name.equals("editText")) {
         PropertyDescriptor descriptor = createPropertyDescriptor(String.class, name, true, false);
         AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
            @Override
            public String getValue() {
               return presentationModel.getEditText();
            }
         };

         return new SimpleProperty(this, descriptor, getSet);
      }
      else if (name.equals("editVisibility")) {
         PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, name, true, false);
         AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(descriptor) {
            @Override
            public Integer getValue() {
               return presentationModel.getEditVisibility();
            }
         };

         return new SimpleProperty(this, descriptor, getSet);
      }
      else if (name.equals("goBackVisibility")) {
         PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, name, true, false);
         AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(descriptor) {
            @Override
            public Integer getValue() {
               return presentationModel.getGoBackVisibility();
            }
         };

         return new SimpleProperty(this, descriptor, getSet);
      }
      else if (name.equals("checkAllVisibility")) {
         PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, name, true, false);
         AbstractGetSet<?> getSet = new AbstractGetSet<Integer>(descriptor) {
            @Override
            public Integer getValue() {
               return presentationModel.getCheckAllVisibility();
            }
         };

         return new SimpleProperty(this, descriptor, getSet);
      }
      // Null tells the caller that no simple property with this name exists here.
      return null;
   }

   @Override
   public DataSetProperty tryToCreateDataSetProperty(final String name) {
      if (name.equals("serviceAddressList")) {
         // Declared with the raw List type; its elements are the model's ServiceAddressData rows.
         PropertyDescriptor descriptor = createDataSetPropertyDescriptor(List.class, name);
         AbstractGetSet<?> getSet = new AbstractGetSet<List>(descriptor) {
            @Override
            public List getValue() {
               return presentationModel.getServiceAddressList();
            }
         };

         // Builds one item model per row; itemViewType is ignored because every row uses the same
         // item view model.
         RefreshableItemPresentationModelFactory factory = new RefreshableItemPresentationModelFactory() {
            @Override
            public RefreshableItemPresentationModel create(int itemViewType) {
               // Each item model from the model's factory method is wrapped in its generated
               // ServiceAddressItemViewModel$$IPM adapter.
               return new ServiceAddressItemViewModel$$IPM(presentationModel.createServiceAddressItemViewModel());
            }
         };

         // ListDataSet reads the list through getSet, so the rows shown follow the model's list
         // contents when the property is refreshed.
         return new DataSetProperty(this, descriptor, new ListDataSet(factory, getSet), org.robobinding.annotation.PreInitializingViews.DEFAULT);
      }
      return null;
   }

   @Override
   public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
      // A descriptor holds the method name and parameter types, so a request matches a branch only
      // when both agree.
      if (methodDescriptor.equals(createMethodDescriptor("onEditClick"))) {
         return new Function() {
            @Override
            public Object call(Object... args) {
               presentationModel.onEditClick();
               return null;
            }
         };
      }
      else if (methodDescriptor.equals(createMethodDescriptor("onServiceAddressListClick", ItemClickEvent.class))) {
         return new Function() {
            @Override
            public Object call(Object... args) {
               // The binder passes the clicked item's ItemClickEvent as the single argument.
               presentationModel.onServiceAddressListClick((ItemClickEvent)args[0]);
               return null;
            }
         };
      }
      else if (methodDescriptor.equals(createMethodDescriptor("requestBatchDeleteServiceAddress", List.class))) {
         return new Function() {
            @Override
            public Object call(Object... args) {
               // Passed on as a raw List; the model treats its elements as the id strings to
               // delete.
               presentationModel.requestBatchDeleteServiceAddress((List)args[0]);
               return null;
            }
         };
      }
      else if (methodDescriptor.equals(createMethodDescriptor("onCheckAllClick"))) {
         return new Function() {
            @Override
            public Object call(Object... args) {
               presentationModel.onCheckAllClick();
               return null;
            }
         };
      }
      else if (methodDescriptor.equals(createMethodDescriptor("onEvent", EventServiceAddress.EventBatchDeleteServiceAddress.class))) {
         return new Function() {
            @Override
            public Object call(Object... args) {
               // Lets the batch-delete completion event also be called through the binder, with
               // the event as the only argument.
               presentationModel.onEvent((EventServiceAddress.EventBatchDeleteServiceAddress)args[0]);
               return null;
            }
         };
      }
      else if (methodDescriptor.equals(createMethodDescriptor("onDelServiceAddressClick"))) {
         return new Function() {
            @Override
            public Object call(Object... args) {
               presentationModel.onDelServiceAddressClick();
               return null;
            }
         };
      }
      else if (methodDescriptor.equals(createMethodDescriptor("requestData"))) {
         return new Function() {
            @Override
            public Object call(Object... args) {
               presentationModel.requestData();
               return null;
            }
         };
      }
      else if (methodDescriptor.equals(createMethodDescriptor("onGoBackClick"))) {
         return new Function() {
            @Override
            public Object call(Object... args) {
               presentationModel.onGoBackClick();
               return null;
            }
         };
      }
      else if (methodDescriptor.equals(createMethodDescriptor("onAddServiceAddressClick"))) {
         return new Function() {
            @Override
            public Object call(Object... args) {
               presentationModel.onAddServiceAddressClick();
               return null;
            }
         };
      }
      // Null when the descriptor matches none of the declared event methods.
      return null;
   }
}
