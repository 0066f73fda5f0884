/*
 * Receives location-and-distance notifications from the location SDK and passes each one straight
 * to the superclass handler.
 */
package com.fenrorex.househelperclient.BaiduMap;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

public class NotifyListener extends BDNotifyListener{
    public void onNotify(BDLocation mlocation, float distance){
        super.onNotify(mlocation, distance);
    }
}
