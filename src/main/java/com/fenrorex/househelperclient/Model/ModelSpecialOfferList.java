package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntitySepcialOfferList;
import com.fenrorex.househelperclient.Event.HHEventSpecialOfferList;

import de.greenrobot.event.EventBus;

/**
 * Wraps the special offer response in a GetSpecialOfferListEvent. The success flag is true only
 * when errorCode is exactly "0".
 */
public class ModelSpecialOfferList extends ModelProtocol<EntitySepcialOfferList> {

    EntitySepcialOfferList entitySepcialOfferList;

    @Override
    public void onData(EntitySepcialOfferList entity) {
        // errorCode must be non-null. Both branches pass the entity and errorMsg, so subscribers
        // get them either way.
        if (entity.errorCode.equals("0")) {
            EventBus.getDefault().post(new HHEventSpecialOfferList.GetSpecialOfferListEvent(true,
                    entity.errorMsg, entity));
        } else {
            EventBus.getDefault()
                    .post(new HHEventSpecialOfferList.GetSpecialOfferListEvent(false, entity.errorMsg, entity));
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {

    }

}
