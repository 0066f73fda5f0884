/*
 * Standard result event reporting the outcome of fetching client information.
 */
package com.fenrorex.househelperclient.Event;

public class HHEventClient {
    public static class GetClientInfo extends HHEvent.HHEventStand {

        public GetClientInfo(boolean result, String err, Object tag) {
            super(result, err, tag);
        }
    }
}
