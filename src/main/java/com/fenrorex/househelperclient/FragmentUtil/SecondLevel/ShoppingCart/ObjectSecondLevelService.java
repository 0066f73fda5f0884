/*
 * Keeps a shared store of selected services in a string-keyed map, where each entry holds a name,
 * id, quantity and unit price. sharedInstance creates the instance on first call and returns that
 * same one afterwards. Callers read and write mapList directly, getAllPrice sums the line totals,
 * and resetData swaps in an empty map.
 */
package com.fenrorex.househelperclient.FragmentUtil.SecondLevel.ShoppingCart;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the selected second level services.
 */

public class ObjectSecondLevelService
{
    private static ObjectSecondLevelService service = null;


    /**
     * A put with a key that is already present replaces the earlier entry.
     */
    public Map<String, ServiceItem> mapList ;

    public ObjectSecondLevelService()
    {
        mapList = new HashMap<String, ServiceItem>();
    }

    public static ObjectSecondLevelService sharedInstance()
    {
        if (service == null)
        {
            service = new ObjectSecondLevelService();
        }

        return service;
    }

    public void resetData()
    {
        // Replaces the map with a new empty one.
        mapList = new HashMap<String, ServiceItem>();
    }

    /**
     * Adds unit price times quantity for every entry, and an empty map gives 0. For example,
     * entries (2 at 30.0) and (1 at 15.5) give 75.5.
     */
    public Float getAllPrice()
    {
        Float fRet = 0f;

        for (ServiceItem item : mapList.values())
        {
            fRet += item.fServicePrice * item.nServiceNum;
        }

        return fRet;
    }


    public static class ServiceItem
    {
        public  int nServiceNum ;
        public  float fServicePrice ;
        public  String sServiceId ;
        public  String sServiceName ;

        public ServiceItem(String serviceName, String serviceId, int serviceNum, float servicePrice)
        {
            nServiceNum = serviceNum;
            fServicePrice = servicePrice;
            sServiceId = serviceId;
            sServiceName = serviceName;
        }
    }
}
