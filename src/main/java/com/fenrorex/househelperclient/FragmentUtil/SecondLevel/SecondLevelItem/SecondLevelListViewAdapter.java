/*
 * Lists service items in a ListView, binding each row by hand through a ViewHolder. Cart
 * quantities live in the shared ObjectSecondLevelService instance, whose mapList maps serviceId to
 * a ServiceItem. getView reads that map to pick a row's controls, and the click listeners add,
 * change or remove entries there and then post the row item on the default EventBus. Rows with
 * sub-items instead get a checkbox that shows or hides a nested list backed by
 * SecondLevelSubListViewAdapter.
 */
package com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelItem;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrorex.househelperclient.Doimage.NetImageView;
import com.fenrorex.househelperclient.Entity.ObjectSecondLevelServiceItem;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelItem.SecondLevelSubItem.SecondLevelSubListViewAdapter;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.ShoppingCart.ObjectSecondLevelService;
import com.fenrorex.househelperclient.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SecondLevelListViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<ObjectSecondLevelServiceItem> mServiceItemList;
    /**
     * Cart state read and written by every row. Because it lives outside the adapter, a recycled
     * row rebuilds its controls from it on each getView.
     */
    private ObjectSecondLevelService service = ObjectSecondLevelService.sharedInstance();

    private int selectedItem = -1;

    public SecondLevelListViewAdapter(Context context, List<ObjectSecondLevelServiceItem> listData) {
        mContext = context;
        mServiceItemList = listData;
    }

    @Override
    public int getCount() {
        // A null list shows zero rows, so getItem is not asked for a position in that case.
        return mServiceItemList != null  ? mServiceItemList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mServiceItemList != null ? mServiceItemList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }

    public void onChanged() {
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Inflates and looks up child views only for a new row; a recycled row brings its
        // ViewHolder back through the view tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.listviewitem_secondlevel_serviceitem,null);
            holder.viewItem = view.findViewById(R.id.relativeLayout_serviceItem);
            holder.imageItem = (NetImageView)view.findViewById(R.id.imageView_ServiceItemImage);
            holder.textItemName = (TextView)view.findViewById(R.id.textView_ServiceItemName);
            holder.textItemPrice = (TextView)view.findViewById(R.id.textView_ServiceItemPrice);
            holder.viewItemAddNum = view.findViewById(R.id.frameLayout_addNumByButton);
            holder.buttonUnHasSubItems = (Button)view.findViewById(R.id.button_UnHasSubItems);
            holder.checkboxHasSubItems = (CheckBox)view.findViewById(R.id.checkbox_IsHasSubItems);
            holder.buttonItemNumAdd = (Button)view.findViewById(R.id.button_ServiceItemNumAdd);
            holder.buttonItemNumMinus = (Button)view.findViewById(R.id.button_ServiceItemNumMinus);
            holder.textItemNum = (TextView)view.findViewById(R.id.textView_ServiceItemNum);
            holder.listSubItemList = (ListView)view.findViewById(R.id.listView_servicesubitemlist);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Final copies for the click listeners, which run later and must refer to this row's views
        // and item.
        final ViewHolder finalHolder = holder;
        final ObjectSecondLevelServiceItem item =  (ObjectSecondLevelServiceItem)getItem(position);
        // Null when the service is not in the cart.
        final ObjectSecondLevelService.ServiceItem serviceItem = service.mapList.get(item.serviceId);

        holder.imageItem.setImageUrl(item.servicePhoto, 2);
        holder.textItemName.setText(item.serviceName);

        // A non-null, non-empty serviceItemList means the row has sub-items: the price text gets
        // the 起 suffix and no quantity controls are shown.
        if(item.serviceItemList != null && item.serviceItemList.size() >0 ){
            if(item.servicePrice != null)
                holder.textItemPrice.setText(item.servicePrice + "元起");

            final SecondLevelSubListViewAdapter listSubItemListAdapter = new SecondLevelSubListViewAdapter(mContext,item.serviceName,item.serviceItemList);
            holder.listSubItemList.setAdapter(listSubItemListAdapter);
            holder.buttonUnHasSubItems.setVisibility(View.INVISIBLE);
            holder.viewItemAddNum.setVisibility(View.INVISIBLE);
            holder.checkboxHasSubItems.setVisibility(View.VISIBLE);
            // Checked marks the collapsed state; the nested list starts GONE.
            holder.checkboxHasSubItems.setChecked(true);
            holder.listSubItemList.setVisibility(View.GONE);

            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            ViewGroup.LayoutParams params = holder.listSubItemList.getLayoutParams();
            // Fixed height for the nested list, 65 dp per sub-row plus the dividers between rows.
            // Example: density 2.0, three sub-rows and 1 px dividers give 2.0*65*3 = 390 plus 1*2
            // = 392 px.
            params.height = (int) (dm.density * 65 * item.serviceItemList.size()) + holder.listSubItemList.getDividerHeight() * (item.serviceItemList.size()-1);
            holder.listSubItemList.setLayoutParams(params);

            // A click on the CheckBox has already flipped its checked state, so this listener sets
            // it explicitly from the list's visibility: hiding the list checks the box, and
            // showing it unchecks it.
            holder.checkboxHasSubItems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(finalHolder.listSubItemList.getVisibility() == View.VISIBLE){
                        finalHolder.checkboxHasSubItems.setChecked(true);
                        finalHolder.listSubItemList.setVisibility(View.GONE);
                    }else {
                        finalHolder.checkboxHasSubItems.setChecked(false);
                        finalHolder.listSubItemList.setVisibility(View.VISIBLE);
                        if(finalHolder.listSubItemList.getAdapter() == null){
                            SecondLevelSubListViewAdapter listSubItemListAdapter = new SecondLevelSubListViewAdapter(mContext,item.serviceName,item.serviceItemList);
                            finalHolder.listSubItemList.setAdapter(listSubItemListAdapter);

                            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                            ViewGroup.LayoutParams params = finalHolder.listSubItemList.getLayoutParams();
                            params.height = (int) (dm.density * 65 * item.serviceItemList.size()) + finalHolder.listSubItemList.getDividerHeight() * (item.serviceItemList.size()-1);
                            finalHolder.listSubItemList.setLayoutParams(params);

                        }
                    }
                }
            });
        }else {
            // For rows without sub-items, the controls depend on whether serviceId is in the cart.
            if(item.servicePrice != null)
                holder.textItemPrice.setText(item.servicePrice + "元");

            // Not in the cart, so only the add button is shown.
            if(serviceItem == null){
                holder.listSubItemList.setVisibility(View.GONE);
                holder.viewItemAddNum.setVisibility(View.INVISIBLE);
                holder.buttonUnHasSubItems.setVisibility(View.VISIBLE);
                holder.checkboxHasSubItems.setVisibility(View.INVISIBLE);
            }else {
                holder.listSubItemList.setVisibility(View.GONE);
                holder.viewItemAddNum.setVisibility(View.VISIBLE);
                holder.buttonUnHasSubItems.setVisibility(View.INVISIBLE);
                holder.checkboxHasSubItems.setVisibility(View.INVISIBLE);
                holder.textItemNum.setText(String.valueOf(serviceItem.nServiceNum));
            }

            holder.buttonUnHasSubItems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first add stores quantity 1. A missing price adds nothing.
                    // Float.parseFloat throws on a non-numeric price.
                    if(item.servicePrice == null)
                        return;
                    // Adding creates a fresh entry with quantity 1, replacing any entry already
                    // stored under this serviceId.
                    ObjectSecondLevelService.ServiceItem serviceItem = new ObjectSecondLevelService.ServiceItem(item.serviceName,item.serviceId,1,Float.parseFloat(item.servicePrice));
                    service.mapList.put(item.serviceId,serviceItem);

                    finalHolder.buttonUnHasSubItems.setVisibility(View.INVISIBLE);
                    finalHolder.viewItemAddNum.setVisibility(View.VISIBLE);
                    finalHolder.textItemNum.setText("1");
                    EventBus.getDefault().post(item);
                }
            });

            // Plus only acts when an entry exists, and there is no upper limit. The entry is
            // changed in place, so the put stores the same object again.
            holder.buttonItemNumAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectSecondLevelService.ServiceItem serviceItem = service.mapList.get(item.serviceId);
                    if(serviceItem != null){
                        serviceItem.nServiceNum += 1;
                        finalHolder.textItemNum.setText(String.valueOf(serviceItem.nServiceNum));
                        service.mapList.put(item.serviceId,serviceItem);
                        EventBus.getDefault().post(item);
                    }
                }
            });

            // Minus removes the entry once the count reaches zero or less and brings back the add
            // button. For example, a count of 1 becomes 0, the entry is removed and the row shows
            // the add button again. Either way the row item is posted.
            holder.buttonItemNumMinus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectSecondLevelService.ServiceItem serviceItem = service.mapList.get(item.serviceId);
                    if(serviceItem != null){
                        serviceItem.nServiceNum -=1;

                        if(serviceItem.nServiceNum <= 0){
                            finalHolder.viewItemAddNum.setVisibility(View.INVISIBLE);
                            finalHolder.buttonUnHasSubItems.setVisibility(View.VISIBLE);

                            service.mapList.remove(item.serviceId);
                            EventBus.getDefault().post(item);
                        }else {
                            finalHolder.textItemNum.setText(String.valueOf(serviceItem.nServiceNum));
                            service.mapList.put(item.serviceId,serviceItem);
                            EventBus.getDefault().post(item);
                        }
                    }
                }
            });
        }

        return view;
    }

    /**
     * Holds the child views of one row, found once at inflation and kept as the row's tag.
     */
    public static class ViewHolder {
        View viewItem;
        NetImageView imageItem;
        TextView textItemPrice;
        TextView textItemName;

        View viewItemAddNum;
        Button buttonUnHasSubItems;
        CheckBox checkboxHasSubItems;
        Button buttonItemNumAdd;
        TextView textItemNum;
        Button buttonItemNumMinus;
        ListView listSubItemList;
    }
}
