package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntitySetPassword;

import de.greenrobot.event.EventBus;

/**
 * Posts the received entity itself on the default EventBus, so subscribers match on
 * EntitySetPassword.
 */
public class ModelSetPassword extends ModelProtocol<EntitySetPassword> {

    @Override public void onData(EntitySetPassword entity) {
        EventBus.getDefault().post(entity);
    }

    @Override public void onError(ErrorInfo errorInfo) {

    }
}
