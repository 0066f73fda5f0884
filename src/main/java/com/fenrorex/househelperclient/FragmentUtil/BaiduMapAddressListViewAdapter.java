/*
 * Draws the address picker's rows from FuncPartAddress, reading either saved client addresses or
 * search suggestions depending on the shared control flag. Count and row content both check the
 * flag on each call, so the host fragment switches modes by flipping it and calling
 * notifyDataSetChanged.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrorex.househelperclient.Base.BaseBeanAdapter;
import com.fenrorex.househelperclient.FuncPart.FuncPartAddress;
import com.fenrorex.househelperclient.Model.ClientAddress;
import com.fenrorex.househelperclient.Model.SuggestionAddressResult;
import com.fenrorex.househelperclient.R;

public class BaiduMapAddressListViewAdapter extends BaseBeanAdapter
{
	Context mContext;
	BaiduMapAddressListControl mBaiduMapAddressListControl;
	@Override
	public int getCount()
	{
		FuncPartAddress funcPartAddress = (FuncPartAddress) getBean("FuncPartAddress");
		
		if(mBaiduMapAddressListControl.IsHistoryAddress)
			return funcPartAddress.getClientAddressList().size();
		
		return funcPartAddress.getSuggestionAddressResultList().size();
	}

	@Override
	public Object getItem(int position)
	{
		// Rows are not exposed as items; the fragment's click handler reads the FuncPartAddress
		// lists by position itself.
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Recycled rows are reused; only the text is replaced, so no stale content survives.
		if (convertView == null) 
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_map_worker_server_address_item, null);
		
		FuncPartAddress funcPartAddress = (FuncPartAddress) getBean("FuncPartAddress");
		
		TextView content = (TextView) convertView.findViewById(R.id.map_address_item_content);
		
		if(mBaiduMapAddressListControl.IsHistoryAddress)
		{
			ClientAddress clientAddress =  funcPartAddress.getClientAddressList().get(position);
			content.setText(clientAddress.Address);
		}
		else
		{
			SuggestionAddressResult suggestionAddressResult = funcPartAddress.getSuggestionAddressResultList().get(position);
			// The same unseparated city, district and name text that the fragment writes into the
			// search box.
			content.setText(suggestionAddressResult.city + suggestionAddressResult.district + suggestionAddressResult.name);
		}

		return convertView;
	}

}
