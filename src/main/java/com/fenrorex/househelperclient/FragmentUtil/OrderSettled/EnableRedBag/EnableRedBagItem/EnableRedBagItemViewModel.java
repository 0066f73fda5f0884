/*
 * Turns one available red bag into the text, amount and colour its list row shows. updateData
 * stores the item and works out, from its end time in epoch seconds, whether it expires within a
 * week. The time text and colour getters then use that flag, and the selection flag is looked up
 * by the item's code in the shared commit-order info.
 */
package com.fenrorex.househelperclient.FragmentUtil.OrderSettled.EnableRedBag.EnableRedBagItem;

import android.graphics.Color;

import com.fenrorex.househelperclient.Entity.EntityEnbaleRedBagList;
import com.fenrorex.househelperclient.Entity.ObjectCommitOrderInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

public class EnableRedBagItemViewModel implements ItemPresentationModel<EntityEnbaleRedBagList.ObjectEnableRedBagItem> {

    private EntityEnbaleRedBagList.ObjectEnableRedBagItem item;                 /* 红包信息 */
    private ObjectCommitOrderInfo info = ObjectCommitOrderInfo.sharedInstance();


    private boolean isExpire = false;/* 是否就要到期了 */
    private int nEnableDays = 0;/* 还有( )天到期 */

    public Boolean getSelectedEnableRedBagItem() {
        Float money = info.mapSelectedRedBag.get(item.code);
        return money != null; /* 如果在选中列表中 */


    }

    public String getTextEnableRedBagTime() {
        Date date = new Date((Long.parseLong(item.endTime)) * 1000L);
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return isExpire ? "还有" + String.valueOf(nEnableDays) + "天过期" : "有效期至" + sdf.format(date);
    }

    public String getTextEnableRedBagName() {
        return "现金红包";
    }

    public String getTextEnableRebBagDiscount() {
        // %.0f rounds to a whole number, so a money string of "20.00" shows as "20" and "10.5" as
        // "11".
        return String.format("%.0f", Float.parseFloat(item.money));
    }

    public int getTextColorEnableRedBagTime() {   /* 即将过期的红包，字体变成红色 */
        return isExpire ? Color.rgb(0x65, 0, 0) : Color.WHITE;
    }

    @Override
    public void updateData(EntityEnbaleRedBagList.ObjectEnableRedBagItem bean, ItemContext itemContext) {
        item = bean;
        Date date = new Date();
        // Whole days left, truncated: an end time 3.5 days ahead gives 3, the +1 below makes it 4,
        // and the row shows 还有4天过期. Six full days gives 6+1=7, which is not under 7, so the row
        // shows the date instead.
        long nCompareDate = (Integer.parseInt(item.endTime) - (date.getTime() / 1000)) / (3600 * 24);
        /* 不足 7 天即将到期 */
        if ((7L > nCompareDate + 1)) {
            isExpire = true;
            nEnableDays = (int) nCompareDate + 1;
        } else {
            isExpire = false;
        }

    }
}
