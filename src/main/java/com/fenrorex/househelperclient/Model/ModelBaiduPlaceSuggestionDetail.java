/*
 * Forwards place suggestion detail entities from the ModelProtocol callback to the default
 * EventBus unchanged, through one eagerly created instance returned by getInstance. onError is
 * empty, so a failed request posts no event and subscribers for the detail type receive nothing.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityBaiduPlaceSuggestionDetail;

import de.greenrobot.event.EventBus;

public class ModelBaiduPlaceSuggestionDetail extends ModelProtocol<EntityBaiduPlaceSuggestionDetail> {
    private static ModelBaiduPlaceSuggestionDetail sInstance = new ModelBaiduPlaceSuggestionDetail();
    public static ModelBaiduPlaceSuggestionDetail getInstance() {
        return sInstance;
    }

    @Override
    public void onData(EntityBaiduPlaceSuggestionDetail entityBaiduPlaceSuggestionDetail) {
        EventBus.getDefault().post(entityBaiduPlaceSuggestionDetail);
    }

    @Override
    public void onError(ErrorInfo error) {

    }
}
