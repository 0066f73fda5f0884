/*
 * Shares one instance through getInstance. On each response it posts an EventEditServiceAddress
 * that carries only the entity's errorCode, so subscribers judge success from that code alone.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Entity.Entity;
import com.fenrorex.househelperclient.Event.EventServiceAddress;

import de.greenrobot.event.EventBus;

public class ModelServiceAddressEdit extends ModelEntity {

    private static ModelServiceAddressEdit instance = null;

    public ModelServiceAddressEdit() {}

    public static ModelServiceAddressEdit getInstance() {
        if (instance == null) {
            instance = new ModelServiceAddressEdit();
        }
        return instance;
    }

    @Override
    public void onData(Entity entity) {
        EventBus.getDefault().post(new EventServiceAddress.EventEditServiceAddress(entity.errorCode));
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }
}
