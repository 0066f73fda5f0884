/*
 * Relays the entity for a committed order from onData to the default EventBus as is; onError is
 * empty, so a failed commit posts no event.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityCommitOrder;

import de.greenrobot.event.EventBus;

public class ModelCommitOrder extends ModelProtocol<EntityCommitOrder> {
    @Override
    public void onData(EntityCommitOrder entityCommitOrder) {

        EventBus.getDefault().post(entityCommitOrder);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }
}
