/*
 * Holds the latest place suggestions in one eagerly created shared instance. Each onData clears
 * the list, keeps only items whose name, city, district, latitude and longitude are all non-empty,
 * then posts an event so subscribers can read the result through getPlaceSuggestionItemList.
 * onError does nothing, so the last list stays in place.
 */
package com.fenrorex.househelperclient.Model;

import com.fenrorex.househelperclient.Engine.ErrorInfo;
import com.fenrorex.househelperclient.Engine.ModelProtocol;
import com.fenrorex.househelperclient.Entity.EntityBaiduPlaceSuggestion;
import com.fenrorex.househelperclient.Event.EventServiceAddress;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ModelBaiduPlaceSuggestion extends ModelProtocol<EntityBaiduPlaceSuggestion> {
    private static ModelBaiduPlaceSuggestion instance = new ModelBaiduPlaceSuggestion();
    private List<EntityBaiduPlaceSuggestion.PlaceSuggestionItem> placeSuggestionItemList = new ArrayList<>();

    public static ModelBaiduPlaceSuggestion getInstance() {
        return instance;
    }

    @Override
    public void onData(EntityBaiduPlaceSuggestion entityBaiduPlaceSuggestion) {
        // Cleared before the null check, so a response with no item list still empties the old
        // results and still posts the event.
        placeSuggestionItemList.clear();
        if(entityBaiduPlaceSuggestion.placeSuggestionItemList != null) {
            for(EntityBaiduPlaceSuggestion.PlaceSuggestionItem item:entityBaiduPlaceSuggestion.placeSuggestionItemList) {
                if(item.name == null || item.name.equals("")) {
                    continue;
                }
                if(item.city == null || item.city.equals("")) {
                    continue;
                }
                if(item.district == null || item.district.equals("")) {
                    continue;
                }
                // locationItem itself is not checked, so each item must carry one before lat and
                // lng are read.
                if(item.locationItem.lat == null || item.locationItem.lat.equals("")) {
                    continue;
                }
                if(item.locationItem.lng == null || item.locationItem.lng.equals("")) {
                    continue;
                }

                placeSuggestionItemList.add(item);
            }
        }

        EventBus.getDefault().post(new EventServiceAddress.EventGetBaiduPlaceSuggestionList());
    }

    @Override
    public void onError(ErrorInfo error) {

    }

    /**
     * Returns the internal list itself, which the next onData clears and refills in place.
     */
    public List<EntityBaiduPlaceSuggestion.PlaceSuggestionItem> getPlaceSuggestionItemList() {
        return placeSuggestionItemList;
    }
}
