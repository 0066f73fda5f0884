package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntitySpecialServicePriceList1;

import de.greenrobot.event.EventBus;

/**
 * Posts the received entity itself on the default EventBus, so subscribers can match on
 * EntitySpecialServicePriceList1.
 */
public class ModelSpecialServicePriceList1 extends ModelProtocol<EntitySpecialServicePriceList1> {

    @Override
    public void onData(EntitySpecialServicePriceList1 entity) {
        EventBus.getDefault().post(entity);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }
}
