/*
 * Standard result events reporting the outcome of loading the worker list and of loading worker
 * evaluations, each with a flag, error and payload.
 */
package com.fenrorex.househelperclient.Event;

public class HHEventWorker {
    public static class GetWorkListEvent extends HHEvent.HHEventStand {

        public GetWorkListEvent(boolean result, String err, Object tag) {
            super(result, err, tag);
        }
    }

    public static class GetWorkEvaluationEvent extends HHEvent.HHEventStand {

        public GetWorkEvaluationEvent(boolean result, String err, Object tag) {
            super(result, err, tag);
        }
    }
}
