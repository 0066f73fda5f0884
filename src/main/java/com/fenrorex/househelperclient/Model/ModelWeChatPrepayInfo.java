package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityWeChatPrepayInfo;

import de.greenrobot.event.EventBus;

/**
 * Posts the received entity itself on the default EventBus, so subscribers listen for
 * EntityWeChatPrepayInfo.
 */
public class ModelWeChatPrepayInfo extends ModelProtocol<EntityWeChatPrepayInfo> {
    public void onData(EntityWeChatPrepayInfo entityWeChatPrepayInfo) {

        EventBus.getDefault().post(entityWeChatPrepayInfo);
    }

    public void onError(ErrorInfo errorInfo) {

    }
}
