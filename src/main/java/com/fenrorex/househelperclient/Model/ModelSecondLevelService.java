/*
 * Posts each EntitySecondLevelService response unchanged on the default EventBus. Subscribers
 * listen for that entity class and do any error checking themselves.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntitySecondLevelService;

import de.greenrobot.event.EventBus;

public class ModelSecondLevelService extends ModelProtocol<EntitySecondLevelService> {

    @Override
    public void onData(EntitySecondLevelService entity) {

        EventBus.getDefault().post(entity);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }
}
