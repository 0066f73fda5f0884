/*
 * Posts each logout response unchanged on the default EventBus. No errorCode check happens here,
 * so subscribers to EntityLogout decide success themselves.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityLogout;

import de.greenrobot.event.EventBus;

public class ModelLogout extends ModelProtocol<EntityLogout> {

    @Override
    public void onData(EntityLogout entity) {
        EventBus.getDefault().post(entity);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }
}
