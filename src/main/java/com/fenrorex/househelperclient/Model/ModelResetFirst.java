/*
 * Handles the first password reset step by posting its reply, an EntityLogin.EntityResetFirstStep,
 * as is on the default EventBus so subscribers of that nested type receive it.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityLogin;

import de.greenrobot.event.EventBus;

public class ModelResetFirst extends ModelProtocol<EntityLogin.EntityResetFirstStep> {

    @Override public void onData(EntityLogin.EntityResetFirstStep entityResetFirstStep) {
        EventBus.getDefault().post(entityResetFirstStep);
    }

    @Override public void onError(ErrorInfo errorInfo) {

    }
}
