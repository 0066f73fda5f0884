/*
 * Posts each balance payment response unchanged on the default EventBus. Subscribers to
 * EntityPayBalance read the outcome from the entity, because nothing is checked here.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityPayBalance;

import de.greenrobot.event.EventBus;

public class ModelPayBalance extends ModelProtocol<EntityPayBalance> {
    public void onData(EntityPayBalance entityPayBalance) {

        EventBus.getDefault().post(entityPayBalance);
    }

    public void onError(ErrorInfo errorInfo) {

    }
}
