/*
 * Holds the place item for one list row and exposes its name and a combined address string for
 * binding.
 */
package com.fenrorex.househelperclient.FragmentUtil.ServiceAddress;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

public class SuggestionPlaceItemViewModel implements ItemPresentationModel<ServiceAddressDetailViewModel.PlaceDetailItem> {

    /**
     * This stays null until updateData runs, and either getter throws NullPointerException before
     * then.
     */
    private ServiceAddressDetailViewModel.PlaceDetailItem detailItem;

    public String getPlaceNameText() {
        return detailItem.name;
    }

    public String getPlaceAddressText() {
        // Address "A" with district "B" yields "A|B". A null part prints as the text "null".
        return detailItem.address + "|" + detailItem.district;
    }

    @Override
    public void updateData(ServiceAddressDetailViewModel.PlaceDetailItem data, ItemContext itemContext) {
        detailItem = data;
    }
}
