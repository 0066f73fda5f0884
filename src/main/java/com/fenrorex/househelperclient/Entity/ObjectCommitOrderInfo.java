/*
 * Keeps the draft of an order being booked, shared through the static instance returned by
 * sharedInstance, and derives the payable amount from it. getDiscount sums the selected red-bag
 * values and caps the total so the payment stays at least 1.0. getPayMoney subtracts that discount
 * from orderAmount. resetData clears every field back to empty values.
 */
package com.fenrorex.househelperclient.Entity;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 预约信息数据
 */
public class ObjectCommitOrderInfo {


    public String orderCode;

    public Float orderAmount;

    public String workerID;

    public String specialOfferID;
    
    public EntityServiceAddress.ServiceAddressItem serviceAddress;

    public Date serviceTime;

    public String serviceNote;

    public Map<String, Integer> mapService;

    public Map<String, Float> mapSelectedRedBag;


    private static ObjectCommitOrderInfo orderInfo = new ObjectCommitOrderInfo();

    public static ObjectCommitOrderInfo sharedInstance() {
        if (orderInfo == null) {
            orderInfo = new ObjectCommitOrderInfo();
        }
        return orderInfo;
    }

    public ObjectCommitOrderInfo() {
        orderCode = "";
        orderAmount = 0f;
        workerID = "";
        specialOfferID = "";
        serviceAddress = null;
        serviceTime = null;
        serviceNote = "";
        mapService = new HashMap<>();
        mapSelectedRedBag = new HashMap<>();
        resetData();
    }

    public void resetData() {
        orderCode = "";
        orderAmount = 0f;
        serviceTime = null;
        serviceAddress = null;
        serviceNote = "";
        workerID = "";
        specialOfferID = "";
        mapService = new HashMap<>();
        mapSelectedRedBag = new HashMap<>();
    }

    /**
     * Example: an amount of 50 with red bags of 20 and 40 sums to 60, is capped at 49, and leaves
     * 1.0 to pay; an amount of exactly 0 gives no discount.
     */
    public Float getDiscount() {
        Float fRet = 0.0f;
        if (orderAmount.equals(0f)) {
            return fRet;
        } else {
            Iterator<Float> iter = mapSelectedRedBag.values().iterator();
            while (iter.hasNext()) {
                fRet += iter.next();
            }
            if (fRet >= orderAmount - 1.0f) {
                fRet = orderAmount - 1.0f;
            }
        }

        return fRet;
    }

    public Float getPayMoney() {

        // Amounts below 1.0, including 0, are raised to a payment of 1.0 without applying any
        // discount.
        if (orderAmount < 1.0f) {
            return 1.0f;
        }

        return orderAmount - getDiscount();
    }

}
