/*
 * Standard result events reporting the outcome of loading orders and of loading order evaluations,
 * each with a flag, error and payload.
 */
package com.fenrorex.househelperclient.Event;

public class HHEventOrdernow {

    public static class GetOrderEvent extends HHEvent.HHEventStand {

        public GetOrderEvent(boolean result, String err, Object tag) {
            super(result, err, tag);
        }
    }

    public static class GetOrderEvaluationEvent extends HHEvent.HHEventStand {

        public GetOrderEvaluationEvent(boolean result, String err, Object tag) {
            super(result, err, tag);
        }
    }

}
