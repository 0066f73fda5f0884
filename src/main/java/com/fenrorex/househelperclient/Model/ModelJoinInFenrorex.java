package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityJoinInFenrorex;

import de.greenrobot.event.EventBus;

/**
 * Posts the received entity itself on the default EventBus, so subscribers listen for
 * EntityJoinInFenrorex.
 */
public class ModelJoinInFenrorex extends ModelProtocol<EntityJoinInFenrorex> {

    @Override
    public void onData(EntityJoinInFenrorex entity) {
        EventBus.getDefault().post(entity);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }
}
