/*
 * Relays each floor price list entity from onData to the default EventBus unchanged; the empty
 * onError means failures post no event.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityFloorPriceList;

import de.greenrobot.event.EventBus;

public class ModelFloorPriceList extends ModelProtocol<EntityFloorPriceList> {
    @Override
    public void onData(EntityFloorPriceList entityFloorPriceList) {
        EventBus.getDefault().post(entityFloorPriceList);
    }

    @Override
    public void onError(ErrorInfo error) {

    }
}
