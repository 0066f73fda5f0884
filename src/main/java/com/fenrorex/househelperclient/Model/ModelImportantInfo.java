/*
 * Posts each received EntityImportantInfo unchanged on the default EventBus, so subscribers
 * register for that entity type itself rather than for a wrapper event.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityImportantInfo;

import de.greenrobot.event.EventBus;

public class ModelImportantInfo extends ModelProtocol<EntityImportantInfo> {

    @Override public void onData(EntityImportantInfo entity) {
        EventBus.getDefault().post(entity);
    }

    @Override public void onError(ErrorInfo errorInfo) {

    }
}
