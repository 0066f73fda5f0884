/*
 * Standard result event reporting the outcome of loading the special offer list.
 */
package com.fenrorex.househelperclient.Event;

public class HHEventSpecialOfferList {

    public static class GetSpecialOfferListEvent extends HHEvent.HHEventStand {

        public GetSpecialOfferListEvent(boolean result, String err, Object tag) {
            super(result, err, tag);
        }
    }

}
