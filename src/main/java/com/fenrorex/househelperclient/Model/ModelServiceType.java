package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityServiceType;

import de.greenrobot.event.EventBus;

/**
 * Posts the received entity itself on the default EventBus, so subscribers match on
 * EntityServiceType.
 */
public class ModelServiceType extends ModelProtocol<EntityServiceType> {

    @Override
    public void onData(EntityServiceType entity) {
        EventBus.getDefault().post(entity);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }

}
