/*
 * Fills a fixed two-row payment-method list. Row 0 shows the Alipay icon, name and description;
 * row 1 shows the balance icon, name and a description that ends in an amount and a unit. getView
 * reuses a recycled row when it is given one, otherwise inflates the row layout, then sets all
 * three views by position.
 */
package com.fenrorex.househelperclient.FragmentUtil.OrderSettled;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrorex.househelperclient.R;

public class PayMethodAdapter extends BaseAdapter {

    private Context mContext;

    public PayMethodAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no data object, so callers work from the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell the rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View viewTemp;

        // A recycled row already has this layout, so only its contents are reset below.
        if(view == null){
            LayoutInflater ll = LayoutInflater.from(mContext);
            viewTemp = ll.inflate(R.layout.listviewitem_ordersettled_paymethod, null);
        }else{
            viewTemp = view;
        }

        ImageView imageViewPayMethod = (ImageView)viewTemp.findViewById(R.id.imageView_paymethod);
        TextView textViewPayMethod = (TextView)viewTemp.findViewById(R.id.textView_paymethod);
        TextView textViewPayMethodDescription = (TextView)viewTemp.findViewById(R.id.textView_paymethodDescription);

        switch (position){
            case 0:
                imageViewPayMethod.setImageDrawable(mContext.getResources().getDrawable(R.drawable.alipay_listviewitem));
                textViewPayMethod.setText(mContext.getString(R.string.paymethod_alipay));
                textViewPayMethodDescription.setText(mContext.getString(R.string.paymethod_alipaydescription));

                break;
            case 1:
                imageViewPayMethod.setImageDrawable(mContext.getResources().getDrawable(R.drawable.balance_listviewitem));
                textViewPayMethod.setText(mContext.getString(R.string.paymethod_balance));
                // The float literal is concatenated as text, so the amount always reads 0.0,
                // giving description + "0.0" + unit.
                textViewPayMethodDescription.setText(mContext.getString(R.string.paymethod_balancedescription) + 0.0F + mContext.getString(R.string.payUnit));

                break;
        }

        return viewTemp;
    }
}
