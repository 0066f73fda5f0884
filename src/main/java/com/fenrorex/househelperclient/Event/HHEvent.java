/*
 * Root of the event types: an empty base, a variant carrying one tag object, and a standard result
 * event with a success flag, error text and payload.
 */
package com.fenrorex.househelperclient.Event;

public class HHEvent {

    public static class HHEventEmpty{
    }

    public static class HHEventTag extends HHEventEmpty{
        public Object Tag;

        public HHEventTag(Object tag) {
            Tag = tag;
        }
    }

    public static class HHEventStand extends HHEventEmpty{
        public boolean Result;
        public String Err;
        public Object Tag;

        public HHEventStand(boolean result, String err, Object tag) {
            Result = result;
            Err = err;
            Tag = tag;
        }
    }
}
