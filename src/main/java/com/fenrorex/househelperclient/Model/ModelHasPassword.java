/*
 * Forwards the has-password entity from onData to the default EventBus as received; onError is
 * empty, so errors post nothing.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityHasPassword;

import de.greenrobot.event.EventBus;

public class ModelHasPassword extends ModelProtocol<EntityHasPassword> {
    @Override
    public void onData(EntityHasPassword entityHasPassword) {
        EventBus.getDefault().post(entityHasPassword);
    }

    @Override
    public void onError(ErrorInfo error) {

    }
}
