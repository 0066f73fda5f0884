/*
 * Binds transaction rows to list items for TransactionFragment, reading straight from the list it
 * is given, so notifyDataSetChanged after the fragment appends rows shows them. Each item is a
 * transactionitem layout whose seven text views are cached in a ViewHolder1 stored as the view's
 * tag. The publish time is turned from a seconds timestamp into readable text.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrorex.househelperclient.Model.TransClass;
import com.fenrorex.househelperclient.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

class Transadapter extends BaseAdapter {
    /**
     * Held by reference, not copied: the fragment's load-more appends to this same list object.
     */
    List<TransClass.Trans> list1;
    Context context;
    public Transadapter(List<TransClass.Trans> list1, Context context) {
        this.list1=list1;
        this.context=context;
    }
    @Override
    public int getCount() {
        return list1.size();
    }
    @Override
    public Object getItem(int position) {
        return list1.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on each call but is only kept when a new view is inflated; for a
        // recycled view, the view's tag replaces it.
        ViewHolder1 holder=new ViewHolder1();
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.transactionitem, null);
            holder.tv1 = ((TextView) convertView.findViewById(R.id.textvie1));//业务类型
            holder.tv2 = ((TextView) convertView.findViewById(R.id.textvie2));
            holder.tv3 = ((TextView) convertView.findViewById(R.id.textvie3));
            holder.tv4 = ((TextView) convertView.findViewById(R.id.textvie4));
            holder.tv5 = ((TextView) convertView.findViewById(R.id.moneydo));
            holder.tv6 = ((TextView) convertView.findViewById(R.id.domo));
            holder.tv7 = ((TextView) convertView.findViewById(R.id.domo1));
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder1) convertView.getTag();
        }
        String aa = TimeStamp2Date(list1.get(position).getPublishTime(), "yyyy-MM-dd HH:mm");
        holder.tv1.setText(list1.get(position).getTypeName());
        holder.tv2.setText(list1.get(position).getOrderStatus());
        holder.tv3.setText(list1.get(position).getOrderCode());
        holder.tv4.setText(aa);
        holder.tv5.setText(list1.get(position).getOrderMoney());
        holder.tv6.setText(list1.get(position).getActualPayment());
        holder.tv7.setText(list1.get(position).getRefund());
        return convertView;
    }
    class ViewHolder1{
        TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;
    }
    public String TimeStamp2Date(String timestampString, String formats) {
        // The string is read as seconds and multiplied by 1000 because Date takes milliseconds, so
        // "120" becomes 120000 ms. A non-numeric string makes Long.parseLong throw
        // NumberFormatException, which propagates out of getView.
        Long timestamp = Long.parseLong(timestampString) * 1000;
        // A new SimpleDateFormat is built on each call, using the device's default locale and time
        // zone.
        String date = new SimpleDateFormat(formats).format(new Date(timestamp));
        return date;
    }
}
