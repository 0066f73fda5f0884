package com.fenrorex.househelperclient.FragmentUtil.SpecialOffer.SpecialOfferItem;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenrorex.househelperclient.FragmentUtil.SpecialOffer.SpecialOfferViewModel;

import de.greenrobot.event.EventBus;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;

public class SpecialOfferItemViewModel implements ItemPresentationModel<SpecialOfferViewModel.SpecialOfferData> {
    /**
     * Set only by updateData; every getter dereferences it, so none may run before the first
     * update.
     */
    protected SpecialOfferViewModel.SpecialOfferData item;

    public String getSpecialOfferItemSpread(){
        // The spread is parsed as a float and rounded to whole units, so "12.6" gives "减￥13".
        return item.specialOfferItem.slaeName.equals("预购充值")?"":String.format("减￥%.0f", java.lang.Float.parseFloat(item.specialOfferItem.slaeSpread));
    }

    public int getTodogone(){
        return item.specialOfferItem.slaeName.equals("预购充值")?View.GONE:View.VISIBLE;
    }

    public String getSpecialOfferItemUnit(){
        return item.specialOfferItem.slaeName.equals("预购充值")?"":"/" + item.specialOfferItem.slaeUnit;
    }

    public String getSpecialOfferItemPrice(){
        // Formats the price the same way, so "99.5" gives "￥100". A non-numeric price throws
        // NumberFormatException.
        return String.format("￥%.0f",java.lang.Float.parseFloat(item.specialOfferItem.slaePrice));
    }

    public String getSpecialOfferItemDescription(){
        return item.specialOfferItem.slaeDescription;
    }

    public String getSpecialOfferItemName(){
        return item.specialOfferItem.slaeName;
    }

    public Drawable getSpecialOfferItemImage() {
        return item.image;
    }

    public String getProgressPanicBuyText(){
        // A limit of 120 and 30 sold gives 30*100.0/120 = 25, which shows as "已售25%". A limit of 0
        // or less, a negative count, or sold reaching the limit all show "已售完".
        return Integer.valueOf(item.specialOfferItem.slaeNumLimit)>0&&Integer.valueOf(item.specialOfferItem.slaeNumFrequency)>=0?
                Integer.valueOf(item.specialOfferItem.slaeNumLimit)<=Integer.valueOf(item.specialOfferItem.slaeNumFrequency)?
                        "已售完":String.format("已售%d%%",(int)((Integer.valueOf(item.specialOfferItem.slaeNumFrequency)*100.0)/Integer.valueOf(item.specialOfferItem.slaeNumLimit))):
                    "已售完"
                ;
    }

    /**
     * The int cast truncates, so 1 of 3 sold gives 100-33.3 = 66.
     */
    public Integer getProgressPanicBuyProgress(){
        // Share left: 30 of 120 sold gives 75. Invalid counts give 0, and reaching the limit gives
        // 0.
        return Integer.valueOf(item.specialOfferItem.slaeNumLimit)>0&&Integer.valueOf(item.specialOfferItem.slaeNumFrequency)>=0?
                Integer.valueOf(item.specialOfferItem.slaeNumLimit)<=Integer.valueOf(item.specialOfferItem.slaeNumFrequency)?
                        0:(int)(100-(Integer.valueOf(item.specialOfferItem.slaeNumFrequency)*100.0)/Integer.valueOf(item.specialOfferItem.slaeNumLimit)):
                0
                ;
    }
    //抢购按钮是否可用
    public Boolean getButtonPanicBuyEnable(){
        // Enabled only when the limit is positive, the count is non-negative and the sold count is
        // below the limit.
        return Integer.valueOf(item.specialOfferItem.slaeNumLimit)>0&&Integer.valueOf(item.specialOfferItem.slaeNumFrequency)>=0?
                Integer.valueOf(item.specialOfferItem.slaeNumLimit)<=Integer.valueOf(item.specialOfferItem.slaeNumFrequency)?
                        false:true:
                false
                ;
    }
    //抢购的文字说明
    public String getButtonPanicBuyText(){
        return Integer.valueOf(item.specialOfferItem.slaeNumLimit)>0&&Integer.valueOf(item.specialOfferItem.slaeNumFrequency)>=0?
                Integer.valueOf(item.specialOfferItem.slaeNumLimit)<=Integer.valueOf(item.specialOfferItem.slaeNumFrequency)?
                        "已售完":"去抢购":
                "已售完"
                ;
    }

    public void buttonClickPanicBuy(){
        // Repeats the enable check, so a click on a sold-out row posts nothing. The whole
        // SpecialOfferData row is posted, not just the offer item.
        if(Integer.valueOf(item.specialOfferItem.slaeNumLimit)>0&&Integer.valueOf(item.specialOfferItem.slaeNumFrequency)>=0&&Integer.valueOf(item.specialOfferItem.slaeNumLimit)>Integer.valueOf(item.specialOfferItem.slaeNumFrequency)){
            EventBus.getDefault().post(item);
        }
    }

    @Override
    public void updateData(SpecialOfferViewModel.SpecialOfferData bean, ItemContext itemContext) {
        // Called when a row is bound, so replacing item changes what every getter returns from
        // then on.
        item = bean;
    }
}
