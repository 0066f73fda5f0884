/*
 * Events for account flows. Token invalidity is a bare signal with no fields, while password
 * reset, registration, auth-code request, fast login and password login each report a success
 * flag, error text and payload through the standard result event.
 */
package com.fenrorex.househelperclient.Event;

public class HHEventLogin {
    /**
     * Subscribers learn only that the token is invalid; no error text or payload travels with it.
     */
    public static class TokenUnvaildEvent extends HHEvent.HHEventEmpty {
    }

    public static class ResetPasswordEvent extends HHEvent.HHEventStand {
        public ResetPasswordEvent(boolean result, String err, Object tag) {
            super(result, err, tag);
        }
    }

    public static class RegisterEvent extends HHEvent.HHEventStand {
        public RegisterEvent(boolean result, String err, Object tag) {
            super(result, err, tag);
        }
    }

    public static class GetAuthCodeEvent extends HHEvent.HHEventStand {
        public GetAuthCodeEvent(boolean result, String err, Object tag) {
            super(result, err, tag);
        }
    }

    public static class FastLoginEvent extends HHEvent.HHEventStand {
        public FastLoginEvent(boolean result, String err, Object tag) {
            super(result, err, tag);
        }
    }

    public static class PasswordLoginEvent extends HHEvent.HHEventStand {
        public PasswordLoginEvent(boolean result, String err, Object tag) {
            super(result, err, tag);
        }
    }

}
