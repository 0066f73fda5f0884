/*
 * Holds the city shown in one list row. updateData stores the row's entity, and getTextCityName
 * reads its name field, so updateData must run first. The checked flag is always false.
 */
package com.fenrorex.househelperclient.FragmentUtil.ChoiceLocationCity.LocationCityItem;

import com.fenrorex.househelperclient.Entity.EntityServiceCity;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

/**
 * 服务城市item页面PM
 */
public class LocationCityItemViewModel implements ItemPresentationModel<EntityServiceCity.ServiceCityItem> {
  private EntityServiceCity.ServiceCityItem item;
  
  public String getTextCityName() {
    return item.name;
  }
  
  public Boolean getCheckedChoiceCity() {
    return false;
  }
  
  @Override
  public void updateData(EntityServiceCity.ServiceCityItem entityServiceCity,
      ItemContext itemContext) {
    item = entityServiceCity;
  }
}
