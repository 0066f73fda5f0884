/*
 * Event classes for service-address work: area list, place suggestions, address list and batch
 * delete are empty signals, while the edit event carries an error code.
 */
package com.fenrorex.househelperclient.Event;

public class EventServiceAddress
{
    public static class EventGetAreaList
    {
    }

    public static class EventGetBaiduPlaceSuggestionList
    {

    }

    public static class EventGetServiceAddressList
    {
    }

    public static class EventEditServiceAddress
    {
        private String errorCode;

        public String getErrorCode()
        {
            return errorCode;
        }

        public EventEditServiceAddress(String errorCode)
        {
            this.errorCode = errorCode;
        }
    }

    public static class EventBatchDeleteServiceAddress
    {

    }
}
