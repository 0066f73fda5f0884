/*
 * Fills a fixed two-row discount list: row 0 is the red-packet option and row 1 is the coupon
 * option, each with its own background drawable and label. getView reuses a recycled row when it
 * is given one and otherwise inflates the row layout.
 */
package com.fenrorex.househelperclient.FragmentUtil.OrderSettled;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrorex.househelperclient.R;

public class DiscountAdapter extends BaseAdapter {
    Context mContext;

    public DiscountAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getCount() {
        // The row count is fixed and matches the two cases handled in getView.
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no data object, so callers must work from the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View viewTemp;

        // A recycled view already has this layout, so only its contents need resetting below.
        if(view==null){
            LayoutInflater ll = LayoutInflater.from(mContext);
            viewTemp = ll.inflate(R.layout.listviewitem_ordersettled_discount, null);
        }else{
            viewTemp = view;
        }

        TextView textViewDiscountMethod = (TextView) viewTemp.findViewById(R.id.textView_discountmethod);
        TextView textViewDiscountSelections = (TextView)viewTemp.findViewById(R.id.textView_discountselections);
        TextView textViewDiscountMoney = (TextView)viewTemp.findViewById(R.id.textView_discountmoney);

            // Because rows are recycled, each case sets both the background and the text, so no
            // row keeps another row's look.
            switch (position){
                case 0:
                    textViewDiscountMethod.setBackground(mContext.getResources().getDrawable(R.drawable.redbag_listviewitem));
                    textViewDiscountMethod.setText("红包");

                    break;
                case 1:
                    textViewDiscountMethod.setBackground(mContext.getResources().getDrawable(R.drawable.coupon_listviewitem));
                    textViewDiscountMethod.setText("优惠券");

                    break;
            }

        return viewTemp;
    }
}
