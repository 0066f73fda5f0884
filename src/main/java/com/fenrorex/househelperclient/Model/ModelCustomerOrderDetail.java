/*
 * Hands each customer order detail entity from the ModelProtocol callback straight to the default
 * EventBus; the empty onError means errors reach no subscriber.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityCustomerOrderDetail;

import de.greenrobot.event.EventBus;

public class ModelCustomerOrderDetail extends ModelProtocol<EntityCustomerOrderDetail> {
    @Override
    public void onData(EntityCustomerOrderDetail entityCustomerOrderDetail) {

        EventBus.getDefault().post(entityCustomerOrderDetail);
    }

    @Override
    public void onError(ErrorInfo error) {

    }
}
