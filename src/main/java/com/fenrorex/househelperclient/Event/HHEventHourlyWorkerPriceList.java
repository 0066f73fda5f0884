/*
 * Standard result event reporting the outcome of loading the hourly worker price list.
 */
package com.fenrorex.househelperclient.Event;

public class HHEventHourlyWorkerPriceList {
    public static class GetHourlyWorkerPriceListEvent extends HHEvent.HHEventStand {

        public GetHourlyWorkerPriceListEvent(boolean result, String err, Object tag) {
            super(result, err, tag);
        }
    }
}
