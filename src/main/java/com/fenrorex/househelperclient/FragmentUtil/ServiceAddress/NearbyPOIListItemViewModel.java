/*
 * Formats one nearby place for a list row from the MapAddressData passed to updateData, which must
 * run before any getter.
 */
package com.fenrorex.househelperclient.FragmentUtil.ServiceAddress;

import android.graphics.Color;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

public class NearbyPOIListItemViewModel implements ItemPresentationModel<ServiceAddressManualSearchViewModel.MapAddressData> {
    private ServiceAddressManualSearchViewModel.MapAddressData mapAddressData;

    public String getPoiNameText() {
        // index is zero-based but is shown one-based, so index 2 with name X gives "3. X".
        return String.format("%d. %s", mapAddressData.index + 1, mapAddressData.name);
    }

    public Integer getPoiNameTextColor() {
        // Only the first entry, at index 0, is drawn in blue; every other entry is gray.
        return mapAddressData.index == 0 ? Color.rgb(0, 122, 255) : Color.GRAY;
    }

    public String getPoiAddressText() {
        return String.format("%s | %s", mapAddressData.address, mapAddressData.district);
    }

    @Override
    public void updateData(ServiceAddressManualSearchViewModel.MapAddressData bean, ItemContext itemContext) {
        mapAddressData = bean;
    }
}
