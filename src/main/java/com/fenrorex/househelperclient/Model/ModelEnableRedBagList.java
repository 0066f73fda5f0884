/*
 * Posts the received red bag list entity unchanged on the default EventBus, where subscribers of
 * that type pick it up; onError does nothing.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityEnbaleRedBagList;

import de.greenrobot.event.EventBus;

public class ModelEnableRedBagList extends ModelProtocol<EntityEnbaleRedBagList> {
    @Override
    public void onData(EntityEnbaleRedBagList entityEnbaleRedBagList) {
        EventBus.getDefault().post(entityEnbaleRedBagList);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }
}
