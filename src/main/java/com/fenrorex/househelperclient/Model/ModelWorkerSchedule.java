/*
 * Receives worker-schedule results through the ModelProtocol callbacks and posts each successful
 * EntityWorkerSchedule to the default EventBus; errors post no event.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityWorkerSchedule;

import de.greenrobot.event.EventBus;

public class ModelWorkerSchedule extends ModelProtocol<EntityWorkerSchedule> {

    @Override
    public void onData(EntityWorkerSchedule data) {
        EventBus.getDefault().post(data);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }
}
