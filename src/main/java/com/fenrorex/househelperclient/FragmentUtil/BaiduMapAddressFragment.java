/*
 * Lets the user pick a service address from saved history or from search suggestions, and returns
 * its coordinates. Typing sends the keyword to the place-suggestion bean and puts the shared list
 * control in suggestion mode, and clearing the text switches back to history. Tapping a row fills
 * the search box and records latitude and longitude. Confirming pops this fragment and posts them
 * as a Bundle.
 */
package com.fenrorex.househelperclient.FragmentUtil;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrorex.househelperclient.Base.BackTitleFragment;
import com.fenrorex.househelperclient.Event.HHEventAddress;
import com.fenrorex.househelperclient.FuncPart.FuncPartAddress;
import com.fenrorex.househelperclient.FuncPart.FuncPartLogin;
import com.fenrorex.househelperclient.FuncPart.FuncPartPlaceSuggestion;
import com.fenrorex.househelperclient.Http.AddressExchange;
import com.fenrorex.househelperclient.Model.ClientAddress;
import com.fenrorex.househelperclient.Model.SuggestionAddressResult;
import com.fenrorex.househelperclient.R;

public class BaiduMapAddressFragment extends BackTitleFragment
{
	private final static String LOG_TAG = BaiduMapAddressFragment.class.getSimpleName();
	TextView mListTitle;
	EditText mSearchEditText;

    TextWatcher mAddressTextWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // A row tap sets the text programmatically, which fires this callback; the flag
            // swallows that one call so the coordinates just chosen are not cleared.
            if(mListClick)
                mListClick = false;
            else
            {
                // Any real edit invalidates the previous selection; -1 marks none, which the
                // confirm button refuses.
                mSelectedLat = -1;
                mSelectedLng = -1;
                if(mSearchEditText.getText().length() > 0)
                {
                    mListTitle.setText("搜索地址");
                    mConfirmBt.setVisibility(View.VISIBLE);

                    FuncPartPlaceSuggestion funcPartPlaceSuggestion = (FuncPartPlaceSuggestion)getBean("FuncPartPlaceSuggestion");
                    // Spaces are stripped before the query, e.g. "Nanjing Road 10" is sent as
                    // "NanjingRoad10"; the list redraws when a SuggestionResultEvent arrives.
                    funcPartPlaceSuggestion.PutKeyWord(mSearchEditText.getText().toString().replace(" ", ""));
                    mBaiduMapAddressListControl.IsHistoryAddress = false;
                }
                else
                {
                    mListTitle.setText("历史地址");
                    mConfirmBt.setVisibility(View.INVISIBLE);
                    mBaiduMapAddressListControl.IsHistoryAddress = true;
                    mListAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }
    };

	/**
	 * True while the saved-address request is outstanding; cleared when its ClientAddressEvent
	 * arrives.
	 */
	boolean mHttpProcess = false;
	private boolean mListClick = false;
	/**
	 * The same instance is handed to the list adapter, so flipping IsHistoryAddress here changes
	 * what the adapter counts and draws.
	 */
	private BaiduMapAddressListControl mBaiduMapAddressListControl = new BaiduMapAddressListControl();
	private BaseAdapter mListAdapter;

    private double mSelectedLat = -1;
    private double mSelectedLng = -1;

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Set before setText so the text watcher skips the change it triggers.
			mListClick = true;
			FuncPartAddress funcPartAddress = (FuncPartAddress) getBean("FuncPartAddress");

			if (mBaiduMapAddressListControl.IsHistoryAddress) {
                // 历史地址
				ClientAddress clientAddress = funcPartAddress.getClientAddressList().get(position);
				String editText = clientAddress.Address;
				mSearchEditText.setText(editText);
				mSearchEditText.setSelection(editText.length());
                // Saved addresses keep coordinates as strings, so they are parsed here; a
                // malformed value throws NumberFormatException.
                mSelectedLat = Double.parseDouble(clientAddress.Latitudes);
                mSelectedLng = Double.parseDouble(clientAddress.Longitude);
            } else {
                // 地址补全列表
				SuggestionAddressResult suggestionAddressResult = funcPartAddress.getSuggestionAddressResultList().get(position);
				// Joined without separators, matching the adapter's row text, e.g. city "A",
				// district "B" and name "C" give "ABC".
				String editText = suggestionAddressResult.city
						+ suggestionAddressResult.district
						+ suggestionAddressResult.name;
				mSearchEditText.setText(editText);
				mSearchEditText.setSelection(editText.length());
				mSelectedLat = suggestionAddressResult.location_lat;
				mSelectedLng = suggestionAddressResult.location_lng;
            }
			mConfirmBt.setVisibility(View.VISIBLE);
		}
	};
	
	private View mConfirmBt;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View rootView =  inflater.inflate(R.layout.fragment_map_worker_server_address, null);
		setUpTitle(rootView, "服务地址");

		mListTitle = (TextView)rootView.findViewById(R.id.address_title_list);

		mSearchEditText = (EditText)rootView.findViewById(R.id.address_search_text);
		mSearchEditText.addTextChangedListener(mAddressTextWatcher);
		
		mConfirmBt = rootView.findViewById(R.id.address_right_confirm_bt);
		mConfirmBt.setVisibility(View.INVISIBLE);
		mConfirmBt.setOnClickListener(mComfirmClickListener);


		ListView listView = (ListView)rootView.findViewById(R.id.address_list);
		// The adapter bean gets the activity context and the shared list control, which starts in
		// history mode.
		mListAdapter = (BaseAdapter) getBean("BaiduMapAddressListViewAdapter", "Context", getActivity(), "BaiduMapAddressListControl", mBaiduMapAddressListControl);
		listView.setAdapter(mListAdapter);
		listView.setOnItemClickListener(mOnItemClickListener);
		
		FuncPartLogin funcPartLogin = (FuncPartLogin) getBean("FuncPartLogin");
		// Saved addresses are fetched only when a token is stored; without one, the history list
		// shows whatever FuncPartAddress already holds.
		if(!funcPartLogin.getToken().equals("")){
			AddressExchange funcPartAddress = (AddressExchange) getBean("AddressExchange");
			funcPartAddress.requstGetServiceAddress(null,funcPartLogin.getToken(), 0);
			startProcessDialog();
			mHttpProcess = true;
		}

		return rootView;
	}
	
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	public void onEventMainThread(HHEventAddress.SuggestionResultEvent suggestionResultEvent) {
		mListAdapter.notifyDataSetChanged();
	}

	/**
	 * On success the list returns to history mode to show the fetched addresses; in either case
	 * the progress dialog started in onCreateView is closed.
	 */
	public void onEventMainThread(HHEventAddress.ClientAddressEvent clientAddressEvent) {
		if(clientAddressEvent.Result){
			mBaiduMapAddressListControl.IsHistoryAddress = true;
			mListAdapter.notifyDataSetChanged();
		}
		else{
			showToast(clientAddressEvent.Err);
		}
		stopProcessDialog();
		mHttpProcess = false;
	}

	private View.OnClickListener mComfirmClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only a recorded selection passes; after typing without tapping a row, lat stays -1
			// and nothing happens.
			if (mSelectedLat > 0) {
				// The fragment is popped before posting, and subscribers read the coordinates from
				// the Bundle tag.
				popBackFragment();

				Bundle bd = new Bundle();
				bd.putDouble("lat", mSelectedLat);
				bd.putDouble("lng", mSelectedLng);
				Post(new HHEventAddress.SelecteAddressToLatlngEvent(true, "", bd));
			}
		}
	};
}
