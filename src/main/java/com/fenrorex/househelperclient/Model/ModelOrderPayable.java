/*
 * Republishes each EntityOrderPayable response unchanged on the default EventBus. Any success
 * check is left to whichever subscriber registers for that entity type.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityOrderPayable;

import de.greenrobot.event.EventBus;

public class ModelOrderPayable extends ModelProtocol<EntityOrderPayable> {

    public void onData(EntityOrderPayable entityOrderPayable) {
        EventBus.getDefault().post(entityOrderPayable);
    }

    public void onError(ErrorInfo errorInfo) {

    }
}
