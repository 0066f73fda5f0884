/*
 * Fills a ListView with the sub-items of one service and keeps each row in step with a shared cart
 * singleton. The cart is ObjectSecondLevelService.mapList, keyed by serviceId. Rows whose item has
 * its own child list show only a name. Other rows show either an add button or a plus/minus
 * counter, depending on whether the item is in the cart. Every click changes mapList first, then
 * updates the row, then posts the item on the default EventBus so subscribers can react to the
 * change.
 */
package com.fenrorex.househelperclient.FragmentUtil.SecondLevel.SecondLevelItem.SecondLevelSubItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenrorex.househelperclient.Entity.ObjectSecondLevelServiceItem;
import com.fenrorex.househelperclient.FragmentUtil.SecondLevel.ShoppingCart.ObjectSecondLevelService;
import com.fenrorex.househelperclient.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SecondLevelSubListViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<ObjectSecondLevelServiceItem> mServiceItemList;
	private String mServiceItemName;

	/**
	 * Singleton instance, so each adapter and any other code using sharedInstance() reads and
	 * writes the same mapList.
	 */
	private ObjectSecondLevelService service = ObjectSecondLevelService.sharedInstance();

	private int selectedItem = -1; // 选中的Item项
	public SecondLevelSubListViewAdapter(Context context, String serviceItemName, List<ObjectSecondLevelServiceItem> listData) {
		mContext = context;
		mServiceItemList = listData;
		mServiceItemName = serviceItemName;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the ListView shows no rows.
		return mServiceItemList != null ? mServiceItemList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null list. With a list, an out-of-range position throws from
		// List.get.
		return mServiceItemList != null ? mServiceItemList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {


        View view;
        //状态表示返回的view不为空。则复用view
        if(null != convertView)
        {
            // A recycled row still carries the previous item's visibility and listeners. That is
            // why each branch below resets both.
            view = convertView;
        }
        else
        {
            //自定义一个item布局文件作为listview的一行；
            view = LayoutInflater.from(mContext).inflate(R.layout.listviewitem_secondlevel_subserviceitem, null);
        }

		TextView textItemName = (TextView)view.findViewById(R.id.textView_SubServiceItemName);
		TextView textItemPrice = (TextView)view.findViewById(R.id.textView_SubServiceItemPrice);

		View viewItemAddNum = view.findViewById(R.id.frameLayout_SubaddNumByButton);
		Button buttonItemNumAdd = (Button)view.findViewById(R.id.button_SubServiceItemNumAdd);
		Button buttonItemNumMinus = (Button)view.findViewById(R.id.button_SubServiceItemNumMinus);
		final TextView textItemNum = (TextView)view.findViewById(R.id.textView_SubServiceItemNum);


		ImageButton imageButtonServiceItemAdd = (ImageButton)view.findViewById(R.id.imageButton_ServiceItemAdd);

		final ObjectSecondLevelServiceItem item = (ObjectSecondLevelServiceItem)getItem(position);
		// A null result means this item is not in the cart yet.
		final ObjectSecondLevelService.ServiceItem serviceItem = service.mapList.get(item.serviceId);

		textItemName.setText(item.serviceName);
		// Items with children act as group headers. Their listeners are cleared so a recycled row
		// cannot change the cart for an item it no longer shows.
		if (item.serviceItemList != null && item.serviceItemList.size() > 0) {
			textItemPrice.setText("");
			viewItemAddNum.setVisibility(View.INVISIBLE);
			imageButtonServiceItemAdd.setVisibility(View.INVISIBLE);
			imageButtonServiceItemAdd.setOnClickListener(null);
			buttonItemNumAdd.setOnClickListener(null);
			buttonItemNumMinus.setOnClickListener(null);
			return view;
		}

		if (item.servicePrice != null) {
			// The stored price string is shown as-is plus 元, with no number formatting.
			textItemPrice.setText(item.servicePrice + "元");
		}

		// Not in the cart: show the add button. In the cart: show the counter with its current
		// quantity.
		if (serviceItem == null) {
			viewItemAddNum.setVisibility(View.INVISIBLE);
			imageButtonServiceItemAdd.setVisibility(View.VISIBLE);
		}
		else {
			viewItemAddNum.setVisibility(View.VISIBLE);
			imageButtonServiceItemAdd.setVisibility(View.INVISIBLE);
			textItemNum.setText(String.valueOf(serviceItem.nServiceNum));
		}

		imageButtonServiceItemAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adding starts the count at 1, named "<service name>(<item name>)". A missing
				// price adds nothing. Float.parseFloat throws on a non-numeric servicePrice.
				if (item.servicePrice == null) {
					return;
				}
				ObjectSecondLevelService.ServiceItem serviceItem = new ObjectSecondLevelService.ServiceItem(mServiceItemName + "("
						+ item.serviceName + ")", item.serviceId, 1, Float.parseFloat(item.servicePrice));
				// put replaces any earlier entry under the same serviceId.
				service.mapList.put(item.serviceId, serviceItem);
				imageButtonServiceItemAdd.setVisibility(View.INVISIBLE);
				viewItemAddNum.setVisibility(View.VISIBLE);
				textItemNum.setText("1");
				EventBus.getDefault().post(item);
			}
		});

		buttonItemNumAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Re-reads the map instead of using the serviceItem captured at bind time. That
				// captured value may be null or stale after an add or remove.
				ObjectSecondLevelService.ServiceItem serviceItem = service.mapList.get(item.serviceId);
				if (serviceItem != null) {
					// The entry is changed in place. The put below stores the same object again.
					serviceItem.nServiceNum++;
					textItemNum.setText(String.valueOf(serviceItem.nServiceNum));
					service.mapList.put(item.serviceId, serviceItem);
					EventBus.getDefault().post(item);
				}
			}
		});

		buttonItemNumMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ObjectSecondLevelService.ServiceItem serviceItem = service.mapList.get(item.serviceId);
				if (serviceItem != null) {
					serviceItem.nServiceNum--;
					// At zero the row returns to its add-button state and the entry leaves the
					// cart. For example, a count of 1 minus one gives 0, so the entry is removed.
					if (serviceItem.nServiceNum <= 0) {
						viewItemAddNum.setVisibility(View.INVISIBLE);
						imageButtonServiceItemAdd.setVisibility(View.VISIBLE);
						service.mapList.remove(item.serviceId);
						EventBus.getDefault().post(item);
					}
					else {
						textItemNum.setText(String.valueOf(serviceItem.nServiceNum));
						service.mapList.put(item.serviceId, serviceItem);
						EventBus.getDefault().post(item);
					}
				}
			}
		});

		return view;
	}
}
