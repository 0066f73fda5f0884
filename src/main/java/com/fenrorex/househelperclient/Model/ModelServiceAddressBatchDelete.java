/*
 * Shares one instance through getInstance. On each response it posts a parameterless
 * EventBatchDeleteServiceAddress without reading the entity.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Entity.Entity;
import com.fenrorex.househelperclient.Event.EventServiceAddress;

import de.greenrobot.event.EventBus;

public class ModelServiceAddressBatchDelete extends ModelEntity {

    private static ModelServiceAddressBatchDelete instance = null;

    public ModelServiceAddressBatchDelete() {}

    public static ModelServiceAddressBatchDelete getInstance() {
        if (instance == null) {
            instance = new ModelServiceAddressBatchDelete();
        }
        return instance;
    }

    @Override
    public void onData(Entity entity) {
        // The errorCode is not passed on here, unlike the edit model, so success and failure post
        // the same event.
        EventBus.getDefault().post(new EventServiceAddress.EventBatchDeleteServiceAddress());
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }
}
