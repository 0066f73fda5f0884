/*
 * Adapts ServiceAddressModifyViewModel to RoboBinding's presentation-model contract so that views
 * can bind to it by name. The sets returned by propertyNames and eventMethods advertise what is
 * bindable. tryToCreateProperty and tryToCreateFunction turn each of those names into a
 * getter/setter wrapper or a callable Function, and each one forwards to the wrapped model. No
 * data-set properties or property dependencies are declared, so views are refreshed only when the
 * model fires a change itself. A name must be spelled the same way in the advertised set, in the
 * create method and on the model.
 */
package com.fenrorex.househelperclient.FragmentUtil.ServiceAddress;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.fenrorex.househelperclient.Entity.EntityServiceAddress;
import com.fenrorex.househelperclient.Event.EventServiceAddress;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class ServiceAddressModifyViewModel$$PM
  extends AbstractPresentationModelObject
{
  /**
   * The wrapped model. Every property accessor and every function below reads from, writes to or
   * calls this instance.
   */
  final ServiceAddressModifyViewModel presentationModel;
  
  public ServiceAddressModifyViewModel$$PM(ServiceAddressModifyViewModel presentationModel)
  {
    super(presentationModel);
    this.presentationModel = presentationModel;
  }
  
  @Override
  public Set<String> propertyNames()
  {
    // Each name here needs a matching branch in tryToCreateProperty. A listed name with no branch
    // would come back as a null property.
    return Sets.newHashSet(new String[] { "areaText", "contactNameText", "contactPhoneText", "detailCustomText", "detailText", "isDefaultText", "serviceAddressItem", "titleText" });
  }
  
  @Override
  public Set<String> dataSetPropertyNames()
  {
    // Empty, which is consistent with tryToCreateDataSetProperty always returning null.
    return Sets.newHashSet();
  }
  
  @Override
  public Set<MethodDescriptor> eventMethods()
  {
    // A descriptor is a method name plus its parameter types. onEvent is listed with the
    // EventEditServiceAddress parameter, so only that overload of the model's onEvent is bindable.
    return Sets.newHashSet(new MethodDescriptor[] { createMethodDescriptor("requestSaveServiceAddress", new Class[0]), createMethodDescriptor("onAreaClick", new Class[0]), createMethodDescriptor("onEvent", new Class[] { EventServiceAddress.EventEditServiceAddress.class }), createMethodDescriptor("requestAreaData", new Class[0]), createMethodDescriptor("onGoBackClick", new Class[0]), createMethodDescriptor("onIsDefaultClick", new Class[0]), createMethodDescriptor("onDetailClick", new Class[0]), createMethodDescriptor("onSaveClick", new Class[0]) });
  }
  
  @Override
  public Map<String, Set<String>> propertyDependencies()
  {
    // Left empty, so no property is re-read automatically when another one changes. The model
    // fires each dependent name itself; for example, setServiceAddressItem fires both detailText
    // and areaText.
    Map<String, Set<String>> dependencies = Maps.newHashMap();
    return dependencies;
  }
  
  @Override
  public SimpleProperty tryToCreateProperty(final String propertyName)
  {
    // Stays null when the name matches no branch, and that null is what the method returns.
    SimpleProperty property = null;
    if (propertyName.equals("detailText"))
    {
      // The flags mark the property readable but not writable. Only getValue is overridden, so the
      // view can display this value but cannot push edits back. The same holds for areaText,
      // isDefaultText and titleText.
      PropertyDescriptor typedPropertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
      AbstractGetSet<?> typedAbstractGetSet = new AbstractGetSet<String>(typedPropertyDescriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getDetailText();
        }
      };
      property = new SimpleProperty(this, typedPropertyDescriptor, typedAbstractGetSet);
    }
    else if (propertyName.equals("areaText"))
    {
      PropertyDescriptor typedPropertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
      AbstractGetSet<?> typedAbstractGetSet = new AbstractGetSet<String>(typedPropertyDescriptor)
      {
        @Override
        public String getValue()
        {
          // Reading this property is not passive: when the item's city code differs from the last
          // one seen, the model clears the address, house code and coordinates and fires
          // detailText and detailCustomText.
          return presentationModel.getAreaText();
        }
      };
      property = new SimpleProperty(this, typedPropertyDescriptor, typedAbstractGetSet);
    }
    else if (propertyName.equals("isDefaultText"))
    {
      PropertyDescriptor typedPropertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
      AbstractGetSet<?> typedAbstractGetSet = new AbstractGetSet<String>(typedPropertyDescriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getIsDefaultText();
        }
      };
      property = new SimpleProperty(this, typedPropertyDescriptor, typedAbstractGetSet);
    }
    else if (propertyName.equals("titleText"))
    {
      PropertyDescriptor typedPropertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
      AbstractGetSet<?> typedAbstractGetSet = new AbstractGetSet<String>(typedPropertyDescriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getTitleText();
        }
      };
      property = new SimpleProperty(this, typedPropertyDescriptor, typedAbstractGetSet);
    }
    else if (propertyName.equals("contactPhoneText"))
    {
      // Readable and writable. This branch and the three after it override setValue, so user edits
      // flow straight into the model's serviceAddressItem fields.
      PropertyDescriptor typedPropertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet<?> typedAbstractGetSet = new AbstractGetSet<String>(typedPropertyDescriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getContactPhoneText();
        }
        
        @Override
        public void setValue(String newValue)
        {
          // Stored exactly as typed. Trimming happens only when a save passes validation in
          // onSaveClick.
          presentationModel.setContactPhoneText(newValue);
        }
      };
      property = new SimpleProperty(this, typedPropertyDescriptor, typedAbstractGetSet);
    }
    else if (propertyName.equals("contactNameText"))
    {
      PropertyDescriptor typedPropertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet<?> typedAbstractGetSet = new AbstractGetSet<String>(typedPropertyDescriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getContactNameText();
        }
        
        @Override
        public void setValue(String newValue)
        {
          presentationModel.setContactNameText(newValue);
        }
      };
      property = new SimpleProperty(this, typedPropertyDescriptor, typedAbstractGetSet);
    }
    else if (propertyName.equals("serviceAddressItem"))
    {
      // Object-typed two-way property. Setting it replaces the whole item, and the model then
      // fires detailText and areaText.
      PropertyDescriptor typedPropertyDescriptor = createPropertyDescriptor(EntityServiceAddress.ServiceAddressItem.class, propertyName, true, true);
      AbstractGetSet<?> typedAbstractGetSet = new AbstractGetSet<EntityServiceAddress.ServiceAddressItem>(typedPropertyDescriptor)
      {
        @Override
        public EntityServiceAddress.ServiceAddressItem getValue()
        {
          return presentationModel.getServiceAddressItem();
        }
        
        @Override
        public void setValue(EntityServiceAddress.ServiceAddressItem newValue)
        {
          presentationModel.setServiceAddressItem(newValue);
        }
      };
      property = new SimpleProperty(this, typedPropertyDescriptor, typedAbstractGetSet);
    }
    else if (propertyName.equals("detailCustomText"))
    {
      PropertyDescriptor typedPropertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, true);
      AbstractGetSet<?> typedAbstractGetSet = new AbstractGetSet<String>(typedPropertyDescriptor)
      {
        @Override
        public String getValue()
        {
          return presentationModel.getDetailCustomText();
        }
        
        @Override
        public void setValue(String newValue)
        {
          presentationModel.setDetailCustomText(newValue);
        }
      };
      property = new SimpleProperty(this, typedPropertyDescriptor, typedAbstractGetSet);
    }
    return property;
  }
  
  @Override
  public DataSetProperty tryToCreateDataSetProperty(String propertyName)
  {
    return null;
  }
  
  @Override
  public Function tryToCreateFunction(MethodDescriptor methodDescriptor)
  {
    // Each branch builds a fresh descriptor and compares it by equality, so both the name and the
    // parameter types must match the requested descriptor.
    if (methodDescriptor.equals(createMethodDescriptor("requestSaveServiceAddress", new Class[0]))) {
      return new Function()
      {
        @Override
        public Object call(Object... args)
        {
          presentationModel.requestSaveServiceAddress();
          // The model's handlers are all void, so every function returns null.
          return null;
        }
      };
    } else if (methodDescriptor.equals(createMethodDescriptor("onAreaClick", new Class[0]))) {
      return new Function()
      {
        @Override
        public Object call(Object... args)
        {
          presentationModel.onAreaClick();
          return null;
        }
      };
    } else if (methodDescriptor.equals(createMethodDescriptor("onEvent", new Class[] { EventServiceAddress.EventEditServiceAddress.class }))) {
      return new Function()
      {
        @Override
        public Object call(Object... args)
        {
          // The first argument is cast to EventEditServiceAddress, so the caller must pass exactly
          // one argument of that type.
          presentationModel.onEvent((EventServiceAddress.EventEditServiceAddress)args[0]);
          return null;
        }
      };
    } else if (methodDescriptor.equals(createMethodDescriptor("requestAreaData", new Class[0]))) {
      return new Function()
      {
        @Override
        public Object call(Object... args)
        {
          presentationModel.requestAreaData();
          return null;
        }
      };
    } else if (methodDescriptor.equals(createMethodDescriptor("onGoBackClick", new Class[0]))) {
      return new Function()
      {
        @Override
        public Object call(Object... args)
        {
          presentationModel.onGoBackClick();
          return null;
        }
      };
    } else if (methodDescriptor.equals(createMethodDescriptor("onIsDefaultClick", new Class[0]))) {
      return new Function()
      {
        @Override
        public Object call(Object... args)
        {
          presentationModel.onIsDefaultClick();
          return null;
        }
      };
    } else if (methodDescriptor.equals(createMethodDescriptor("onDetailClick", new Class[0]))) {
      return new Function()
      {
        @Override
        public Object call(Object... args)
        {
          presentationModel.onDetailClick();
          return null;
        }
      };
    } else if (methodDescriptor.equals(createMethodDescriptor("onSaveClick", new Class[0]))) {
      return new Function()
      {
        @Override
        public Object call(Object... args)
        {
          presentationModel.onSaveClick();
          return null;
        }
      };
    } else {
      // An unrecognised descriptor yields no function.
      return null;
    }
  }
}
