/*
 * Receives an account balance entity through the ModelProtocol callback and posts it unchanged on
 * the default EventBus to subscribers of that type; onError is empty, so errors post nothing.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityAccountBalance;

import de.greenrobot.event.EventBus;

public class ModelAccountBalance extends ModelProtocol<EntityAccountBalance>{

    @Override
    public void onData(EntityAccountBalance entityAccountBalance) {
        EventBus.getDefault().post(entityAccountBalance);
    }

    @Override
    public void onError(ErrorInfo error) {

    }
}
