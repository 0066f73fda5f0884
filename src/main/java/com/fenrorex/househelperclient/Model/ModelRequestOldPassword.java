/*
 * Forwards the EntityLogin.EntityOldPassword reply unchanged on the default EventBus. Subscribers
 * must register for that nested type, and any success check is theirs.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityLogin;

import de.greenrobot.event.EventBus;

public class ModelRequestOldPassword extends ModelProtocol<EntityLogin.EntityOldPassword> {

    @Override
    public void onData(EntityLogin.EntityOldPassword entity) {
        EventBus.getDefault().post(entity);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }

}
