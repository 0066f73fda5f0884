/*
 * Forwards each EntityPackageList response as is on the default EventBus. Subscribers listen for
 * the entity class directly, and any errorCode handling is theirs.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityPackageList;

import de.greenrobot.event.EventBus;

public class ModelPackageList extends ModelProtocol<EntityPackageList> {

    @Override
    public void onData(EntityPackageList entity) {
        EventBus.getDefault().post(entity);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }
}
