/*
 * Turns the hourly worker price list response into a GetHourlyWorkerPriceListEvent and posts it on
 * the default EventBus, with a success flag, the server message and the entity.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityHourlyWorkerPriceList;
import com.fenrorex.househelperclient.Event.HHEventHourlyWorkerPriceList;

import de.greenrobot.event.EventBus;

public class ModelHourlyWorkerPriceList extends ModelProtocol<EntityHourlyWorkerPriceList> {

    @Override
    public void onData(EntityHourlyWorkerPriceList entity) {
        // Only an errorCode of exactly "0" counts as success. Any other code still posts the same
        // event type with the flag set to false, so each onData call posts exactly one event.
        if (entity.errorCode.equals("0")) {
            EventBus.getDefault().post(new HHEventHourlyWorkerPriceList
                .GetHourlyWorkerPriceListEvent(true,
                    entity.errorMsg, entity));
        } else {
            EventBus.getDefault().post(new HHEventHourlyWorkerPriceList
                .GetHourlyWorkerPriceListEvent(false,
                    entity.errorMsg, entity));
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }

}
