/*
 * Handles the first registration step by posting its reply, typed as the nested
 * EntityLogin.EntityRegisterFirstStep, unchanged on the default EventBus to subscribers of that
 * nested type.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityLogin;

import de.greenrobot.event.EventBus;

public class ModelRegisterFirst extends ModelProtocol<EntityLogin.EntityRegisterFirstStep> {

    @Override public void onData(EntityLogin.EntityRegisterFirstStep entity) {
        EventBus.getDefault().post(entity);
    }

    @Override public void onError(ErrorInfo errorInfo) {

    }
}
