/*
 * Tag-only event carrying a reverse geocode result, without a success flag or error text.
 */
package com.fenrorex.househelperclient.Event;

public class HHEventMap {

    public  static class onGetReverseGeoCodeResultEvent extends HHEvent.HHEventTag {

        public onGetReverseGeoCodeResultEvent(Object tag) {
            super(tag);
        }
    }
}
