/*
 * Standard result events for address selection, place-suggestion results and the client's saved
 * address list.
 */
package com.fenrorex.househelperclient.Event;

/**
 * Tag: 选择并返回经纬度的坐标值
 */
public class HHEventAddress {

    /**
     * BaiduMapAddressFragment posts this with a Bundle tag holding "lat" and "lng" doubles after
     * the user confirms a location.
     */
    public static class SelecteAddressToLatlngEvent extends HHEvent.HHEventStand {

        public SelecteAddressToLatlngEvent(boolean result, String err, Object tag) {
            super(result, err, tag);
        }
    }

    public static class SuggestionResultEvent extends HHEvent.HHEventStand {

        public SuggestionResultEvent(boolean result, String err, Object tag) {
            super(result, err, tag);
        }
    }

    public static class ClientAddressEvent extends HHEvent.HHEventStand {

        public ClientAddressEvent(boolean result, String err, Object tag) {
            super(result, err, tag);
        }
    }
}
