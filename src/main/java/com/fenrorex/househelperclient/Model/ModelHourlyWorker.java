/*
 * Implements both ModelProtocol callbacks with empty bodies, so an hourly worker entity or error
 * passed in is neither stored nor posted by this class.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityHourlyWorker;

public class ModelHourlyWorker extends ModelProtocol<EntityHourlyWorker>{
    private EntityHourlyWorker entityHourlyWorker;

    @Override
    public void onData(EntityHourlyWorker entityHourlyWorker) {

    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }
}
