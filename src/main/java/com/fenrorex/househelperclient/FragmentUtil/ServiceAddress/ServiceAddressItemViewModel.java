/*
 * Row presentation model for one entry of the service-address list. RoboBinding calls updateData
 * with that row's ServiceAddressData before any getter reads it. The checkbox is shown only in
 * edit mode and otherwise uses GONE, so it takes no space in the row. The address line joins
 * address and houseCode with no separator. The default-address flag is handed to the binding as a
 * Boolean.
 */
package com.fenrorex.househelperclient.FragmentUtil.ServiceAddress;

import android.view.View;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

public class ServiceAddressItemViewModel implements ItemPresentationModel<ServiceAddressListViewModel.ServiceAddressData> {

    private ServiceAddressListViewModel.ServiceAddressData serviceAddressData;

    public Integer getCheckboxVisibility() {
        if (serviceAddressData.isEdit) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    public Boolean getCheckboxChecked() {
        return serviceAddressData.isChecked;
    }

    public String getContactNameText() {
        return serviceAddressData.serviceAddressItem.contactName;
    }

    public String getContactPhoneText() {
        return serviceAddressData.serviceAddressItem.contactPhone;
    }

    public String getServiceAddressText() {
        return serviceAddressData.serviceAddressItem.address + serviceAddressData.serviceAddressItem.houseCode;
    }

    public Boolean getDefaultAddressVisibility() {
        return serviceAddressData.serviceAddressItem.isDefaultAddress;
    }

    @Override
    public void updateData(ServiceAddressListViewModel.ServiceAddressData serviceAddressData, ItemContext itemContext) {
        this.serviceAddressData = serviceAddressData;
    }
}
