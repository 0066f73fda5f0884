package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntitySpecialServicePriceList2;

import de.greenrobot.event.EventBus;

/**
 * Posts the received entity itself on the default EventBus, so subscribers can match on
 * EntitySpecialServicePriceList2.
 */
public class ModelSpecialServicePriceList2 extends ModelProtocol<EntitySpecialServicePriceList2> {
    @Override
    public void onData(EntitySpecialServicePriceList2 entity) {
        EventBus.getDefault().post(entity);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }
}
