/*
 * Republishes each EntityPraiseWorker response on the default EventBus without inspecting it.
 * Subscribers registered for that entity type decide what the reply means.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityPraiseWorker;

import de.greenrobot.event.EventBus;

public class ModelPraiseWorker extends ModelProtocol<EntityPraiseWorker> {

    @Override
    public void onData(EntityPraiseWorker entity) {
        EventBus.getDefault().post(entity);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }
}
